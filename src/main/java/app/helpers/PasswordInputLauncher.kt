/*
 * Starts PasswordInputActivity to ask for a PIN and passes the returned text to the caller's
 * callback. The result launcher is registered during construction, so the object must be created
 * before its activity is started. launchPasswordInput stores the callback and starts the screen.
 * handleActivityResult passes on a non-empty "keyName" extra from an OK result. In every other
 * case it shows an error dialog and does not call the callback.
 */
package app.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity

class PasswordInputLauncher(
    private val activity: ComponentActivity,
    private val context: Context
) {

    /**
     * Holds only the latest callback, so a second launch before the first result arrives replaces
     * it.
     */
    private var callback: ((String) -> Unit)? = null

    private val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val password = data?.getStringExtra("keyName")
            // A missing extra and an empty string are both treated like a cancelled screen.
            if (!password.isNullOrEmpty()) {
                callback?.invoke(password)
            } else {
                showTransactionError()
            }
        } else {
            showTransactionError()
        }
    }

    private fun showTransactionError() {
        AlertDialog.Builder(context)
            .setTitle("Error")
            .setMessage("Transaction password required..!")
            .setPositiveButton("OK", null)
            .show()
    }

    fun launchPasswordInput(callback: (String) -> Unit) {
        this.callback = callback
        val intent = Intent(context, PasswordInputActivity::class.java).apply {
            putExtra("tvHead", "Enter Your MPIN")
            putExtra("key", 0)
        }
        launcher.launch(intent)
    }
}
