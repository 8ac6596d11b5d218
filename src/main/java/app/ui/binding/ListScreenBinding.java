/*
 * Binds the f_list layout: a FrameLayout root holding buttons, a floating action button, text
 * views, a refreshable RecyclerView panel, and two included sub-layouts with their own bindings.
 * inflate creates the root and calls bind. bind looks up thirteen children by id in order and
 * wraps the two included views with FooterBinding.bind and LinearCardBinding.bind as soon as each
 * is found. The first missing id stops the work and is named in a NullPointerException. The root
 * itself serves as both getRoot and actionLayout.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListScreenBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final FloatingActionButton actionFab;

    /**
     * A nested binding built from the view with id action_footer, not a raw View.
     */
    @NonNull
    public final FooterBinding actionFooter;

    /**
     * Always the same object as rootView, because bind passes the cast root for both constructor
     * arguments.
     */
    @NonNull
    public final FrameLayout actionLayout;

    @NonNull
    public final ConstraintLayout dataPanel;

    @NonNull
    public final TextView dataPrimary;

    @NonNull
    public final RecyclerView dataRecycler;

    @NonNull
    public final SwipeRefreshLayout dataRefresh;

    @NonNull
    public final TextView dataSecondary;

    @NonNull
    public final TextView errorText;

    /**
     * A nested binding built from the view with id header_scroll.
     */
    @NonNull
    public final LinearCardBinding headerScroll;

    /**
     * title and subtitle are filled from the ids list_title and list_subtitle.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Button secondaryButton;

    /**
     * Positional parameters follow bind's argument order. Several share the Button or TextView
     * type, so a reordered argument would still compile and bind the wrong view.
     */
    private ListScreenBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
            @NonNull Button secondaryButton, @NonNull FloatingActionButton actionFab,
            @NonNull TextView dataPrimary, @NonNull TextView dataSecondary,
            @NonNull FooterBinding actionFooter, @NonNull LinearCardBinding headerScroll,
            @NonNull FrameLayout actionLayout, @NonNull ConstraintLayout dataPanel,
            @NonNull RecyclerView dataRecycler, @NonNull SwipeRefreshLayout dataRefresh,
            @NonNull TextView errorText, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.actionFab = actionFab;
        this.actionFooter = actionFooter;
        this.actionLayout = actionLayout;
        this.dataPanel = dataPanel;
        this.dataPrimary = dataPrimary;
        this.dataRecycler = dataRecycler;
        this.dataRefresh = dataRefresh;
        this.dataSecondary = dataSecondary;
        this.errorText = errorText;
        this.headerScroll = headerScroll;
        this.title = title;
        this.subtitle = subtitle;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. The parent, if any, only provides layout parameters until the
        // optional addView below.
        View root = inflater.inflate(R.layout.f_list, parent, false);
        if (attachToParent) {
            // Requires a non-null parent, since addView is called on it directly when
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one is reported.
        int id;
        // Each lookup assigns id first, so a break out of this labeled block leaves id naming the
        // view that was missing.
        missingId: {
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.action_fab;
            FloatingActionButton actionFab = ViewBindings.findChildViewById(rootView, id);
            if (actionFab == null) {
                break missingId;
            }

            id = R.id.data_primary;
            TextView dataPrimary = ViewBindings.findChildViewById(rootView, id);
            if (dataPrimary == null) {
                break missingId;
            }

            id = R.id.data_secondary;
            TextView dataSecondary = ViewBindings.findChildViewById(rootView, id);
            if (dataSecondary == null) {
                break missingId;
            }

            id = R.id.action_footer;
            View actionFooter = ViewBindings.findChildViewById(rootView, id);
            if (actionFooter == null) {
                break missingId;
            }
            // The included view is wrapped right away, before the header_scroll and later lookups
            // run. The resulting nested binding is what the actionFooter field holds.
            FooterBinding binding_actionFooter = FooterBinding.bind(actionFooter);

            id = R.id.header_scroll;
            View headerScroll = ViewBindings.findChildViewById(rootView, id);
            if (headerScroll == null) {
                break missingId;
            }
            // Wrapped the same way as the footer; whatever LinearCardBinding.bind does with the
            // header view happens before data_panel is looked up.
            LinearCardBinding binding_headerScroll = LinearCardBinding.bind(headerScroll);

            // The root view itself doubles as the action layout.
            FrameLayout actionLayout = (FrameLayout) rootView;

            // The FrameLayout cast above runs before this lookup. A root of another type therefore
            // fails with ClassCastException, not the missing-view error, even when data_panel or
            // later ids are absent.
            id = R.id.data_panel;
            ConstraintLayout dataPanel = ViewBindings.findChildViewById(rootView, id);
            if (dataPanel == null) {
                break missingId;
            }

            id = R.id.data_recycler;
            RecyclerView dataRecycler = ViewBindings.findChildViewById(rootView, id);
            if (dataRecycler == null) {
                break missingId;
            }

            id = R.id.data_refresh;
            SwipeRefreshLayout dataRefresh = ViewBindings.findChildViewById(rootView, id);
            if (dataRefresh == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.list_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.list_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // actionLayout is passed twice, once as the root and once as the actionLayout field,
            // so both refer to the same view.
            return new ListScreenBinding(actionLayout, actionButton, secondaryButton, actionFab,
                    dataPrimary, dataSecondary, binding_actionFooter, binding_headerScroll,
                    actionLayout, dataPanel, dataRecycler, dataRefresh, errorText, title,
                    subtitle);
        }
        // Example: if every view through error_text is found but list_title is absent, id equals
        // R.id.list_title here, and list_subtitle is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
