/*
 * Gives typed access to the views of the toolbar_form layout, whose root is a RelativeLayout,
 * including a nested ProgressCardBinding. Both inflate overloads end in bind, which finds each
 * required descendant by id in a fixed order and passes the complete set to the private
 * constructor. If a lookup fails, it throws a NullPointerException naming that id instead of
 * returning a partial binding. The panel field, root and getRoot all refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class ToolbarFormBinding {
    /**
     * Bound to R.id.button_2.
     */
    public final Button button;

    /**
     * Bound to R.id.edit_text; secondInput is bound to R.id.password_field.
     */
    public final EditText firstInput;

    public final EditText secondInput;

    /**
     * Bound to R.id.iwt_toolbar. The cast in bind expects the androidx.appcompat Toolbar class.
     */
    public final Toolbar toolbar;

    /**
     * label1 through label5 map to R.id.label1, subtitle_text, error_text, hint_text and
     * footer_text in that order.
     */
    public final TextView label1;

    public final TextView label2;

    public final TextView label3;

    public final TextView label4;

    public final TextView label5;

    /**
     * Not looked up by id: bind casts rootView itself, so this is the same object that getRoot
     * returns.
     */
    public final RelativeLayout panel;

    /**
     * Nested binding built from the view under R.id.included_binding.
     */
    public final ProgressCardBinding innerPanel;

    private final RelativeLayout root;

    private ToolbarFormBinding(RelativeLayout root, Button button, EditText firstInput,
            EditText secondInput, Toolbar toolbar, TextView label1, TextView label2,
            TextView label3, TextView label4, TextView label5, RelativeLayout panel,
            ProgressCardBinding innerPanel) {
        this.root = root;
        this.button = button;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.toolbar = toolbar;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.panel = panel;
        this.innerPanel = innerPanel;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the XML root's layout_* attributes are not resolved, and the view is
     * returned detached.
     */
    public static ToolbarFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_form, parent, false);
        // attachToParent true requires a non-null parent; the single-argument overload never
        // reaches this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is assigned before its lookup, so a null result breaks out with id naming the
     * missing view.
     */
    public static ToolbarFormBinding bind(View rootView) {
        int id;
        missingId: {
            id =R.id.button_2;
            Button button = ((Button) ViewBindings.findChildViewById(rootView, id));
            if (button == null) {
                break missingId;
            }

            id =R.id.edit_text;
            EditText firstInput = ((EditText) ViewBindings.findChildViewById(rootView, id));
            if (firstInput == null) {
                break missingId;
            }

            id =R.id.password_field;
            EditText secondInput = ((EditText) ViewBindings.findChildViewById(rootView, id));
            if (secondInput == null) {
                break missingId;
            }

            id =R.id.iwt_toolbar;
            Toolbar toolbar = ((Toolbar) ViewBindings.findChildViewById(rootView, id));
            if (toolbar == null) {
                break missingId;
            }

            id =R.id.label1;
            TextView label1 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label1 == null) {
                break missingId;
            }

            id =R.id.subtitle_text;
            TextView label2 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label2 == null) {
                break missingId;
            }

            id =R.id.error_text;
            TextView label3 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label3 == null) {
                break missingId;
            }

            id =R.id.hint_text;
            TextView label4 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label4 == null) {
                break missingId;
            }

            id =R.id.footer_text;
            TextView label5 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (label5 == null) {
                break missingId;
            }

            // This cast sits between the label lookups and the included view, so a root that is
            // not a RelativeLayout throws ClassCastException before R.id.included_binding is
            // checked.
            RelativeLayout panel = (RelativeLayout) rootView;

            id =R.id.included_binding;
            View innerPanelView = ViewBindings.findChildViewById(rootView, id);
            if (innerPanelView == null) {
                break missingId;
            }
            // Whatever ProgressCardBinding.bind throws propagates from here, after all other
            // lookups have succeeded.
            ProgressCardBinding innerPanel = ProgressCardBinding.bind(innerPanelView);

            return new ToolbarFormBinding((RelativeLayout) rootView, button, firstInput,
                    secondInput, toolbar, label1, label2, label3, label4, label5, panel,
                    innerPanel);
        }
        // Reached only through a break, so id holds the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
