/*
 * Wraps the views of the reports_viewer layout in typed fields. Both inflate overloads inflate the
 * layout and end in bind, which can also be called on a view inflated elsewhere. bind looks up the
 * back button, title, header and recycler in that order, and builds the binding only when all four
 * are found. The back button and title are grouped in the nested AppBar holder, and getRoot serves
 * the ViewBinding interface.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

/**
 * Binds the reports_viewer layout: its title bar (back button and title), the header shown for
 * the service reports, and the grid of report tiles.
 */
public final class ReportsViewerBinding implements ViewBinding {
    /**
     * The title bar inside the app_bar view.
     */
    public static final class AppBar {
        @NonNull
        public final ImageView backButton;

        @NonNull
        public final TextView titleText;

        /**
         * Private, so only bind creates an AppBar, and only from two views it has already checked
         * for null.
         */
        private AppBar(@NonNull ImageView backButton, @NonNull TextView titleText) {
            this.backButton = backButton;
            this.titleText = titleText;
        }
    }

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBar appBar;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RecyclerView serviceRecycler;

    private ReportsViewerBinding(@NonNull LinearLayout rootView, @NonNull AppBar appBar,
                                 @NonNull LinearLayout headerLayout, @NonNull RecyclerView serviceRecycler) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.headerLayout = headerLayout;
        this.serviceRecycler = serviceRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportsViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportsViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout params from it, but the
        // inflater does not attach the root. The addView below does that, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.reports_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportsViewerBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails and the nested ifs fall
        // through, id still holds the first missing view. For example, with header_layout absent,
        // the exception names header_layout even though the back button and title were found.
        int id = R.id.app_bar_back;
        // Both app-bar views are searched for under the whole root.
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.app_bar_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.header_layout;
                LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                if (headerLayout != null) {
                    id = R.id.service_recycler;
                    RecyclerView serviceRecycler = ViewBindings.findChildViewById(rootView, id);
                    if (serviceRecycler != null) {
                        // The cast requires the layout's root to be a LinearLayout; any other root
                        // throws ClassCastException.
                        return new ReportsViewerBinding((LinearLayout) rootView,
                                new AppBar(backButton, titleText), headerLayout, serviceRecycler);
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message names the exact
        // id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
