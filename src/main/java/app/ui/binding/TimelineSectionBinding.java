package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds one section that HomeFragmentBinding includes; only its root is used.
 */
public final class TimelineSectionBinding {
    private final LinearLayout rootView;

    private TimelineSectionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TimelineSectionBinding bind(View root) {
        return new TimelineSectionBinding((LinearLayout) root);
    }
}
