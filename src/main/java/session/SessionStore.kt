package session

import android.content.Context

/**
 * The session of one money transaction: the data that PreferenceStore.setTransactionData keeps
 * while it runs. Screens end it under several names once the backend has accepted the
 * transaction, so a finished transaction is not offered again.
 */
object SessionStore {

    @JvmStatic
    fun clearSession(context: Context) {
        context.getSharedPreferences("BANK", Context.MODE_PRIVATE).edit()
            .remove("transaction_data")
            .apply()
    }

    @JvmStatic
    fun clear(context: Context) = clearSession(context)

    @JvmStatic
    fun clearAll(context: Context) = clearSession(context)

    @JvmStatic
    fun refresh(context: Context) = clearSession(context)

    @JvmStatic
    fun save(context: Context) = clearSession(context)

    @JvmStatic
    fun update(context: Context) = clearSession(context)
}
