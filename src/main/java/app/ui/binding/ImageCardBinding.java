/*
 * Binds a title bar view tree by finding back_button and toolbar_title under the given root and
 * keeping them with its RelativeLayout root. FragmentHostBinding4 calls bind with the first child
 * of its detailsPanel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

/**
 * Binds the included title bar: back button and title.
 */
public final class ImageCardBinding {
    private final RelativeLayout rootView;

    public final ImageView backButton;
    public final TextView toolbarTitle;

    private ImageCardBinding(RelativeLayout rootView, ImageView backButton, TextView toolbarTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.toolbarTitle = toolbarTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * back_button is checked first, so if both views are missing the exception names back_button.
     * The RelativeLayout cast runs only after both lookups succeed.
     */
    public static ImageCardBinding bind(View root) {
        ImageView backButton = ViewBindings.findChildViewById(root, R.id.back_button);
        if (backButton == null) {
            throw missingView(root, R.id.back_button);
        }
        TextView toolbarTitle = ViewBindings.findChildViewById(root, R.id.toolbar_title);
        if (toolbarTitle == null) {
            throw missingView(root, R.id.toolbar_title);
        }
        return new ImageCardBinding((RelativeLayout) root, backButton, toolbarTitle);
    }

    /**
     * Returns the exception for bind to throw, with the id turned into its resource name by
     * getResourceName.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
