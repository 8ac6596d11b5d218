/*
 * Binds a dialog layout: a card holding an animation view, message, title, helper and error texts,
 * an input field, a confirm button and an included section wrapped by ProgressCardBinding. inflate
 * creates the root detached, optionally attaches it, then calls bind. bind resolves the children
 * from the root in one fixed order, binds the include as soon as it is found, and stops at the
 * first absent id. The constructor takes the results in that same order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dornevia.digitalservices.R;

public final class LottieDialogBinding {
    private final ConstraintLayout rootView;

    public final CardView cardView;

    public final LottieAnimationView animationView;

    /**
     * This field holds the view with R.id.error_text, while errorText below holds
     * R.id.error_text_2; check the ids in bind before using either one.
     */
    public final TextView detailText;

    public final RelativeLayout bodyLayout;

    /**
     * A nested binding for the included layout rather than a View; that layout's children are
     * reached through its own fields.
     */
    public final ProgressCardBinding includedActions;

    public final RelativeLayout buttonLayout;

    public final TextView errorText;

    public final TextView helperText;

    public final AppCompatButton confirmButton;

    public final EditText inputField;

    public final TextView messageText;

    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order. Six of them are TextView or RelativeLayout
     * neighbours, so a positional swap compiles but points a field at the wrong view.
     */
    private LottieDialogBinding(ConstraintLayout rootView, CardView cardView,
            LottieAnimationView animationView, TextView detailText, RelativeLayout bodyLayout,
            ProgressCardBinding includedActions, RelativeLayout buttonLayout, TextView errorText,
            TextView helperText, AppCompatButton confirmButton, EditText inputField,
            TextView messageText, TextView titleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.animationView = animationView;
        this.detailText = detailText;
        this.bodyLayout = bodyLayout;
        this.includedActions = includedActions;
        this.buttonLayout = buttonLayout;
        this.errorText = errorText;
        this.helperText = helperText;
        this.confirmButton = confirmButton;
        this.inputField = inputField;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Standalone overload: with no parent the root gets no parent layout params and is not
     * attached.
     */
    public static LottieDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LottieDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; the manual addView below needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.lottie_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LottieDialogBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Example: if card_view4 resolves but animation_view_2 does not, id holds
            // R.id.animation_view_2 at the break and the message names it; no later id is checked.
            id = R.id.card_view4;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.animation_view_2;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.error_text;
            // Assigned to detailText even though the id reads error_text; the field named
            // errorText is filled from R.id.error_text_2 further down.
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.body_layout_2;
            RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.included_binding;
            View includedActions = ViewBindings.findChildViewById(rootView, id);
            if (includedActions == null) {
                break missingId;
            }
            // The include is bound here, between other lookups. Any exception thrown by
            // ProgressCardBinding.bind propagates at once, so the later ids such as button_layout
            // are never checked.
            ProgressCardBinding binding_includedActions = ProgressCardBinding.bind(includedActions);

            id = R.id.button_layout;
            RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.error_text_2;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.helper_text_4;
            TextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.input_field_3;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.message_text_2;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.title_text_17;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every lookup passes; a root of
            // another class fails with ClassCastException.
            return new LottieDialogBinding((ConstraintLayout) rootView, cardView, animationView,
                    detailText, bodyLayout, binding_includedActions, buttonLayout, errorText,
                    helperText, confirmButton, inputField, messageText, titleText);
        }
        // The numeric id is turned into its full resource name so the thrown NullPointerException
        // says which child was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
