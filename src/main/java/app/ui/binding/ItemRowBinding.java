/*
 * Binds an already inflated row whose root is a RelativeLayout, collecting its required children
 * into final fields. There is no inflate method, so the view comes from a caller, such as the view
 * FormSectionBinding finds under id section. bind checks the children in a fixed order and throws,
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class ItemRowBinding {
    /**
     * Always the same object as rowContainer, because bind passes the cast root into both
     * parameters.
     */
    private final RelativeLayout rootView;

    public final ImageView thumbnailImage;
    public final RelativeLayout rowContainer;

    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final LinearLayout textColumn;

    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView metaText;

    private ItemRowBinding(RelativeLayout rootView, ImageView thumbnailImage, RelativeLayout rowContainer,
            ImageView leadingIcon, ImageView trailingIcon, LinearLayout textColumn,
            TextView primaryText, TextView secondaryText, TextView metaText) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.rowContainer = rowContainer;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.textColumn = textColumn;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.metaText = metaText;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * The root cast happens right after thumbnailImage is found. A root of another class therefore
     * fails with ClassCastException before leading_icon and the later ids are checked.
     */
    public static ItemRowBinding bind(View root) {
        // Tracks the id of the latest lookup so the throw can report it. For example, a missing
        // trailing_icon leaves id at R.id.trailing_icon.
        int id;
        ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(root, id = R.id.image_view);
        if (thumbnailImage != null) {
            // The root view itself doubles as the row container
            RelativeLayout rowContainer = (RelativeLayout) root;
            ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(root, id = R.id.leading_icon);
            if (leadingIcon != null) {
                ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(root, id = R.id.trailing_icon);
                if (trailingIcon != null) {
                    // textColumn is read from id content_panel.
                    LinearLayout textColumn = (LinearLayout) ViewBindings.findChildViewById(root, id = R.id.content_panel);
                    if (textColumn != null) {
                        TextView primaryText = (TextView) ViewBindings.findChildViewById(root, id = R.id.primary_text);
                        if (primaryText != null) {
                            TextView secondaryText = (TextView) ViewBindings.findChildViewById(root, id = R.id.secondary_text);
                            if (secondaryText != null) {
                                TextView metaText = (TextView) ViewBindings.findChildViewById(root, id = R.id.meta_text);
                                if (metaText != null) {
                                    return new ItemRowBinding(rowContainer, thumbnailImage, rowContainer, leadingIcon,
                                            trailingIcon, textColumn, primaryText, secondaryText, metaText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The full resource name of the stored id goes
        // into the message.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
