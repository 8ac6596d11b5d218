/*
 * Gives typed, final references to the views of the registration_form layout: a dropdown, eight
 * text inputs and eight input layouts, two radio groups and four radio buttons, header views, a
 * photo image, a close image and a save button. inflate builds the tree from that layout and hands
 * it to bind. bind looks up each required id in a fixed order and passes all results to the
 * private constructor. An instance exists only when all 29 children are found; the first missing
 * id ends the lookup with an exception that names it.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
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

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class RegistrationFormBinding2 {
    /**
     * The FrameLayout given to bind. It is not found by id and is reachable only through getRoot.
     */
    private final FrameLayout rootLayout;

    /**
     * Must be an AutoCompleteTextView in the layout; any other widget type under dropdown_input
     * makes the cast in bind throw.
     */
    public final AutoCompleteTextView dropdownInput;

    public final AppCompatButton saveButton;

    /**
     * groupOne and groupTwo are bound independently of the four radio buttons. This class records
     * no pairing between groups and buttons, so which button belongs to which group comes only
     * from the layout.
     */
    public final RadioGroup groupOne;

    public final RadioGroup groupTwo;

    /**
     * Each TextInputEditText and each TextInputLayout is stored as a separate field, and nothing
     * here links an input to a layout. Code that sets an error on a layout and reads text from an
     * input must use both fields.
     */
    public final TextInputEditText nameInput;

    public final TextInputEditText emailInput;

    public final TextInputEditText phoneInput;

    public final TextInputEditText addressInput;

    public final TextInputEditText cityInput;

    public final TextInputEditText zipInput;

    public final TextInputEditText noteInput;

    public final TextInputEditText extraInput;

    public final ImageView photoView;

    public final LinearLayout optionsLayout;

    /**
     * The eight TextInputLayout fields are looked up after the inputs and the photo and options
     * views, so a missing input is reported before any missing layout.
     */
    public final TextInputLayout nameLayout;

    public final TextInputLayout emailLayout;

    public final TextInputLayout phoneLayout;

    /**
     * headerLayout and headerText are bound as separate fields; whether the text sits inside the
     * layout is decided by the XML, not by this class.
     */
    public final RelativeLayout headerLayout;

    public final TextView headerText;

    public final TextInputLayout addressLayout;

    public final TextInputLayout cityLayout;

    public final TextInputLayout zipLayout;

    public final TextInputLayout noteLayout;

    public final TextInputLayout extraLayout;

    /**
     * Like every other child, each radio button is searched for from the root, so it is reachable
     * directly even if it is nested inside a group or the options layout.
     */
    public final RadioButton optionOne;

    public final RadioButton optionTwo;

    public final RadioButton optionThree;

    public final RadioButton optionFour;

    /**
     * Uses the id close_view, the same id name that CardItemBinding6 uses for its arrowView.
     * Lookups are made from each binding's own root, so the two bindings do not interfere.
     */
    public final ImageView closeView;

    /**
     * Many parameters share a type, so the argument order in bind must match this list exactly.
     * Swapping two TextInputEditText or TextInputLayout arguments would still compile but would
     * store views in the wrong fields. Values are stored without checks because bind has already
     * rejected nulls.
     */
    private RegistrationFormBinding2(FrameLayout rootView,
            AutoCompleteTextView dropdownInput, AppCompatButton saveButton,
            RadioGroup groupOne, RadioGroup groupTwo,
            TextInputEditText nameInput, TextInputEditText emailInput,
            TextInputEditText phoneInput, TextInputEditText addressInput,
            TextInputEditText cityInput, TextInputEditText zipInput,
            TextInputEditText noteInput, TextInputEditText extraInput,
            ImageView photoView, LinearLayout optionsLayout,
            TextInputLayout nameLayout, TextInputLayout emailLayout,
            TextInputLayout phoneLayout, RelativeLayout headerLayout,
            TextView headerText, TextInputLayout addressLayout,
            TextInputLayout cityLayout, TextInputLayout zipLayout,
            TextInputLayout noteLayout, TextInputLayout extraLayout,
            RadioButton optionOne, RadioButton optionTwo,
            RadioButton optionThree, RadioButton optionFour,
            ImageView closeView) {
        this.rootLayout = rootView;
        this.dropdownInput = dropdownInput;
        this.saveButton = saveButton;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.noteInput = noteInput;
        this.extraInput = extraInput;
        this.photoView = photoView;
        this.optionsLayout = optionsLayout;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.headerLayout = headerLayout;
        this.headerText = headerText;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.zipLayout = zipLayout;
        this.noteLayout = noteLayout;
        this.extraLayout = extraLayout;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.closeView = closeView;
    }

    /**
     * Returns the same FrameLayout that bind received; it is the view to add to a hierarchy or to
     * return from a fragment.
     */
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Every caller must pass a parent argument. It may be null only when attachToParent is false,
     * because addView is called on it otherwise.
     */
    public static RegistrationFormBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the form's own root rather than parent, while parent
        // still supplies layout params. That keeps the root handed to bind a FrameLayout whether
        // or not it is attached.
        View root = inflater.inflate(R.layout.registration_form, parent, false);
        // Attaching happens after inflation and before bind, so a missing child still throws, but
        // only after the root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a FrameLayout; the root is cast only in the final constructor call, so a
     * wrong root type is reported only after all 29 children were found.
     */
    public static RegistrationFormBinding2 bind(View rootView) {
        // Each required child is looked up in turn; a missing one leaves the block and is reported below.
        int id;
        // id holds the id of the current lookup, so a break leaves the failing id in it. For
        // example, if dropdown_input, save_button and group_one are found but group_two is not,
        // the exception names group_two, and none of the inputs are checked.
        missingId: {
            id = R.id.dropdown_input;
            // The cast applies to whatever view carries this id. A null result passes the cast and
            // is caught by the check below, while a view of the wrong type throws
            // ClassCastException at once.
            AutoCompleteTextView dropdownInput = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (dropdownInput == null) {
                break missingId;
            }

            id = R.id.save_button;
            AppCompatButton saveButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.group_one;
            RadioGroup groupOne = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (groupOne == null) {
                break missingId;
            }

            id = R.id.group_two;
            RadioGroup groupTwo = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (groupTwo == null) {
                break missingId;
            }

            // Inputs come before their layouts in this order, so if both name_input and
            // name_layout are missing, the reported id is name_input.
            id = R.id.name_input;
            TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.email_input;
            TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.phone_input;
            TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.address_input;
            TextInputEditText addressInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = R.id.city_input;
            TextInputEditText cityInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (cityInput == null) {
                break missingId;
            }

            id = R.id.zip_input;
            TextInputEditText zipInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (zipInput == null) {
                break missingId;
            }

            id = R.id.note_input;
            TextInputEditText noteInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = R.id.extra_input;
            TextInputEditText extraInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (extraInput == null) {
                break missingId;
            }

            id = R.id.photo_view;
            ImageView photoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.options_layout;
            LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = R.id.name_layout;
            TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.email_layout;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.phone_layout;
            TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = R.id.header_layout;
            RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.header_text;
            TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.address_layout;
            TextInputLayout addressLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            id = R.id.city_layout;
            TextInputLayout cityLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (cityLayout == null) {
                break missingId;
            }

            id = R.id.zip_layout;
            TextInputLayout zipLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (zipLayout == null) {
                break missingId;
            }

            id = R.id.note_layout;
            TextInputLayout noteLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (noteLayout == null) {
                break missingId;
            }

            id = R.id.extra_layout;
            TextInputLayout extraLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (extraLayout == null) {
                break missingId;
            }

            // The four radio buttons are checked last apart from close_view, so a failure here
            // means every input, layout and header view above was already found.
            id = R.id.option_one;
            RadioButton optionOne = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }

            id = R.id.option_two;
            RadioButton optionTwo = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = R.id.option_three;
            RadioButton optionThree = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (optionThree == null) {
                break missingId;
            }

            id = R.id.option_four;
            RadioButton optionFour = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (optionFour == null) {
                break missingId;
            }

            id = R.id.close_view;
            ImageView closeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order one for one, and the root
            // cast to FrameLayout happens here.
            return new RegistrationFormBinding2((FrameLayout) rootView, dropdownInput, saveButton,
                    groupOne, groupTwo, nameInput, emailInput, phoneInput, addressInput, cityInput,
                    zipInput, noteInput, extraInput, photoView, optionsLayout, nameLayout,
                    emailLayout, phoneLayout, headerLayout, headerText, addressLayout, cityLayout,
                    zipLayout, noteLayout, extraLayout, optionOne, optionTwo, optionThree,
                    optionFour, closeView);
        }
        // getResourceName turns the numeric id into its package:type/name string, so the message
        // shows which child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
