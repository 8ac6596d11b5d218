// Stand-in for the oopsnointernet library's DialogPropertiesPendulum (no registry serves the library):
// the settings the app's NoInternetDialog sets, written from its calls.
package org.imaginativeworld.oopsnointernet.dialogs.pendulum;

import org.imaginativeworld.oopsnointernet.callbacks.ConnectionCallback;

/**
 * Holds the dialog settings; this stub's dialog reads only the callback, cancelable flag, titles
 * and messages, so the button texts and the two show-buttons flags have no effect here, unlike in
 * the library.
 */
public class DialogPropertiesPendulum {
    ConnectionCallback connectionCallback;
    boolean cancelable;
    String noInternetConnectionTitle = "No Internet";
    String noInternetConnectionMessage = "Check your Internet connection and try again";
    boolean showInternetOnButtons = true;
    String pleaseTurnOnText = "Please turn on";
    String wifiOnButtonText = "Wifi";
    String mobileDataOnButtonText = "Mobile data";
    String onAirplaneModeTitle = "No Internet";
    String onAirplaneModeMessage = "You have turned on the airplane mode.";
    String pleaseTurnOffText = "Please turn off";
    String airplaneModeOffButtonText = "Airplane mode";
    boolean showAirplaneModeOffButtons = true;

    public void setConnectionCallback(ConnectionCallback v) { connectionCallback = v; }
    public void setCancelable(boolean v) { cancelable = v; }
    public void setNoInternetConnectionTitle(String v) { noInternetConnectionTitle = v; }
    public void setNoInternetConnectionMessage(String v) { noInternetConnectionMessage = v; }
    public void setShowInternetOnButtons(boolean v) { showInternetOnButtons = v; }
    public void setPleaseTurnOnText(String v) { pleaseTurnOnText = v; }
    public void setWifiOnButtonText(String v) { wifiOnButtonText = v; }
    public void setMobileDataOnButtonText(String v) { mobileDataOnButtonText = v; }
    public void setOnAirplaneModeTitle(String v) { onAirplaneModeTitle = v; }
    public void setOnAirplaneModeMessage(String v) { onAirplaneModeMessage = v; }
    public void setPleaseTurnOffText(String v) { pleaseTurnOffText = v; }
    public void setAirplaneModeOffButtonText(String v) { airplaneModeOffButtonText = v; }
    public void setShowAirplaneModeOffButtons(boolean v) { showAirplaneModeOffButtons = v; }
}
