// Stand-in for the card terminal platform's configuration (app.device.PlatformInfo of the vendor's
// EMV kit), written from the app's one call (CardTransactionTask: currentConfig()): the device
// model and Android level the kit runs on.
package app.device;

import android.os.Build;

public final class PlatformInfo {

    public final String model;
    public final int sdkLevel;

    private PlatformInfo(String model, int sdkLevel) {
        this.model = model;
        this.sdkLevel = sdkLevel;
    }

    public static PlatformInfo currentConfig() {
        return new PlatformInfo(Build.MODEL, Build.VERSION.SDK_INT);
    }
}
