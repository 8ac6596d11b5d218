package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

import database.DatabaseManager;
import resources.StringResources;

import java.util.List;

/**
 * Utility class for handling form operations.
 */
public abstract class FormUtils {

    /**
     * Requests focus on a view and makes the soft keyboard visible.
     *
     * @param view    the view to request focus on.
     * @param context The context to access the Activity.
     */
    public static void requestFocusWithResize(final View view, final Context context) {
        /*
          If the view requests focus successfully, sets the soft input mode so
         * that the keyboard is always shown.
         */
        if (view.requestFocus()) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks if the Bluetooth address is set in shared preferences.
     *
     * @param context The context to access shared preferences.
     * @return true if the Bluetooth address is set, otherwise false.
     */
    public static boolean isBluetoothAddressSet(Context context) {

        // Mode 1 counts as having an address without reading preferences.
        if (AppConstants.connectionMode == 1) {
            return true;
        }
        SharedPreferences preferences = context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE);
        // "0" is the default when no address is saved. The value goes into shared static
        // AppConstants.EMPTY_TEXT and is read back after Base64Util.refreshBluetoothAddress runs.
        AppConstants.EMPTY_TEXT = preferences.getString("BTADDRESS", "0"); // retrieves the saved BluetoothAddress
        Base64Util.refreshBluetoothAddress(context);
        String address = AppConstants.EMPTY_TEXT;
        // Returns false for null, blank, or "0" after trimming, so " 0 " counts as unset.
        return address != null && !address.trim().equals("") && !AppConstants.EMPTY_TEXT.trim().equals("0");
    }

    /**
     * Validates the input in a search-enabled AutoCompleteTextView.
     *
     * @param context  The context to access resources.
     * @param til      The TextInputLayout to display error messages.
     * @param data     The AutoCompleteTextView to validate.
     * @return true if the input is valid, otherwise false.
     */
    public static boolean validateSearchInput(Context context, TextInputLayout til, final AutoCompleteTextView data) {
        // The lookup runs before the empty check, so an empty field still queries the database.
        DatabaseManager databaseManager = DatabaseManager.getInstance(context);

        List<?> list = databaseManager.findIfscByBankName(data.getText().toString().trim());
        int messageResource = StringResources.emptyFieldErrorMessage; // Default error message

        if (data.getText().toString().trim().length() == 0) {
            messageResource = StringResources.emptyFieldErrorMessage;
        } else if (list.size() != 0) {
            til.setError(null); // Valid input, clear error
            return true;
        } else {
            messageResource = StringResources.ifscNotFoundMessage;
        }

        til.setError(context.getString(messageResource)); // Set appropriate error message
        // The context must be an Activity, because requestFocusWithResize casts it.
        requestFocusWithResize(data, context); // Refocus the input field and show the keyboard
        return  false;
    }
}
