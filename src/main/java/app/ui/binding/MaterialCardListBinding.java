package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds one section that HomeFragmentBinding includes; only its root is used.
 */
public final class MaterialCardListBinding {
    private final LinearLayout rootView;

    private MaterialCardListBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MaterialCardListBinding bind(View root) {
        return new MaterialCardListBinding((LinearLayout) root);
    }
}
