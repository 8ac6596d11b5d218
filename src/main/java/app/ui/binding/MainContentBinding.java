/*
 * Binds a ConstraintLayout layout with two child views that it wraps in nested bindings: the view
 * with ID header in an ItemRowBinding and the one with ID footer in a RecyclerListBinding. inflate
 * builds the hierarchy and passes its root to bind. bind fails with a NullPointerException naming
 * the first of the two IDs it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class MainContentBinding {
    private final ConstraintLayout rootView;

    public final ItemRowBinding header;

    public final RecyclerListBinding footer;

    /**
     * Same object as rootView; bind passes the root, cast to ConstraintLayout, for both.
     */
    public final ConstraintLayout contentContainer;

    private MainContentBinding(
            ConstraintLayout rootView,
            ItemRowBinding header,
            RecyclerListBinding footer,
            ConstraintLayout contentContainer) {
        this.rootView = rootView;
        this.header = header;
        this.footer = footer;
        this.contentContainer = contentContainer;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static MainContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainContentBinding inflate(
            LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // attachToRoot is false, so bind receives the layout root itself; addView attaches it only
        // on request and needs a non-null container.
        View root = inflater.inflate(R.layout.main_content, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    public static MainContentBinding bind(View root) {
        int id = R.id.header;
        View header = ViewBindings.findChildViewById(root, id);
        if (header != null) {
            // The nested bind runs before footer is looked up, so an exception from
            // ItemRowBinding.bind propagates ahead of any missing-footer error.
            ItemRowBinding headerBinding = ItemRowBinding.bind(header);
            id = R.id.footer;
            View footer = ViewBindings.findChildViewById(root, id);
            if (footer != null) {
                RecyclerListBinding footerBinding = RecyclerListBinding.bind(footer);
                // The root is cast only after both children were found and bound.
                ConstraintLayout contentContainer = (ConstraintLayout) root;
                return new MainContentBinding(
                        contentContainer,
                        headerBinding,
                        footerBinding,
                        contentContainer
                );
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
