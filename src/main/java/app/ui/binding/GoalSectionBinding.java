package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds one section that HomeFragmentBinding includes; only its root is used.
 */
public final class GoalSectionBinding {
    private final LinearLayout rootView;

    private GoalSectionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GoalSectionBinding bind(View root) {
        return new GoalSectionBinding((LinearLayout) root);
    }
}
