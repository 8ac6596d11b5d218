package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds one section that HomeFragmentBinding includes; only its root is used.
 */
public final class ListSectionBinding {
    private final LinearLayout rootView;

    private ListSectionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListSectionBinding bind(View root) {
        return new ListSectionBinding((LinearLayout) root);
    }
}
