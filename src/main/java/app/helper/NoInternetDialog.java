package app.helper;

import android.app.Activity;

import of.a_2;
import of.b_2;

public abstract class NoInternetDialog {

    /**
     * Creates a new builder and dialog on every call. All texts are fixed English literals, not
     * string resources.
     */
    public static void showNoInternetDialog(Activity activity, androidx.lifecycle.q_2 lifecycleOwner) {
        b_2.a_2 dialogBuilder = new b_2.a_2(activity, lifecycleOwner);
        a_2 dialogNoInternet = dialogBuilder.b();

        dialogNoInternet.d((isConnected) -> onConnectionChanged(isConnected));
        dialogNoInternet.c(false);
        dialogNoInternet.s("No Internet");
        dialogNoInternet.r("Check your Internet connection and try again");
        dialogNoInternet.y(true);
        dialogNoInternet.w("Please turn on");
        dialogNoInternet.z("Wifi");

        dialogNoInternet.q("Mobile data");

        dialogNoInternet.u("No Internet");
        dialogNoInternet.t("You have turned on the airplane mode.");
        dialogNoInternet.v("Please turn off");
        dialogNoInternet.p("Airplane mode");

        dialogNoInternet.x(true);

        // Called only after every setting on dialogNoInternet has been applied.
        dialogBuilder.a();

    }


    private static void onConnectionChanged(boolean isConnected) {
        // Connection changes need no handling here
    }
}
