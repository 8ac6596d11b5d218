/*
 * Gives typed access to the views of the card_row layout, whose root is a CardView. inflate builds
 * the view tree and passes it to bind, which looks up every required child by id in a fixed order
 * and only then calls the private constructor, so a returned binding never holds a null view. If a
 * child is missing, bind throws a NullPointerException that names its id rather than returning a
 * partial binding. The card field and getRoot return the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class CardRowBinding {
    /**
     * Looked up under R.id.icon_2. Field names here do not match the layout ids, so check bind
     * before renaming either side.
     */
    public final ImageView image;

    public final ConstraintLayout container;

    /**
     * Private and exposed through getRoot; it is the same object as card, because bind passes
     * rootView for both.
     */
    private final CardView root;

    public final CardView card;

    /**
     * Bound to R.id.first_label_2; caption, detail, status, amount, badge and footer likewise map
     * to third_label through seventh_label and label16.
     */
    public final TextView title;

    public final TextView subtitle;

    public final TextView caption;

    public final TextView detail;

    public final TextView status;

    public final TextView amount;

    public final TextView badge;

    public final TextView footer;

    /**
     * Reached only from bind, after every lookup has returned a non-null view.
     */
    private CardRowBinding(CardView root, ImageView image, ConstraintLayout container,
            CardView card, TextView title, TextView subtitle, TextView caption, TextView detail,
            TextView status, TextView amount, TextView badge, TextView footer) {
        this.root = root;
        this.image = image;
        this.container = container;
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.detail = detail;
        this.status = status;
        this.amount = amount;
        this.badge = badge;
        this.footer = footer;
    }

    public CardView getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false so the parent's layout params still apply to the root, then
     * adds the view itself. When attachToParent is true, parent must be non-null or the addView
     * call throws.
     */
    public static CardRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches only beneath rootView. Each step writes the id into
     * id before searching, so a null result breaks out with id still naming the missing view. For
     * example, a tree without R.id.subtitle stops there, the error names subtitle, and the later
     * labels are never checked.
     */
    public static CardRowBinding bind(View rootView) {
        int id;
        missingId: {
            id =R.id.icon_2;
            ImageView image = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (image == null) {
                break missingId;
            }

            id =R.id.constraint_container;
            ConstraintLayout container = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id));
            if (container == null) {
                break missingId;
            }

            // This cast runs partway through the lookups, so a root that is not a CardView throws
            // ClassCastException before any text view is looked up.
            CardView card = ((CardView) rootView);

            id =R.id.first_label_2;
            TextView title = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (title == null) {
                break missingId;
            }

            id =R.id.subtitle;
            TextView subtitle = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (subtitle == null) {
                break missingId;
            }

            id =R.id.third_label;
            TextView caption = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (caption == null) {
                break missingId;
            }

            id =R.id.fourth_label;
            TextView detail = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (detail == null) {
                break missingId;
            }

            id =R.id.fifth_label;
            TextView status = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (status == null) {
                break missingId;
            }

            id =R.id.sixth_label;
            TextView amount = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (amount == null) {
                break missingId;
            }

            id =R.id.seventh_label;
            TextView badge = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (badge == null) {
                break missingId;
            }

            id =R.id.label16;
            TextView footer = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (footer == null) {
                break missingId;
            }

            return new CardRowBinding((CardView) rootView, image, container, card, title,
                    subtitle, caption, detail, status, amount, badge, footer);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
