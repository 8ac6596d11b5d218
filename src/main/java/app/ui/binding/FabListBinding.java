/*
 * Gives typed access to the views of the fab_list layout, whose root is a RelativeLayout. Both
 * inflate overloads end in bind, which finds each required descendant by id and passes the whole
 * set to the private constructor. The lookups stop at the first id that finds nothing, and the
 * method then throws a NullPointerException naming that resource, so callers either get every
 * field filled or get no binding at all. The root is reached only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

public final class FabListBinding {
    /**
     * Bound to R.id.add_button.
     */
    public final FloatingActionButton fab;

    /**
     * Bound to R.id.card_2.
     */
    public final CardView card;

    public final TextView title;

    /**
     * Bound to R.id.card_title, while title is bound to R.id.title.
     */
    public final TextView subtitle;

    /**
     * row1 is bound to R.id.detail_row and row2 to R.id.sort_row.
     */
    public final LinearLayout row1;

    public final LinearLayout row2;

    /**
     * Bound to R.id.header_row; label is bound to R.id.label.
     */
    public final RelativeLayout panel;

    public final TextView label;

    /**
     * Bound to R.id.action_block.
     */
    public final RelativeLayout panel2;

    /**
     * label2, label3 and label4 map to R.id.footer_title, footer_subtitle and footer_caption in
     * that order.
     */
    public final TextView label2;

    public final TextView label3;

    public final TextView label4;

    /**
     * Bound to R.id.item_list; icon is bound to R.id.back_icon.
     */
    public final RecyclerView list;

    public final ImageView icon;

    /**
     * label5 through label9 map to old_price_text, count_text_2, date_text_3, label8_2 and
     * label9_2. The last two id names also appear in LinearCardBinding, but each bind searches
     * only its own rootView, so they do not clash.
     */
    public final TextView label5;

    public final TextView label6;

    public final TextView label7;

    public final TextView label8;

    public final TextView label9;

    private final RelativeLayout root;

    private FabListBinding(RelativeLayout root, FloatingActionButton fab, CardView card,
            TextView title, TextView subtitle, LinearLayout row1, LinearLayout row2,
            RelativeLayout panel, TextView label, RelativeLayout panel2, TextView label2,
            TextView label3, TextView label4, RecyclerView list, ImageView icon, TextView label5,
            TextView label6, TextView label7, TextView label8, TextView label9) {
        this.root = root;
        this.fab = fab;
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
        this.row1 = row1;
        this.row2 = row2;
        this.panel = panel;
        this.label = label;
        this.panel2 = panel2;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.list = list;
        this.icon = icon;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the layout_* attributes on the XML root are not resolved against any
     * container, and the view stays detached until the caller adds it.
     */
    public static FabListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FabListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root itself and
        // the cast in bind applies to it.
        View root = inflater.inflate(R.layout.fab_list, parent, false);
        // When attachToParent is true, parent must be non-null; the single-argument overload
        // passes false, so it never reaches this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of the steps matters only for which missing id gets reported: the first one in
     * this sequence wins, even if several are absent.
     */
    public static FabListBinding bind(View rootView) {
        int id;
        // Breaking out of this labelled block skips the return and falls through to the throw with
        // id set to the view that failed.
        missingId: {
            id =R.id.add_button;
            FloatingActionButton fab = ((FloatingActionButton) ViewBindings.findChildViewById(rootView, id));
            if (fab == null) {
                break missingId;
            }

            id =R.id.card_2;
            CardView card = ((CardView) ViewBindings.findChildViewById(rootView, id));
            if (card == null) {
                break missingId;
            }

            id =R.id.title;
            TextView title = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (title == null) {
                break missingId;
            }

            id =R.id.card_title;
            TextView subtitle = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (subtitle == null) {
                break missingId;
            }

            id =R.id.detail_row;
            LinearLayout row1 = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
            if (row1 == null) {
                break missingId;
            }

            id =R.id.sort_row;
            LinearLayout row2 = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
            if (row2 == null) {
                break missingId;
            }

            id =R.id.header_row;
            RelativeLayout panel = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
            if (panel == null) {
                break missingId;
            }

            id =R.id.label;
            TextView label = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label == null) {
                break missingId;
            }

            id =R.id.action_block;
            RelativeLayout panel2 = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
            if (panel2 == null) {
                break missingId;
            }

            id =R.id.footer_title;
            TextView label2 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label2 == null) {
                break missingId;
            }

            id =R.id.footer_subtitle;
            TextView label3 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label3 == null) {
                break missingId;
            }

            id =R.id.footer_caption;
            TextView label4 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label4 == null) {
                break missingId;
            }

            id =R.id.item_list;
            RecyclerView list = ((RecyclerView) ViewBindings.findChildViewById(rootView, id));
            if (list == null) {
                break missingId;
            }

            id =R.id.back_icon;
            ImageView icon = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (icon == null) {
                break missingId;
            }

            id =R.id.old_price_text;
            TextView label5 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label5 == null) {
                break missingId;
            }

            id =R.id.count_text_2;
            TextView label6 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label6 == null) {
                break missingId;
            }

            id =R.id.date_text_3;
            TextView label7 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label7 == null) {
                break missingId;
            }

            id =R.id.label8_2;
            TextView label8 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label8 == null) {
                break missingId;
            }

            id =R.id.label9_2;
            TextView label9 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label9 == null) {
                break missingId;
            }

            // The root is cast only here, after all nineteen lookups succeed, so a root that is
            // not a RelativeLayout fails with ClassCastException at the very end.
            return new FabListBinding((RelativeLayout) rootView, fab, card, title, subtitle, row1, row2, panel, label, panel2, label2, label3, label4, list, icon, label5, label6, label7, label8, label9);
        }
        // getResourceName resolves the int id from the last assignment into its readable resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
