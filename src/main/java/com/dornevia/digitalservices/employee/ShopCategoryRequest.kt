/*
 * Defines a Volley POST that fetches shop categories. It sends the same three identity headers as
 * ShopAddRequest and no body parameters. EmployeeAddShopActivity parses the response as a JSON
 * array.
 */
package com.dornevia.digitalservices.employee

import app.helper.PreferenceStore
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ShopCategoryRequest(
    url: String,
    private val activity: EmployeeAddShopActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    /**
     * The activity is used only as a context for PreferenceStore lookups.
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context!!)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity.context!!).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity.context!!)
        return headers
    }
}
