/*
 * Inflates frame_with_layout, or wraps it, and exposes the included sub-layout as a nested
 * RecyclerListBinding rather than as a plain view. bind finds the include's root by id and
 * delegates to RecyclerListBinding.bind, so the outer binding exists only when the include is
 * present.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FrameBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerListBinding includeLayout;

    private FrameBinding(@NonNull FrameLayout rootView, @NonNull RecyclerListBinding includeLayout) {
        this.rootView = rootView;
        this.includeLayout = includeLayout;
    }

    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frame_with_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FrameBinding bind(@NonNull View rootView) {
        // Only one child is required; its absence throws NullPointerException carrying that id's
        // resource name.
        int id = R.id.includeLayout;
        View includeLayout = ViewBindings.findChildViewById(rootView, id);

        if (includeLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Any exception from the nested bind propagates before the FrameLayout cast below is
        // attempted.
        RecyclerListBinding binding_includeLayout = RecyclerListBinding.bind(includeLayout);

        return new FrameBinding((FrameLayout) rootView, binding_includeLayout);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
