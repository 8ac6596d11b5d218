/*
 * Inflates search_bar, or wraps it, and exposes a SearchView plus two included sub-layouts as
 * nested bindings: an ItemRowBinding, and the same RecyclerListBinding type that FrameBinding
 * uses. bind finds each include's root and types it through that nested class's bind right away,
 * then checks for the search view. The first absent id throws NullPointerException naming it.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ItemRowBinding toolbarInclude;

    @androidx.annotation.NonNull
    public final RecyclerListBinding searchInclude;

    /**
     * The AppCompat SearchView class; a platform android.widget.SearchView under this id does not
     * match the assignment.
     */
    @androidx.annotation.NonNull
    public final SearchView searchView;

    private SearchBarBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull
            ItemRowBinding toolbarInclude,
            @androidx.annotation.NonNull
            RecyclerListBinding searchInclude,
            @androidx.annotation.NonNull
            SearchView searchView) {
        this.rootView = rootView;
        this.toolbarInclude = toolbarInclude;
        this.searchInclude = searchInclude;
        this.searchView = searchView;
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SearchBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent and no attachment, so the inflater has no parent from which to build the
        // root's layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SearchBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand so that bind receives the inflated root. parent must
        // be non-null when attachToParent is true.
        android.view.View root = inflater.inflate(R.layout.search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SearchBarBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaving the block reports the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.toolbarInclude;
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }
            // Exceptions from the nested bind propagate before searchInclude is looked up, so a
            // problem inside the toolbar include surfaces ahead of the later checks.
            ItemRowBinding binding_toolbarInclude = ItemRowBinding.bind(toolbarInclude);

            id = R.id.searchInclude;
            View searchInclude = ViewBindings.findChildViewById(rootView, id);
            if (searchInclude == null) {
                break missingId;
            }
            RecyclerListBinding binding_searchInclude = RecyclerListBinding.bind(searchInclude);

            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // The cast of the root to ConstraintLayout is attempted only after both nested binds
            // and the search view lookup succeed.
            return new SearchBarBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, binding_toolbarInclude,
                    binding_searchInclude, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
