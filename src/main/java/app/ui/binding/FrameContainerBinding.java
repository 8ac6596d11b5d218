/*
 * Binds the container_frame layout, whose FrameLayout root must contain a child with id
 * recycler_view. That child is handed to RecyclerListBinding.bind, and the result is exposed as
 * includedLayout.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Binding class for layout container_frame.xml (FrameLayout variant).
 */
public final class FrameContainerBinding {
    private final FrameLayout rootFrame;

    // Nested include binding
    public final RecyclerListBinding includedLayout;

    private FrameContainerBinding(FrameLayout root, RecyclerListBinding listBinding) {
        rootFrame = root;
        includedLayout = listBinding;
    }

    public static FrameContainerBinding bind(View view) {
        // Only one id is required, so a failure message can only name recycler_view.
        int id = R.id.recycler_view;
        View listView = ViewBindings.findChildViewById(view, id);
        if (listView != null) {
            RecyclerListBinding listBinding = RecyclerListBinding.bind(listView);
            // The root is cast to FrameLayout only after the child has been found and bound. A
            // wrong root type therefore surfaces as ClassCastException after
            // RecyclerListBinding.bind has already run.
            return new FrameContainerBinding((FrameLayout) view, listBinding);
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This is the only factory in this class. Callers without a container pass null and false, and
     * a null parent with attachToParent true fails at addView.
     */
    public static FrameContainerBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.container_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRootView() {
        return rootFrame;
    }
}
