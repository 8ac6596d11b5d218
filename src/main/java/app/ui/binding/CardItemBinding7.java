/*
 * Holds typed references to the views of one card item layout, filled by bind from a root View
 * that is already inflated. bind looks up each child by resource ID in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names that ID. When all are
 * found it passes them to the private constructor, and the root, cast to ConstraintLayout, is
 * stored twice: as rootView and as contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding7 {
    private final ConstraintLayout rootView;

    public final CardView card;

    public final ImageView thumbnail;

    /**
     * Same object as rootView: bind passes the root, cast to ConstraintLayout, for both.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Filled from R.id.card_title_text, not from an ID named like the field.
     */
    public final TextView titleText;

    public final TextView subtitleText;

    private CardItemBinding7(
            ConstraintLayout rootView,
            CardView card,
            ImageView thumbnail,
            ConstraintLayout contentLayout,
            TextView titleText,
            TextView subtitleText) {
        this.rootView = rootView;
        this.card = card;
        this.thumbnail = thumbnail;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static CardItemBinding7 bind(View root) {
        // id is reassigned before every lookup, so the throw at the end names the view that
        // failed. For example, if card is found but thumbnail is absent, the message reads
        // "Missing required view with ID: <package>:id/thumbnail".
        int id = R.id.card;
        CardView card = (CardView) ViewBindings.findChildViewById(root, id);
        if (card != null) {
            id = R.id.thumbnail;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(root, id);
            if (thumbnail != null) {
                // This cast runs only after card and thumbnail were found; a root of another type
                // throws ClassCastException here instead of the missing-view exception.
                ConstraintLayout contentLayout = (ConstraintLayout) root;
                id = R.id.card_title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
                if (titleText != null) {
                    id = R.id.subtitle_text;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
                    if (subtitleText != null) {
                        return new CardItemBinding7(
                                contentLayout,
                                card,
                                thumbnail,
                                contentLayout,
                                titleText,
                                subtitleText
                        );
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
