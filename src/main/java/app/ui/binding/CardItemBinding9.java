/*
 * Wraps an inflated card layout and exposes its icon, title and content children as final fields.
 * inflate builds the view and passes it to bind, and bind can also be called on an existing view;
 * bind resolves each child once and throws if one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class CardItemBinding9 {
    private final CardView rootView;

    public final ImageView iconImage;

    public final TextView titleText;

    /**
     * This is the same object as rootView, because bind casts the root to CardView and passes it
     * for both constructor arguments.
     */
    public final CardView cardView;

    public final LinearLayout contentLayout;

    private CardItemBinding9(CardView rootView, ImageView iconImage, TextView titleText,
            CardView cardView, LinearLayout contentLayout) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static CardItemBinding9 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated with attachToParent false, so it gets the parent's layout params
        // but stays detached; it is added by hand below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.card_item_9, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding9 bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.image_view_3;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.text_view_2;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A root that is not a CardView throws
            // ClassCastException here, after the first two checks, not the missing-view message.
            CardView cardView = (CardView) rootView;

            id = R.id.linear_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            return new CardItemBinding9(cardView, iconImage, titleText, cardView, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
