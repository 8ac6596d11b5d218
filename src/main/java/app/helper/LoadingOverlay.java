package app.helper;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.dornevia.digitalservices.R;

/**
 * Shows or hides the loadingOverlay view and blocks or restores touch for the whole window. Touch
 * is blocked even when no overlay view is found, and every show needs a matching hide or the
 * window stays untouchable.
 */
public abstract class LoadingOverlay {

    public static void showLoading(View parentLayout, Activity activity){
        // A null argument makes the call a no-op, so neither the overlay nor the touch flag
        // changes.
        if (parentLayout == null || activity == null) {
            return;
        }

        // Find the loading overlay within the specified parent layout
        View loadingOverlay = parentLayout.findViewById(R.id.loadingOverlay);

        // Set the overlay to visible
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.VISIBLE);
        }

        // Disable user interaction with the underlying content by setting the FLAG_NOT_TOUCHABLE flag
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }
    /**
     * The flag is not counted, so one hide after two shows restores touch.
     */
    public static void hideLoading(View parentLayout, Activity activity){
        if (parentLayout == null || activity == null) {
            return;
        }

        // Find the loading overlay within the specified parent layout
        View loadingOverlay = parentLayout.findViewById(R.id.loadingOverlay);

        // Hide the overlay
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }

        // Enable user interaction with the underlying content by clearing the FLAG_NOT_TOUCHABLE flag
        activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }
    /**
     * Searches the whole activity instead of a given parent. Otherwise it behaves like the
     * View-based overload.
     */
    public static void showLoading(Activity activity) {
        if (activity == null) {
            return;
        }

        // Find the loading overlay within the activity
        View loadingOverlay = activity.findViewById(R.id.loadingOverlay);

        // Set the overlay to visible
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.VISIBLE);
        }

        // Disable user interaction with the underlying content by setting the FLAG_NOT_TOUCHABLE flag
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }
    public static void hide(Activity activity) {
        hideLoading(activity);
    }

    public static void hideLoading(Activity activity) {
        if (activity == null) {
            return;
        }

        // Find the loading overlay within the activity
        View loadingOverlay = activity.findViewById(R.id.loadingOverlay);

        // Hide the overlay
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }

        // Enable user interaction with the underlying content by clearing the FLAG_NOT_TOUCHABLE flag
        activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
    }
}
