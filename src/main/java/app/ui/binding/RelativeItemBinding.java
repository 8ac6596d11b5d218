/*
 * Binds an already inflated list_item_relative view, whose root must be a RelativeLayout. bind
 * requires three children, icon, title and subtitle, and stores them in final fields; it throws a
 * NullPointerException with the resource name of the first one missing. No inflate method is
 * offered, so the caller supplies the view.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding class for layout list_item_relative.xml (RelativeLayout variant).
 */
public final class RelativeItemBinding {
    private final RelativeLayout rootLayout;

    // Text views
    public final TextView titleText;
    public final TextView subtitleText;

    // Image view
    public final ImageView iconImage;

    // Container
    public final RelativeLayout contentLayout;

    private RelativeItemBinding(
            RelativeLayout root,
            ImageView icon,
            RelativeLayout content,
            TextView title,
            TextView subtitle
    ) {
        rootLayout = root;
        iconImage = icon;
        contentLayout = content;
        titleText = title;
        subtitleText = subtitle;
    }

    public static RelativeItemBinding bind(View view) {
        int id = R.id.item_icon_image;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            // The root is cast right after the icon is found, so a root that is not a
            // RelativeLayout throws ClassCastException before title and subtitle are checked.
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.item_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.item_subtitle_text;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    // root fills both the root slot and the content slot, so contentLayout is the
                    // same object as the bound view.
                    return new RelativeItemBinding(root, iconImage, root, titleText, subtitleText);
                }
            }
        }

        // id still holds the lookup that returned null; for example, a missing item_subtitle_text
        // is reported by that name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
