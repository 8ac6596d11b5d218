/*
 * Gives typed access to the views of a card whose root is a CardView and whose text sits in three
 * LinearLayout rows. Only bind is offered, so the caller must already hold the inflated tree. bind
 * looks up each required child in order and passes the results to the private constructor. It
 * throws a NullPointerException naming the first id it cannot find. The card field and getRoot
 * return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class LinearCardBinding {
    /**
     * row1, row2 and row3 map to R.id.row1, row2 and row3.
     */
    public final LinearLayout row1;

    public final LinearLayout row2;

    public final LinearLayout row3;

    /**
     * Same object as card; both come from rootView in bind.
     */
    private final CardView root;

    public final CardView card;

    /**
     * Bound to R.id.label8_2, and subtitle to R.id.label9_2.
     */
    public final TextView title;

    public final TextView subtitle;

    /**
     * Bound to R.id.detail_2; status and amount use ids of the same name.
     */
    public final TextView detail;

    public final TextView status;

    public final TextView amount;

    /**
     * Bound to R.id.footer_text_6.
     */
    public final TextView footer;

    private LinearCardBinding(CardView root, LinearLayout row1, LinearLayout row2,
            LinearLayout row3, CardView card, TextView title, TextView subtitle, TextView detail,
            TextView status, TextView amount, TextView footer) {
        this.root = root;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.status = status;
        this.amount = amount;
        this.footer = footer;
    }

    public CardView getRoot() {
        return root;
    }

    /**
     * Searches only beneath rootView, so the root's own id is never matched by a lookup. The rows
     * are checked before the text views, which decides which id the error names when several are
     * missing.
     */
    public static LinearCardBinding bind(View rootView) {
        int id;
        missingId: {
            id =R.id.row1;
            LinearLayout row1 = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
            if (row1 == null) {
                break missingId;
            }

            id =R.id.row2;
            LinearLayout row2 = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
            if (row2 == null) {
                break missingId;
            }

            id =R.id.row3;
            LinearLayout row3 = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
            if (row3 == null) {
                break missingId;
            }

            // The cast runs after the three row lookups, so a root that is not a CardView throws
            // ClassCastException before any text view is looked up.
            CardView card = ((CardView) rootView);

            id =R.id.label8_2;
            TextView title = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (title == null) {
                break missingId;
            }

            id =R.id.label9_2;
            TextView subtitle = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (subtitle == null) {
                break missingId;
            }

            id =R.id.detail_2;
            TextView detail = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (detail == null) {
                break missingId;
            }

            id =R.id.status;
            TextView status = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (status == null) {
                break missingId;
            }

            id =R.id.amount;
            TextView amount = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (amount == null) {
                break missingId;
            }

            id =R.id.footer_text_6;
            TextView footer = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (footer == null) {
                break missingId;
            }

            return new LinearCardBinding((CardView) rootView, row1, row2, row3, card, title,
                    subtitle, detail, status, amount, footer);
        }
        // id still holds the value from the lookup that returned null, because each step assigns
        // it just before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
