/*
 * Gives typed access to the views of the frame_list layout, whose root is a FrameLayout, including
 * one nested binding. inflate hands the inflated tree to bind, which looks up each required id in
 * order, turns the view found under R.id.inner_panel into a FooterBinding, and passes everything
 * to the private constructor. A missing view ends the lookups and raises a NullPointerException
 * that names its id. The root is exposed only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

public final class FrameListBinding {
    /**
     * Bound to R.id.second_container.
     */
    public final RelativeLayout container;

    public final CardView card;

    /**
     * Bound to R.id.fab_2; title is bound to R.id.title_text.
     */
    public final FloatingActionButton fab;

    public final TextView title;

    public final RelativeLayout panel1;

    public final RelativeLayout panel2;

    /**
     * Bound to R.id.panel3_2, unlike panel1 and panel2, which use ids of the same name.
     */
    public final RelativeLayout panel3;

    /**
     * Nested binding built from the view under R.id.inner_panel; that layout's own views are
     * reached through this object, not through fields here.
     */
    public final FooterBinding innerPanel;

    public final RecyclerView list;

    public final EditText input;

    /**
     * label1 and label2 map to R.id.tab_b and R.id.tab_c, and label3 maps to R.id.label3_2.
     */
    public final TextView label1;

    public final TextView label2;

    public final TextView label3;

    private final FrameLayout root;

    private FrameListBinding(FrameLayout root, RelativeLayout container, CardView card,
            FloatingActionButton fab, TextView title, RelativeLayout panel1, RelativeLayout panel2,
            RelativeLayout panel3, FooterBinding innerPanel, RecyclerView list, EditText input,
            TextView label1, TextView label2, TextView label3) {
        this.root = root;
        this.container = container;
        this.card = card;
        this.fab = fab;
        this.title = title;
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.panel3 = panel3;
        this.innerPanel = innerPanel;
        this.list = list;
        this.input = input;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Only this three-argument form exists, so callers must pass a parent argument. With
     * attachToParent true it must be non-null, because addView is called on it.
     */
    public static FrameListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root, which bind later casts to
        // FrameLayout.
        View root = inflater.inflate(R.layout.frame_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is stored before its lookup, so when a lookup returns null the break leaves id
     * naming that view for the error message.
     */
    public static FrameListBinding bind(View rootView) {
        int id;
        missingId: {
            id =R.id.second_container;
            RelativeLayout container = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
            if (container == null) {
                break missingId;
            }

            id =R.id.card;
            CardView card = ((CardView) ViewBindings.findChildViewById(rootView, id));
            if (card == null) {
                break missingId;
            }

            id =R.id.fab_2;
            FloatingActionButton fab = ((FloatingActionButton) ViewBindings.findChildViewById(rootView, id));
            if (fab == null) {
                break missingId;
            }

            id =R.id.title_text;
            TextView title = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (title == null) {
                break missingId;
            }

            id =R.id.panel1;
            RelativeLayout panel1 = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
            if (panel1 == null) {
                break missingId;
            }

            id =R.id.panel2;
            RelativeLayout panel2 = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
            if (panel2 == null) {
                break missingId;
            }

            id =R.id.panel3_2;
            RelativeLayout panel3 = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
            if (panel3 == null) {
                break missingId;
            }

            id =R.id.inner_panel;
            // Kept as a plain View because it only feeds FooterBinding.bind. The null check covers
            // the included root alone.
            View innerPanelView = ViewBindings.findChildViewById(rootView, id);
            if (innerPanelView == null) {
                break missingId;
            }
            // FooterBinding.bind runs before list, input and the labels are checked, so anything
            // it throws surfaces ahead of those lookups.
            FooterBinding innerPanel = FooterBinding.bind(innerPanelView);

            id =R.id.item_list;
            RecyclerView list = ((RecyclerView) ViewBindings.findChildViewById(rootView, id));
            if (list == null) {
                break missingId;
            }

            id =R.id.input;
            EditText input = ((EditText) ViewBindings.findChildViewById(rootView, id));
            if (input == null) {
                break missingId;
            }

            id =R.id.tab_b;
            TextView label1 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label1 == null) {
                break missingId;
            }

            id =R.id.tab_c;
            TextView label2 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label2 == null) {
                break missingId;
            }

            id =R.id.label3_2;
            TextView label3 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label3 == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after all thirteen lookups succeed.
            return new FrameListBinding((FrameLayout) rootView, container, card, fab, title, panel1, panel2, panel3, innerPanel, list, input, label1, label2, label3);
        }
        // Reached only through a break, so id always holds the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
