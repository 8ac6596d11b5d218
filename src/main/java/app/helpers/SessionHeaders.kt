/*
 * Builds a new mutable map of the three session headers from PreferenceStore values, so callers
 * can add entries before sending.
 */
package app.helpers

import android.content.Context
import app.helper.PreferenceStore

object SessionHeaders {
    fun buildHeaders(context: Context): MutableMap<String, String> {
        return mutableMapOf(
            "HeaderAuthName" to PreferenceStore.getAuthName(context),
            "LoginType" to PreferenceStore.getLoginAs(context).toString(),
            "LoginId" to PreferenceStore.getMemberId(context)
        )
    }
}
