package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds one section that HomeFragmentBinding includes; only its root is used.
 */
public final class TitleSectionBinding {
    private final LinearLayout rootView;

    private TitleSectionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TitleSectionBinding bind(View root) {
        return new TitleSectionBinding((LinearLayout) root);
    }
}
