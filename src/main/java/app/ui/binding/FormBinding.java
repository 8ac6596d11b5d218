/*
 * Gives typed access to the twenty-nine child views of the form layout, which sit under a
 * FrameLayout root. inflate creates the tree without attaching it, optionally adds it to the
 * parent, and passes the root to bind. bind resolves each view by ID in a fixed order. It either
 * builds the holder with all of them or throws a NullPointerException that names the first ID it
 * could not find. The holder keeps no state beyond these references, all of which belong to the
 * one inflated tree passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding {
    /**
     * The root passed to bind and cast there; getRoot returns it.
     */
    private final FrameLayout rootView;

    public final AutoCompleteTextView dropdownInput;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final RadioGroup choiceGroupA;

    @NonNull
    public final RadioGroup choiceGroupB;

    @NonNull
    public final TextInputEditText textInput1;

    @NonNull
    public final TextInputEditText textInput2;

    @NonNull
    public final TextInputEditText textInput3;

    @NonNull
    public final TextInputEditText textInput4;

    @NonNull
    public final TextInputEditText textInput5;

    @NonNull
    public final TextInputEditText textInput6;

    @NonNull
    public final TextInputEditText textInput7;

    @NonNull
    public final TextInputEditText textInput8;

    /**
     * Filled from the trailing_icon ID. Field names in this class do not follow the layout IDs, so
     * check the lookups in bind before renaming either side.
     */
    @NonNull
    public final ImageView iconImage;

    public final LinearLayout contentLayout;

    @NonNull
    public final TextInputLayout inputLayout1;

    @NonNull
    public final TextInputLayout inputLayout2;

    @NonNull
    public final TextInputLayout inputLayout3;

    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * Filled from the message_text ID, not from an ID matching its own name.
     */
    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextInputLayout inputLayout4;

    @NonNull
    public final TextInputLayout inputLayout5;

    /**
     * inputLayout6 comes from second_layout and inputLayout7 from input_layout, outside the
     * numbered ID pattern the other input layouts follow.
     */
    @NonNull
    public final TextInputLayout inputLayout6;

    @NonNull
    public final TextInputLayout inputLayout7;

    @NonNull
    public final TextInputLayout inputLayout8;

    /**
     * The four radio buttons are looked up from the root independently of choiceGroupA and
     * choiceGroupB, and bind does not record which group holds each one.
     */
    @NonNull
    public final RadioButton radioOne;

    @NonNull
    public final RadioButton radioTwo;

    @NonNull
    public final RadioButton radioThree;

    @NonNull
    public final RadioButton radioFour;

    /**
     * Filled from the back_icon ID.
     */
    @NonNull
    public final ImageView closeImage;

    /**
     * Parameter order must match the argument list in bind position by position. Many parameters
     * share a type, eight TextInputEditText and eight TextInputLayout, so a swapped pair still
     * compiles and silently misassigns views.
     */
    private FormBinding(@NonNull FrameLayout rootView,
                        AutoCompleteTextView dropdownInput,
                        @NonNull AppCompatButton submitButton,
                        @NonNull RadioGroup choiceGroupA,
                        @NonNull RadioGroup choiceGroupB,
                        @NonNull TextInputEditText textInput1,
                        @NonNull TextInputEditText textInput2,
                        @NonNull TextInputEditText textInput3,
                        @NonNull TextInputEditText textInput4,
                        @NonNull TextInputEditText textInput5,
                        @NonNull TextInputEditText textInput6,
                        @NonNull TextInputEditText textInput7,
                        @NonNull TextInputEditText textInput8,
                        @NonNull ImageView iconImage,
                        LinearLayout contentLayout,
                        @NonNull TextInputLayout inputLayout1,
                        @NonNull TextInputLayout inputLayout2,
                        @NonNull TextInputLayout inputLayout3,
                        @NonNull RelativeLayout footerLayout,
                        @NonNull TextView captionText,
                        @NonNull TextInputLayout inputLayout4,
                        @NonNull TextInputLayout inputLayout5,
                        @NonNull TextInputLayout inputLayout6,
                        @NonNull TextInputLayout inputLayout7,
                        @NonNull TextInputLayout inputLayout8,
                        @NonNull RadioButton radioOne,
                        @NonNull RadioButton radioTwo,
                        @NonNull RadioButton radioThree,
                        @NonNull RadioButton radioFour,
                        @NonNull ImageView closeImage) {
        this.rootView = rootView;
        this.dropdownInput = dropdownInput;
        this.submitButton = submitButton;
        this.choiceGroupA = choiceGroupA;
        this.choiceGroupB = choiceGroupB;
        this.textInput1 = textInput1;
        this.textInput2 = textInput2;
        this.textInput3 = textInput3;
        this.textInput4 = textInput4;
        this.textInput5 = textInput5;
        this.textInput6 = textInput6;
        this.textInput7 = textInput7;
        this.textInput8 = textInput8;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.footerLayout = footerLayout;
        this.captionText = captionText;
        this.inputLayout4 = inputLayout4;
        this.inputLayout5 = inputLayout5;
        this.inputLayout6 = inputLayout6;
        this.inputLayout7 = inputLayout7;
        this.inputLayout8 = inputLayout8;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.closeImage = closeImage;
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // Passing false stops the inflater from attaching, while a non-null parent still supplies
        // layout params for the root. Attachment is then handled explicitly below.
        View v = inflater.inflate(R.layout.form, parent, false);

        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here,
            // before bind runs.
            parent.addView(v);
        }

        return bind(v);
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // id starts at the first lookup's ID, so the error path has a valid ID even if the very
        // first lookup fails.
        int id = R.id.dropdown_input;
        // Any failed lookup breaks out to the throw after this block. Only when all twenty-nine
        // lookups succeed does the block reach its return.
        missingId: {
            // ViewBindings.findChildViewById searches the root's descendants, not the root itself,
            // and returns null when nothing matches. Each null check turns that into the error
            // path.
            AutoCompleteTextView dropdownInput = ViewBindings.findChildViewById(rootView, id);
            if (dropdownInput == null) {
                break missingId;
            }

            // Reassigning id before the lookup is what makes the message name this view if it is
            // absent. Keep the id-then-lookup order when adding or moving views.
            id = R.id.submit_button_3;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.choice_group_a;
            RadioGroup choiceGroupA = ViewBindings.findChildViewById(rootView, id);
            if (choiceGroupA == null) {
                break missingId;
            }

            id = R.id.choice_group_b;
            RadioGroup choiceGroupB = ViewBindings.findChildViewById(rootView, id);
            if (choiceGroupB == null) {
                break missingId;
            }

            id = R.id.text_input1;
            TextInputEditText textInput1 = ViewBindings.findChildViewById(rootView, id);
            if (textInput1 == null) {
                break missingId;
            }

            id = R.id.text_input2;
            TextInputEditText textInput2 = ViewBindings.findChildViewById(rootView, id);
            if (textInput2 == null) {
                break missingId;
            }

            id = R.id.text_input3;
            TextInputEditText textInput3 = ViewBindings.findChildViewById(rootView, id);
            if (textInput3 == null) {
                break missingId;
            }

            id = R.id.text_input4;
            TextInputEditText textInput4 = ViewBindings.findChildViewById(rootView, id);
            if (textInput4 == null) {
                break missingId;
            }

            id = R.id.text_input5;
            TextInputEditText textInput5 = ViewBindings.findChildViewById(rootView, id);
            if (textInput5 == null) {
                break missingId;
            }

            id = R.id.text_input6;
            TextInputEditText textInput6 = ViewBindings.findChildViewById(rootView, id);
            if (textInput6 == null) {
                break missingId;
            }

            id = R.id.text_input7;
            TextInputEditText textInput7 = ViewBindings.findChildViewById(rootView, id);
            if (textInput7 == null) {
                break missingId;
            }

            id = R.id.text_input8;
            TextInputEditText textInput8 = ViewBindings.findChildViewById(rootView, id);
            if (textInput8 == null) {
                break missingId;
            }

            id = R.id.trailing_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.content_row;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // These three input layouts use plain numbered IDs. Layouts 4, 5 and 8 use suffixed
            // IDs, and 6 and 7 use unrelated ones.
            id = R.id.input_layout1;
            TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout1 == null) {
                break missingId;
            }

            id = R.id.input_layout2;
            TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout2 == null) {
                break missingId;
            }

            id = R.id.input_layout3;
            TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout3 == null) {
                break missingId;
            }

            id = R.id.footer;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The suffixed ID input_layout4_2 feeds inputLayout4, and the same holds for 5 and 8
            // below. The suffix is part of the resource name, so the unsuffixed names would
            // resolve to different IDs or fail to compile.
            id = R.id.input_layout4_2;
            TextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout4 == null) {
                break missingId;
            }

            id = R.id.input_layout5_2;
            TextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout5 == null) {
                break missingId;
            }

            id = R.id.second_layout;
            TextInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout6 == null) {
                break missingId;
            }

            id = R.id.input_layout;
            TextInputLayout inputLayout7 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout7 == null) {
                break missingId;
            }

            id = R.id.input_layout8_2;
            TextInputLayout inputLayout8 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout8 == null) {
                break missingId;
            }

            // The radio buttons come after all input layouts in this order. That order only
            // decides which ID is reported when more than one view is missing.
            id = R.id.radio_one;
            RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
            if (radioOne == null) {
                break missingId;
            }

            id = R.id.radio_two;
            RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
            if (radioTwo == null) {
                break missingId;
            }

            id = R.id.radio_three;
            RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
            if (radioThree == null) {
                break missingId;
            }

            id = R.id.radio_four;
            RadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
            if (radioFour == null) {
                break missingId;
            }

            id = R.id.back_icon;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            // The root cast happens only after every lookup. A root that is not a FrameLayout but
            // has all its children therefore fails here with ClassCastException, not with the
            // missing-view message.
            return new FormBinding((FrameLayout) rootView, dropdownInput, submitButton,
                    choiceGroupA, choiceGroupB, textInput1, textInput2, textInput3, textInput4, textInput5, textInput6,
                    textInput7, textInput8, iconImage, contentLayout, inputLayout1, inputLayout2, inputLayout3,
                    footerLayout, captionText, inputLayout4, inputLayout5, inputLayout6, inputLayout7, inputLayout8,
                    radioOne, radioTwo, radioThree, radioFour, closeImage);
        }

        // Example: if text_input3 is absent, the four views before it resolve, id is then set to
        // text_input3, and the null lookup breaks here. The message becomes "Missing required view
        // with ID: " followed by the full package:type/entry name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
