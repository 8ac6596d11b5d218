package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds one section that HomeFragmentBinding includes; only its root is used.
 */
public final class ProgressSectionBinding {
    private final LinearLayout rootView;

    private ProgressSectionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProgressSectionBinding bind(View root) {
        return new ProgressSectionBinding((LinearLayout) root);
    }
}
