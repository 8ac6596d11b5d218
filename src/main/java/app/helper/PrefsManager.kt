/*
 * Holds one process-wide SharedPreferences file, named by the app_name string, with a single
 * shared editor. init must run first. Until then prefs and editor stay null and the safe calls do
 * nothing: reads return null and writes are dropped.
 */
package app.helper

import android.content.Context
import android.content.SharedPreferences
import com.dornevia.digitalservices.R

object PrefsManager {
    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    fun init(context: Context) {
        try {
            prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
            editor = prefs!!.edit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getString(key: String?): String? {
        var data: String? = ""
        try {
            // A missing key gives "", while a call before init gives null.
            data = prefs?.getString(key, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }

    fun putString(key: String?, value: String?) {
        try {
            // apply writes to disk in the background, so a failure there is not reported in this
            // try block.
            editor?.putString(key, value)?.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun putBoolean(key: String?, value: Boolean) {
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    fun clearAll() {
        try {
            // Removes every key in this preferences file, not just the keys written through this
            // object.
            editor?.clear()?.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
