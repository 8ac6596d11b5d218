/*
 * Binds a section whose only checked child is recycler_view and stores that list with the
 * LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

/**
 * Binds the included list section whose recyclerView the screens fill.
 */
public final class FooterBinding4 {
    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    private FooterBinding4(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A missing recycler_view throws NullPointerException naming it. The root is cast to
     * LinearLayout only after the lookup succeeds, so a root of another type fails with
     * ClassCastException.
     */
    public static FooterBinding4 bind(View root) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
        if (recyclerView == null) {
            throw missingView(root, R.id.recycler_view);
        }
        return new FooterBinding4((LinearLayout) root, recyclerView);
    }

    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
