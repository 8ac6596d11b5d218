/*
 * Binds a LinearLayout section that has a ProgressBar child with id loading_view. There is no
 * inflate here, so the binding is built by calling bind on a view already inflated elsewhere. bind
 * throws when the progress bar is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

/**
 * Binds the included section header with its loading view.
 */
public final class SectionBinding {
    private final LinearLayout rootView;

    public final ProgressBar loadingView;

    private SectionBinding(LinearLayout rootView, ProgressBar loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SectionBinding bind(View root) {
        ProgressBar loadingView = ViewBindings.findChildViewById(root, R.id.loading_view);
        if (loadingView == null) {
            throw missingView(root, R.id.loading_view);
        }
        return new SectionBinding((LinearLayout) root, loadingView);
    }

    /**
     * Returns the exception rather than throwing it, so bind can write throw missingView(...) and
     * the branch visibly ends there. The message uses the id's full resource name.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
