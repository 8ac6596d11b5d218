/*
 * Binds a ConstraintLayout layout holding a RecyclerView and a child that it wraps in an
 * ImageCardBinding as progress. inflate builds the hierarchy and passes its root to bind. bind
 * finds screen_recycler_view, then progress, then casts the root; a missing child ends in a
 * NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding {
    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.screen_recycler_view, not R.id.recycler_view.
     */
    public final RecyclerView recyclerView;

    public final ImageCardBinding progress;

    private RecyclerScreenBinding(
            ConstraintLayout rootView,
            RecyclerView recyclerView,
            ImageCardBinding progress) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progress = progress;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static RecyclerScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerScreenBinding inflate(
            LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root that bind expects;
        // container must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.recycler_screen, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    public static RecyclerScreenBinding bind(View root) {
        int id = R.id.screen_recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (recyclerView != null) {
            id = R.id.progress;
            // Found as a plain View and handed to ImageCardBinding.bind; any exception it throws
            // propagates unchanged from here.
            View progress = ViewBindings.findChildViewById(root, id);
            if (progress != null) {
                ImageCardBinding progressBinding = ImageCardBinding.bind(progress);
                // The root is cast to ConstraintLayout only after both children are found; another
                // root type throws ClassCastException.
                return new RecyclerScreenBinding(
                        (ConstraintLayout) root,
                        recyclerView,
                        progressBinding
                );
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
