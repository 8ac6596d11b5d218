package util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows an alert with a title, a message and one OK button that closes it.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static void showAlert(Context context, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
