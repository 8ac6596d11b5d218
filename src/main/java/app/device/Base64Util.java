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

    /** Base64 text as it goes into a request or comes from a reply, without line breaks. */
    public static String decode(String value) {
        return sanitize(value);
    }

    /**
     * A retrieval reference number for a request of the merchant: last digit of the year, day of
     * the year, hour, then six digits of the merchant id and the clock, twelve digits in all.
     */
    public static String generateRrn(String merchantId) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        String head = String.format(java.util.Locale.US, "%d%03d%02d", now.get(java.util.Calendar.YEAR) % 10,
                now.get(java.util.Calendar.DAY_OF_YEAR), now.get(java.util.Calendar.HOUR_OF_DAY));
        long tail = (System.currentTimeMillis() + (merchantId == null ? 0 : merchantId.hashCode())) % 1000000L;
        return head + String.format(java.util.Locale.US, "%06d", Math.abs(tail));
    }

    public static String encode(String merchantId) {
        return generateRrn(merchantId);
    }

    /**
     * The failure text of a reply with a non-zero code: "fail" and the server's display message,
     * or the default failure text when it sends none (PbsCommon cuts the "fail" off for dialogs).
     */
    public static String resolveMessage(Context context, String responseCode, String displayMessage) {
        if (displayMessage != null && displayMessage.trim().length() > 0) {
            return "fail" + displayMessage;
        }
        return "fail" + context.getString(resources.StringResources.default_failure_message);
    }

    public static String resolveErrorMessage(Context context, String responseCode, String displayMessage) {
        return resolveMessage(context, responseCode, displayMessage);
    }
}
