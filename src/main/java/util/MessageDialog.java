package util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a server message in a plain dialog with one OK button.
 */
public class MessageDialog {

    public void show(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
