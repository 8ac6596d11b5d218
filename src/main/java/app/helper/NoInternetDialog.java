/*
 * Configures and builds a no-connection dialog from the oopsnointernet library, setting its texts,
 * its Wi-Fi, mobile data and airplane mode buttons, and a non-cancelable mode. Connection changes
 * go to a handler that does nothing.
 */
package app.helper;

import android.app.Activity;

import org.imaginativeworld.oopsnointernet.dialogs.pendulum.DialogPropertiesPendulum;
import org.imaginativeworld.oopsnointernet.dialogs.pendulum.NoInternetDialogPendulum;

public abstract class NoInternetDialog {

    public static void showNoInternetDialog(Activity activity, androidx.lifecycle.Lifecycle lifecycleOwner) {
        NoInternetDialogPendulum.Builder dialogBuilder = new NoInternetDialogPendulum.Builder(activity, lifecycleOwner);
        // The builder's properties object is changed in place, so every setter below must run
        // before build() reads it.
        DialogPropertiesPendulum dialogNoInternet = dialogBuilder.getDialogProperties();

        dialogNoInternet.setConnectionCallback((isConnected) -> onConnectionChanged(isConnected));
        // Set to false, so the user cannot cancel the dialog.
        dialogNoInternet.setCancelable(false);
        dialogNoInternet.setNoInternetConnectionTitle("No Internet");
        dialogNoInternet.setNoInternetConnectionMessage("Check your Internet connection and try again");
        dialogNoInternet.setShowInternetOnButtons(true);
        dialogNoInternet.setPleaseTurnOnText("Please turn on");
        dialogNoInternet.setWifiOnButtonText("Wifi");

        dialogNoInternet.setMobileDataOnButtonText("Mobile data");

        dialogNoInternet.setOnAirplaneModeTitle("No Internet");
        dialogNoInternet.setOnAirplaneModeMessage("You have turned on the airplane mode.");
        dialogNoInternet.setPleaseTurnOffText("Please turn off");
        dialogNoInternet.setAirplaneModeOffButtonText("Airplane mode");

        dialogNoInternet.setShowAirplaneModeOffButtons(true);

        // Called last so it sees every property set above; the builder is dropped afterwards, so
        // later changes need a new call.
        dialogBuilder.build();

    }


    private static void onConnectionChanged(boolean isConnected) {
        // Connection changes need no handling here
    }
}
