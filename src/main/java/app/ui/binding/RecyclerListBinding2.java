/*
 * Binds the recycler_list_2 layout, a FrameLayout root with one required RecyclerView, so callers
 * reach the list without a lookup. inflate creates and optionally attaches the tree, and bind
 * throws a NullPointerException naming item_list when the list is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class RecyclerListBinding2 {
    private final FrameLayout root;

    public final RecyclerView list;

    private RecyclerListBinding2(@NonNull FrameLayout root, @NonNull RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; with attachToParent true it must be
        // non-null.
        View root = inflater.inflate(R.layout.recycler_list_2, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding2 bind(@NonNull View rootView) {
        int id;
        // Leaving this block means the view with the current id is missing.
        missingId: {
            id = R.id.item_list;
            // A view under item_list that is not a RecyclerView throws ClassCastException rather
            // than the missing-view error.
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.item_list);
            if (list == null) {
                break missingId;
            }

            // rootView must itself be a FrameLayout or this cast fails.
            return new RecyclerListBinding2((FrameLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
