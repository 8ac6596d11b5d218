/*
 * Runs a caller-supplied factory on the context and turns a missing ad-services class into a
 * logged null result.
 */
package app.adservices

import android.content.Context
import android.util.Log

object AdServicesLoader {

    fun loadAdServices(context: Context, tag: String, manager: (Context) -> Any): Any? {
        return try {
            manager(context)
        } catch (e: NoClassDefFoundError) {
            Log.d(
                tag,
                ("Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                        DeviceInfo.version())
            )
            // Callers must handle null; only NoClassDefFoundError is caught, so any other error
            // still propagates.
            null
        }
    }
}
