/*
 * Gives typed access to the views of the relative_card layout, whose CardView root wraps a
 * RelativeLayout. inflate passes the new tree to bind, which checks each required child in order
 * and only then calls the private constructor. A missing child stops the lookups and raises a
 * NullPointerException with that resource's name. The card field and getRoot return the same root
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class RelativeCardBinding {
    /**
     * Bound to R.id.layout_main.
     */
    public final RelativeLayout container;

    /**
     * Exposed through getRoot; the same object as card.
     */
    private final CardView root;

    public final CardView card;

    /**
     * Bound to R.id.title_text_7 and subtitle to R.id.subtitle_2, while caption and detail use ids
     * of the same name.
     */
    public final TextView title;

    public final TextView subtitle;

    public final TextView caption;

    public final TextView detail;

    /**
     * Bound to R.id.status_2; footer is bound to R.id.label6_2.
     */
    public final TextView status;

    public final TextView footer;

    private RelativeCardBinding(CardView root, RelativeLayout container, CardView card,
            TextView title, TextView subtitle, TextView caption, TextView detail, TextView status,
            TextView footer) {
        this.root = root;
        this.container = container;
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.detail = detail;
        this.status = status;
        this.footer = footer;
    }

    public CardView getRoot() {
        return root;
    }

    /**
     * Inflates detached so the parent's layout params still apply, then adds the view by hand. A
     * null parent with attachToParent true makes addView throw.
     */
    public static RelativeCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.relative_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first null lookup in this order decides the error. For example, with both caption and
     * status absent, only caption is reported.
     */
    public static RelativeCardBinding bind(View rootView) {
        int id;
        missingId: {
            id =R.id.layout_main;
            RelativeLayout container = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
            if (container == null) {
                break missingId;
            }

            // The cast comes right after the container lookup, so a root that is not a CardView
            // throws ClassCastException before the text views are checked.
            CardView card = ((CardView) rootView);

            id =R.id.title_text_7;
            TextView title = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (title == null) {
                break missingId;
            }

            id =R.id.subtitle_2;
            TextView subtitle = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (subtitle == null) {
                break missingId;
            }

            id =R.id.caption;
            TextView caption = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (caption == null) {
                break missingId;
            }

            id =R.id.detail;
            TextView detail = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (detail == null) {
                break missingId;
            }

            id =R.id.status_2;
            TextView status = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (status == null) {
                break missingId;
            }

            id =R.id.label6_2;
            TextView footer = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (footer == null) {
                break missingId;
            }

            return new RelativeCardBinding((CardView) rootView, container, card, title, subtitle,
                    caption, detail, status, footer);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
