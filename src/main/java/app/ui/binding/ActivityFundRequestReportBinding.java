/*
 * Wraps only the root of activity_fund_request_report. inflate builds the tree and bind just casts
 * its root, so the binding exposes no child views, only getRoot. Because it implements
 * ViewBinding, it can be used wherever that interface is expected.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornevia.digitalservices.R;

/**
 * Binds the activity_fund_request_report layout; the screen looks its views up by id itself.
 */
public final class ActivityFundRequestReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityFundRequestReportBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFundRequestReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFundRequestReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fund_request_report, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFundRequestReportBinding bind(@NonNull View rootView) {
        // No ids are checked, so this never reports a missing view. The only failure is
        // ClassCastException when the root is not a LinearLayout.
        return new ActivityFundRequestReportBinding((LinearLayout) rootView);
    }
}
