/*
 * Inflates or binds a FrameLayout layout that holds an empty-state view and a RecyclerView. bind
 * finds the empty-state child, wraps it in its own FooterBinding and then finds the RecyclerView.
 * A missing view ends in a NullPointerException that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class ListContainerBinding {
    private final FrameLayout rootView;

    public final FooterBinding emptyState;

    public final RecyclerView recyclerView;

    private ListContainerBinding(
            FrameLayout rootView,
            FooterBinding emptyState,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static ListContainerBinding inflate(
            LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // attachToRoot is false, so the result is the layout's own root, which is what bind needs.
        // container can still supply layout params, and it is attached by addView only when
        // attachToParent is true; in that case it must be non-null.
        View root = inflater.inflate(R.layout.list_container, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    public static ListContainerBinding bind(View root) {
        int id = R.id.empty_state;
        View emptyState = ViewBindings.findChildViewById(root, id);
        if (emptyState != null) {
            // Bound before recycler_view is checked, so any exception from FooterBinding.bind
            // surfaces before a missing RecyclerView would be reported.
            FooterBinding emptyStateBinding = FooterBinding.bind(emptyState);
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                return new ListContainerBinding(
                        (FrameLayout) root,
                        emptyStateBinding,
                        recyclerView
                );
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
