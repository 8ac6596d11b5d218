/*
 * Wraps a layout whose root is a MaterialCardView and exposes fifteen views from it: two
 * MaterialButtons, a Chip, two LinearLayouts, nine TextViews and the card itself. inflate creates
 * the tree and passes its root to bind, which finds each child by id and stops at the first absent
 * one. The cardView field is not looked up; it is the root cast to MaterialCardView, so it and
 * getRoot refer to the same object. Either every field is filled with a non-null view, or bind
 * throws a NullPointerException naming the missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBindings;

public final class ChipCardBinding {
    /**
     * Private root; bind supplies rootView cast to MaterialCardView, which is the same reference
     * also stored in cardView.
     */
    private final MaterialCardView root;

    public final Chip chip;

    public final LinearLayout secondRow;

    public final TextView titleText;

    public final TextView statusText;

    public final TextView descriptionText;

    /**
     * Holds the same object as root, so changes made through either reference affect the one card
     * view.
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
     * Arguments are matched by position, and nine of them are TextViews, so reordering those in
     * bind's call would still compile but bind each field to a different view.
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

    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static ChipCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the card itself, which bind can cast; a
        // non-null parent still provides layout parameters.
        View root = inflater.inflate(2131558928, parent, false);
        // addView is invoked on parent, so attachToParent true requires a non-null parent.
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChipCardBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; the last value set before a break selects the resource
        // named in the exception.
        int id;
        // Leaving this block means the view with the current id is missing.
        missingId: {
            // The first button is searched before anything else, so if it and later views are all
            // absent, only its id is reported.
            id = 2131362265;
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131362265);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131362309;
            MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131362309);
            if (secondButton == null) {
                break missingId;
            }

            // This step does no lookup and does not change id, because the root itself is the
            // card, so it cannot break out of the block; if rootView is not a MaterialCardView,
            // the cast throws ClassCastException instead.
            MaterialCardView cardView = (MaterialCardView) rootView;

            // If the chip lookup fails, id already holds the value set on the next line when break
            // jumps to the throw, so the message names the chip's resource.
            id = 2131362541;
            Chip chip = (Chip) ViewBindings.findChildViewById(rootView, 2131362541);
            if (chip == null) {
                break missingId;
            }

            id = 2131363618;
            LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363618);
            if (firstRow == null) {
                break missingId;
            }

            id = 2131363649;
            LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363649);
            if (secondRow == null) {
                break missingId;
            }

            id = 2131365462;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131365462);
            if (titleText == null) {
                break missingId;
            }

            id = 2131365509;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131365509);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131365539;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, 2131365539);
            if (valueText == null) {
                break missingId;
            }

            id = 2131365553;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, 2131365553);
            if (statusText == null) {
                break missingId;
            }

            id = 2131365655;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, 2131365655);
            if (dateText == null) {
                break missingId;
            }

            id = 2131365666;
            TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, 2131365666);
            if (amountText == null) {
                break missingId;
            }

            id = 2131365723;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, 2131365723);
            if (descriptionText == null) {
                break missingId;
            }

            id = 2131365820;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, 2131365820);
            if (footerText == null) {
                break missingId;
            }

            id = 2131365827;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, 2131365827);
            if (captionText == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups have found a view; rootView is cast again
            // here for the root field, which yields the same object as cardView.
            return new ChipCardBinding((MaterialCardView) rootView, firstButton, secondButton, cardView, chip, firstRow, secondRow, titleText, subtitleText, valueText, statusText, dateText, amountText, descriptionText, footerText, captionText);
        }
        // Converts the failing id into its resource name, so the message identifies the view by
        // its layout entry rather than as a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
