/*
 * Binds R.layout.detail_row, a RelativeLayout row with text fields, a divider, an inner
 * RelativeLayout container and a LinearLayout footer. inflate creates the view and delegates to
 * bind. bind resolves ten children by id in a fixed order and throws a NullPointerException with
 * the resource name of the first one it cannot find. The constructor runs only after every lookup
 * succeeds. getRoot returns the row's top view, which is separate from the container field.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Binding untuk layout row detail.
 */
public final class DetailRowBinding {

    /**
     * root is the view bind receives. container is found beneath it by R.id.container, and because
     * findChildViewById never matches the view it starts from, the two are always distinct
     * objects.
     */
    private final RelativeLayout root;

    public final RelativeLayout container;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;
    public final View dividerView;
    public final TextView labelView;
    public final TextView amountView;
    public final TextView dateView;
    public final TextView statusView;
    public final LinearLayout footerLayout;

    /**
     * Seven parameters are TextViews: titleView, subtitleView, valueView, labelView, amountView,
     * dateView and statusView. A swap among them would compile and silently bind the wrong views,
     * so bind's call must keep this exact order.
     */
    private DetailRowBinding(
            RelativeLayout root,
            TextView titleView,
            TextView subtitleView,
            TextView valueView,
            View dividerView,
            TextView labelView,
            TextView amountView,
            TextView dateView,
            TextView statusView,
            RelativeLayout container,
            LinearLayout footerLayout) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.dividerView = dividerView;
        this.labelView = labelView;
        this.amountView = amountView;
        this.dateView = dateView;
        this.statusView = statusView;
        this.container = container;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public static DetailRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build matching layout params
        // without attaching the view; attachToParent true then adds the view to parent, which must
        // be non-null.
        View view = inflater.inflate(R.layout.detail_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DetailRowBinding bind(@NonNull View root) {
        // Field names add a View suffix to the ids: titleView comes from R.id.title and
        // subtitleView from R.id.subtitle, and so on through statusView from R.id.status. The
        // first id that is absent ends bind, and its resource name appears in the message.
        TextView titleView = (TextView) ViewBindings.findChildViewById(root, R.id.title);
        if (titleView == null) {
            String name = root.getResources().getResourceName(R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(root, R.id.subtitle);
        if (subtitleView == null) {
            String name = root.getResources().getResourceName(R.id.subtitle);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView valueView = (TextView) ViewBindings.findChildViewById(root, R.id.value);
        if (valueView == null) {
            String name = root.getResources().getResourceName(R.id.value);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // No cast is needed because the divider is held as a plain View, so a view of any type
        // carrying R.id.divider is accepted.
        View dividerView = ViewBindings.findChildViewById(root, R.id.divider);
        if (dividerView == null) {
            String name = root.getResources().getResourceName(R.id.divider);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView labelView = (TextView) ViewBindings.findChildViewById(root, R.id.label);
        if (labelView == null) {
            String name = root.getResources().getResourceName(R.id.label);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView amountView = (TextView) ViewBindings.findChildViewById(root, R.id.amount);
        if (amountView == null) {
            String name = root.getResources().getResourceName(R.id.amount);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView dateView = (TextView) ViewBindings.findChildViewById(root, R.id.date);
        if (dateView == null) {
            String name = root.getResources().getResourceName(R.id.date);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        TextView statusView = (TextView) ViewBindings.findChildViewById(root, R.id.status);
        if (statusView == null) {
            String name = root.getResources().getResourceName(R.id.status);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // No explicit cast is written because findChildViewById is generic and infers
        // RelativeLayout from the assignment. A view of another type still fails with
        // ClassCastException at this line.
        RelativeLayout container = ViewBindings.findChildViewById(root, R.id.container);
        if (container == null) {
            String name = root.getResources().getResourceName(R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.footerLayout);
        if (footerLayout == null) {
            String name = root.getResources().getResourceName(R.id.footerLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The row root is cast last, after all ten lookups. This assumes detail_row's top element
        // is a RelativeLayout.
        return new DetailRowBinding((RelativeLayout) root, titleView, subtitleView, valueView, dividerView, labelView, amountView, dateView, statusView, container, footerLayout);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
