// Stand-in for the oopsnointernet library's NoInternetDialogPendulum (no registry serves the library),
// written from the app's calls: while the lifecycle is resumed it checks the network, tells the
// callback, and shows a plain dialog with the configured texts when there is no connection.
package org.imaginativeworld.oopsnointernet.dialogs.pendulum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Checks the network only at each onResume and then shows a plain AlertDialog with a title and
 * message, unlike the library, which follows connectivity changes as they come and shows its own
 * dialog with buttons for Wi-Fi, mobile data and airplane mode.
 */
public class NoInternetDialogPendulum implements DefaultLifecycleObserver {
    private final Activity activity;
    private final DialogPropertiesPendulum properties;
    private AlertDialog dialog;

    NoInternetDialogPendulum(Activity activity, Lifecycle lifecycle, DialogPropertiesPendulum properties) {
        this.activity = activity;
        this.properties = properties;
        lifecycle.addObserver(this);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (properties.connectionCallback != null) {
            properties.connectionCallback.hasActiveConnection(connected);
        }
        if (connected) {
            if (dialog != null) dialog.dismiss();
            return;
        }
        boolean airplane = Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(airplane ? properties.onAirplaneModeTitle : properties.noInternetConnectionTitle)
                .setMessage(airplane ? properties.onAirplaneModeMessage : properties.noInternetConnectionMessage)
                .setCancelable(properties.cancelable)
                .create();
        dialog.show();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (dialog != null) dialog.dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private final Lifecycle lifecycle;
        private final DialogPropertiesPendulum dialogProperties = new DialogPropertiesPendulum();

        public Builder(Activity activity, Lifecycle lifecycle) {
            this.activity = activity;
            this.lifecycle = lifecycle;
        }

        public DialogPropertiesPendulum getDialogProperties() {
            return dialogProperties;
        }

        public NoInternetDialogPendulum build() {
            return new NoInternetDialogPendulum(activity, lifecycle, dialogProperties);
        }
    }
}
