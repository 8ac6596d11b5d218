/*
 * Wraps the chip_card layout, whose root is a MaterialCardView, in an object with one final field
 * per bound view. inflate builds the tree without letting the inflater attach it, optionally adds
 * it to parent and passes the root to bind. bind checks fourteen required ids in turn and throws
 * naming the first one it cannot find; otherwise it calls the private constructor with the found
 * views. The cardView field and the root are the same object, because bind takes the card from
 * rootView instead of looking it up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevia.digitalservices.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBindings;

public final class ChipCardBinding {
    /**
     * The MaterialCardView handed to bind; every other field except cardView was found beneath it.
     */
    private final MaterialCardView root;

    public final Chip chip;

    public final LinearLayout secondRow;

    public final TextView titleText;

    public final TextView statusText;

    public final TextView descriptionText;

    /**
     * Always the same reference as root; no child lookup fills it.
     */
    public final MaterialCardView cardView;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final TextView footerText;

    public final TextView dateText;

    public final LinearLayout firstRow;

    public final TextView captionText;

    public final TextView valueText;

    public final TextView subtitleText;

    public final TextView amountText;

    /**
     * The single call in bind must follow this parameter order, not the field order. Nine
     * parameters are TextView, so a misplaced one would still compile and show text in the wrong
     * view.
     */
    private ChipCardBinding(@NonNull MaterialCardView root, @NonNull MaterialButton firstButton,
            @NonNull MaterialButton secondButton, @NonNull MaterialCardView cardView,
            @NonNull Chip chip, @NonNull LinearLayout firstRow,
            @NonNull LinearLayout secondRow, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView valueText,
            @NonNull TextView statusText, @NonNull TextView dateText,
            @NonNull TextView amountText, @NonNull TextView descriptionText,
            @NonNull TextView footerText, @NonNull TextView captionText) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.cardView = cardView;
        this.chip = chip;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.captionText = captionText;
    }

    /**
     * Returns the card passed to bind, which is also what cardView holds.
     */
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static ChipCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout parameters. Attaching happens next,
        // and with attachToParent true parent must be non-null.
        View root = inflater.inflate(R.layout.chip_card, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        // Binding follows attachment, so a missing child is reported after the card has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static ChipCardBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block means the view with the current id is missing.
        missingId: {
            // Buttons are checked first, so if a button and a later text view are both missing,
            // the error names the button's id.
            id = R.id.first_button;
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.first_button);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.second_button);
            if (secondButton == null) {
                break missingId;
            }

            // The card needs no null check because it is rootView itself; this cast throws
            // ClassCastException if the bound view is not a MaterialCardView.
            MaterialCardView cardView = (MaterialCardView) rootView;

            id = R.id.chip;
            Chip chip = (Chip) ViewBindings.findChildViewById(rootView, R.id.chip);
            if (chip == null) {
                break missingId;
            }

            id = R.id.first_row;
            LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.first_row);
            if (firstRow == null) {
                break missingId;
            }

            id = R.id.second_row;
            LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.second_row);
            if (secondRow == null) {
                break missingId;
            }

            // Several ids carry suffixes the field names lack, such as title_text_7 for titleText,
            // so these lookups are what tie each field to the layout.
            id = R.id.title_text_7;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text_7);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text_4;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text_4);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_text);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.status_text_4;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.status_text_4);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.date_text_6;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.date_text_6);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.amount_text;
            TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, R.id.amount_text);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.description_text);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.footer_text_5;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_text_5);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.caption_text_4;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.caption_text_4);
            if (captionText == null) {
                break missingId;
            }

            // rootView is cast again for root, giving the same reference already stored in
            // cardView.
            return new ChipCardBinding((MaterialCardView) rootView, firstButton, secondButton, cardView, chip, firstRow, secondRow, titleText, subtitleText, valueText, statusText, dateText, amountText, descriptionText, footerText, captionText);
        }
        // id here always holds a child id, never the card's, because the card is not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException rather than a null return keeps the @NonNull result of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
