package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds one section that HomeFragmentBinding includes; only its root is used.
 */
public final class AlertSectionBinding {
    private final LinearLayout rootView;

    private AlertSectionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlertSectionBinding bind(View root) {
        return new AlertSectionBinding((LinearLayout) root);
    }
}
