package app.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.regex.Pattern;

/**
 * Text helpers of the BC API tasks.
 */
public final class Base64Util {

    private Base64Util() {
    }

    /** Drops the line breaks that Base64 encoders put into long values. */
    public static String sanitize(String value) {
        return value == null ? null : value.replace("\r", "").replace("\n", "");
    }

    /** Splits on the separator taken literally. */
    public static String[] split(String value, String separator) {
        return value.split(Pattern.quote(separator));
    }

    /** Brings the saved reader address (AppConstants.EMPTY_TEXT) to the upper-case form BluetoothAdapter takes. */
    public static void refreshBluetoothAddress(Context context) {
        String address = AppConstants.EMPTY_TEXT == null ? "" : AppConstants.EMPTY_TEXT.trim().toUpperCase();
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            AppConstants.EMPTY_TEXT = address;
        }
    }
}
