/*
 * Defines a Volley POST that adds a shop. It pulls its identity headers from PreferenceStore and
 * its form body from the live EmployeeAddShopActivity it holds, so the request depends on that
 * activity's fields being initialised.
 */
package com.dornevia.digitalservices.employee

import app.helper.PreferenceStore
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ShopAddRequest(
    url: String,
    private val activity: EmployeeAddShopActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    /**
     * Three stored values identify the logged-in user, and LoginType is converted to its string
     * form.
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context!!)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity.context!!).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity.context!!)
        return headers
    }

    /**
     * Volley calls this when building the body, so the trimmed field values at that moment are
     * sent. ShopId is always "0", and EmployeeId is the same stored member id sent in the LoginId
     * header.
     */
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()

        params["ShopId"] = "0"
        params["ShopName"] = activity.etShopName.text.toString().trim()
        params["ShopContactNo"] = activity.etShopContact.text.toString().trim()
        params["ShopAddress"] = activity.etShopAddress.text.toString().trim()
        params["ServiceType"] = activity.serviceType
        params["EmployeeId"] = PreferenceStore.getMemberId(activity.context!!)

        return params
    }
}
