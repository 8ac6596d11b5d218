/*
 * Holds direct references to the views of the button_form layout, whose root is a RelativeLayout.
 * Both inflate overloads build the tree from that layout and hand its root to bind. bind finds
 * each required child by id, casts it to its widget type and passes all of them to the private
 * constructor in one call. If any child is absent, bind stops at the first gap and throws with
 * that child's resource name, so an instance exists only when every field is non-null. The fields
 * are final and the class keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class ButtonFormBinding {
    private final RelativeLayout root;

    public final RelativeLayout footer;

    public final TextInputEditText secondInput;

    public final TextInputEditText firstInput;

    public final TextInputEditText fourthInput;

    public final TextInputEditText thirdInput;

    public final TextInputLayout firstLayout;

    public final TextInputLayout thirdLayout;

    public final TextInputLayout secondLayout;

    public final TextInputLayout fourthLayout;

    /**
     * Filled from the view whose id is back_icon.
     */
    public final ImageView logo;

    public final AppCompatButton negativeButton;

    public final LinearLayout firstRow;

    public final TextView messageText;

    public final AppCompatButton positiveButton;

    public final LinearLayout secondRow;

    /**
     * Private, so bind is the only way to build an instance. Four parameters are TextInputEditText
     * and four are TextInputLayout, all passed by position. secondInput comes before firstInput
     * here, so two swapped arguments of one type would compile and bind the wrong views.
     */
    private ButtonFormBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout footer,
            @NonNull TextInputEditText secondInput, @NonNull TextInputEditText firstInput,
            @NonNull TextInputEditText fourthInput, @NonNull TextInputEditText thirdInput,
            @NonNull TextInputLayout firstLayout, @NonNull TextInputLayout thirdLayout,
            @NonNull TextInputLayout secondLayout, @NonNull TextInputLayout fourthLayout,
            @NonNull ImageView logo, @NonNull AppCompatButton negativeButton,
            @NonNull LinearLayout firstRow, @NonNull TextView messageText,
            @NonNull AppCompatButton positiveButton, @NonNull LinearLayout secondRow) {
        this.root = root;
        this.footer = footer;
        this.secondInput = secondInput;
        this.firstInput = firstInput;
        this.fourthInput = fourthInput;
        this.thirdInput = thirdInput;
        this.firstLayout = firstLayout;
        this.thirdLayout = thirdLayout;
        this.secondLayout = secondLayout;
        this.fourthLayout = fourthLayout;
        this.logo = logo;
        this.negativeButton = negativeButton;
        this.firstRow = firstRow;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.secondRow = secondRow;
    }

    /**
     * Returns the view handed to bind; after inflate that is the root of the newly inflated
     * layout.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, so no parent supplies layout parameters for the
     * root and the caller must add it to a container itself.
     */
    @NonNull
    public static ButtonFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout parameters and the addView below
        // does the attaching. With attachToParent true, parent must be non-null or addView throws
        // a NullPointerException.
        View root = inflater.inflate(R.layout.button_form, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment, so a missing child is reported after the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static ButtonFormBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup, so after an early break it names the view that
        // was not found.
        int id;
        // Leaving this block means the view with the current id is missing.
        missingId: {
            // Lookups run in this fixed order and stop at the first missing view; if both
            // negative_button and footer were absent, only negative_button would be reported.
            id = R.id.negative_button;
            // The cast expects an AppCompatButton under this id; a view of another type throws
            // ClassCastException here instead of the missing-view error.
            AppCompatButton negativeButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.negative_button);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.positive_button;
            AppCompatButton positiveButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.positive_button);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.first_input_2;
            TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.first_input_2);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.second_input_2;
            TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.second_input_2);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.third_input_2;
            TextInputEditText thirdInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.third_input_2);
            if (thirdInput == null) {
                break missingId;
            }

            id = R.id.fourth_input_2;
            TextInputEditText fourthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.fourth_input_2);
            if (fourthInput == null) {
                break missingId;
            }

            id = R.id.first_row_2;
            LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.first_row_2);
            if (firstRow == null) {
                break missingId;
            }

            id = R.id.second_row_2;
            LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.second_row_2);
            if (secondRow == null) {
                break missingId;
            }

            id = R.id.footer;
            RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.footer);
            if (footer == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.message_text);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.first_layout;
            TextInputLayout firstLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.first_layout);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.second_layout;
            TextInputLayout secondLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.second_layout);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.third_layout;
            TextInputLayout thirdLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.third_layout);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.fourth_layout;
            TextInputLayout fourthLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.fourth_layout);
            if (fourthLayout == null) {
                break missingId;
            }

            id = R.id.back_icon;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back_icon);
            if (logo == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups found a view; rootView itself is cast to
            // RelativeLayout and is never looked up by id.
            return new ButtonFormBinding((RelativeLayout) rootView, footer, secondInput, firstInput, fourthInput, thirdInput, firstLayout, thirdLayout, secondLayout, fourthLayout, logo, negativeButton, firstRow, messageText, positiveButton, secondRow);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull promise of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
