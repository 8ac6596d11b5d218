package app.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The wait dialog that the card-reader tasks show while a BC API request runs: a spinner with the
 * task's message, not cancellable by the user.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }
}
