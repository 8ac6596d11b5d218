/*
 * Wraps a card layout that is already inflated and hands out typed references to its list and two
 * text views. Only bind creates instances, through the private constructor, so each public field
 * is set exactly once and is never null. bind checks the required children in a fixed order and
 * throws NullPointerException if one is absent. The card itself is the root view, obtained by a
 * cast rather than a lookup.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class CardListBinding2 {
    @androidx.annotation.NonNull
    private final androidx.cardview.widget.CardView rootView;

    @androidx.annotation.NonNull
    public final CardView cardView;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final TextView subtitleText;

    @androidx.annotation.NonNull
    public final TextView titleText;

    private CardListBinding2(
            @androidx.annotation.NonNull androidx.cardview.widget.CardView rootView,
            @androidx.annotation.NonNull
            RecyclerView recyclerView,
            @androidx.annotation.NonNull
            CardView cardView,
            @androidx.annotation.NonNull
            TextView titleText,
            @androidx.annotation.NonNull
            TextView subtitleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @androidx.annotation.NonNull
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CardListBinding2 bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaving the block reports the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.recyclerView;
            // A child under this id whose class is not RecyclerView fails here with
            // ClassCastException at the assignment, not with the missing-view message.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // No lookup is made for the card; the root is cast instead, so a root that is not a
            // CardView throws ClassCastException here, after the list check but before the text
            // checks.
            androidx.cardview.widget.CardView cardView = (androidx.cardview.widget.CardView) rootView;

            id = R.id.cardTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cardSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new CardListBinding2((androidx.cardview.widget.CardView) rootView, recyclerView, cardView,
                    titleText, subtitleText);
        }
        // Example: when cardSubtitle is absent, id still holds R.id.cardSubtitle and the message
        // ends with that id's full resource name in package:id/cardSubtitle form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
