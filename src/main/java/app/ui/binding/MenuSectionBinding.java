package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds one section that HomeFragmentBinding includes; only its root is used.
 */
public final class MenuSectionBinding {
    private final LinearLayout rootView;

    private MenuSectionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuSectionBinding bind(View root) {
        return new MenuSectionBinding((LinearLayout) root);
    }
}
