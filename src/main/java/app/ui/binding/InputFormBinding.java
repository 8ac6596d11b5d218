/*
 * Binds a form layout made of a submit button, a text input and an included row whose own children
 * are wrapped by ItemRowBinding. inflate creates the view detached, optionally attaches it, then
 * calls bind, which resolves each child once and fails on the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;

public final class InputFormBinding {
    private final FrameLayout rootView;

    public final AppCompatButton submitButton;

    public final TextInputEditText inputField;

    public final ItemRowBinding includedFooter;

    private InputFormBinding(FrameLayout rootView, AppCompatButton submitButton,
            TextInputEditText inputField, ItemRowBinding includedFooter) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.includedFooter = includedFooter;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static InputFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and added below only when asked, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_input_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputFormBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.submit_button;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The inputField field holds the view with id R.id.edit_text7; the field name does not
            // match the id.
            id = R.id.edit_text7;
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            // The include is found as a plain View by its include id, then passed to
            // ItemRowBinding.bind to resolve that row's own children; any exception from that call
            // propagates before the constructor runs.
            id = R.id.included_footer;
            View includeFooter = ViewBindings.findChildViewById(rootView, id);
            if (includeFooter == null) {
                break missingId;
            }
            ItemRowBinding binding_includedFooter = ItemRowBinding.bind(includeFooter);

            // The root is cast to FrameLayout only after all three lookups succeed.
            return new InputFormBinding((FrameLayout) rootView, submitButton, inputField,
                    binding_includedFooter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
