package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds one section that HomeFragmentBinding includes; only its root is used.
 */
public final class BannerSectionBinding {
    private final LinearLayout rootView;

    private BannerSectionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BannerSectionBinding bind(View root) {
        return new BannerSectionBinding((LinearLayout) root);
    }
}
