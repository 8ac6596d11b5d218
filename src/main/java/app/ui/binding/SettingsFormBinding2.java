/*
 * Collects the views of the settings_form_2 layout, rooted in a CoordinatorLayout, behind final
 * fields. They are seven TextInputEditText and seven TextInputLayout views, seven radio options,
 * three radio groups, a progress indicator, a submit button and a toolbar. Both inflate overloads
 * build the tree and hand its root to bind. bind looks up all twenty-seven children by id in a
 * fixed order and either throws naming the first absent id or passes them to the private
 * constructor. Nothing in this class links an option to a group or an input to a layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dornevia.digitalservices.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class SettingsFormBinding2 {
    /**
     * The CoordinatorLayout handed to bind; every public field was found beneath it.
     */
    private final CoordinatorLayout root;

    /**
     * Filled from the loading_indicator id.
     */
    public final LinearProgressIndicator progressBar;

    public final MaterialRadioButton fourthOption;

    public final MaterialRadioButton secondOption;

    public final MaterialRadioButton thirdOption;

    public final MaterialRadioButton fifthOption;

    public final MaterialRadioButton sixthOption;

    public final MaterialRadioButton seventhOption;

    public final MaterialRadioButton firstOption;

    /**
     * Filled from submit_button_5.
     */
    public final MaterialButton submitButton;

    /**
     * The groups are fields separate from the options; nothing here says which option sits in
     * which group, so check the layout before relying on a pairing.
     */
    public final RadioGroup thirdGroup;

    public final RadioGroup secondGroup;

    public final RadioGroup firstGroup;

    public final TextInputEditText fifthInput;

    public final TextInputEditText thirdInput;

    public final TextInputEditText sixthInput;

    public final TextInputEditText secondInput;

    public final TextInputEditText seventhInput;

    public final TextInputEditText firstInput;

    public final TextInputEditText fourthInput;

    public final TextInputLayout thirdLayout;

    public final TextInputLayout fifthLayout;

    public final TextInputLayout sixthLayout;

    public final TextInputLayout secondLayout;

    public final TextInputLayout seventhLayout;

    public final TextInputLayout firstLayout;

    public final TextInputLayout fourthLayout;

    /**
     * Filled from the toolbar_4 id.
     */
    public final Toolbar toolbar;

    /**
     * Takes twenty-eight arguments in an order unrelated to field or lookup order, for example
     * fourthOption, then secondOption, then thirdGroup. The one call in bind must match it
     * position by position. Because many arguments share a type, a slip compiles and binds the
     * wrong view.
     */
    private SettingsFormBinding2(@NonNull CoordinatorLayout root,
            @NonNull LinearProgressIndicator progressBar,
            @NonNull MaterialRadioButton fourthOption,
            @NonNull MaterialRadioButton secondOption, @NonNull RadioGroup thirdGroup,
            @NonNull MaterialRadioButton thirdOption, @NonNull RadioGroup secondGroup,
            @NonNull MaterialRadioButton fifthOption, @NonNull MaterialRadioButton sixthOption,
            @NonNull MaterialRadioButton seventhOption, @NonNull TextInputEditText fifthInput,
            @NonNull TextInputLayout thirdLayout, @NonNull MaterialRadioButton firstOption,
            @NonNull TextInputEditText thirdInput, @NonNull TextInputEditText sixthInput,
            @NonNull TextInputLayout fifthLayout, @NonNull MaterialButton submitButton,
            @NonNull TextInputEditText secondInput,
            @NonNull TextInputLayout sixthLayout, @NonNull TextInputEditText seventhInput,
            @NonNull TextInputLayout secondLayout, @NonNull RadioGroup firstGroup,
            @NonNull TextInputEditText firstInput, @NonNull TextInputLayout seventhLayout,
            @NonNull TextInputLayout firstLayout,
            @NonNull TextInputEditText fourthInput, @NonNull TextInputLayout fourthLayout,
            @NonNull Toolbar toolbar) {
        // The fields are final, so once assigned the binding never points at a different view.
        this.root = root;
        this.progressBar = progressBar;
        this.fourthOption = fourthOption;
        this.secondOption = secondOption;
        this.thirdGroup = thirdGroup;
        this.thirdOption = thirdOption;
        this.secondGroup = secondGroup;
        this.fifthOption = fifthOption;
        this.sixthOption = sixthOption;
        this.seventhOption = seventhOption;
        this.fifthInput = fifthInput;
        this.thirdLayout = thirdLayout;
        this.firstOption = firstOption;
        this.thirdInput = thirdInput;
        this.sixthInput = sixthInput;
        this.fifthLayout = fifthLayout;
        this.submitButton = submitButton;
        this.secondInput = secondInput;
        this.sixthLayout = sixthLayout;
        this.seventhInput = seventhInput;
        this.secondLayout = secondLayout;
        this.firstGroup = firstGroup;
        this.firstInput = firstInput;
        this.seventhLayout = seventhLayout;
        this.firstLayout = firstLayout;
        this.fourthInput = fourthInput;
        this.fourthLayout = fourthLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same CoordinatorLayout that bind received, the top of the inflated tree
        // after inflate.
        return root;
    }

    @NonNull
    public static SettingsFormBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container supplies layout parameters for the root and the
        // caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsFormBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout parameters; with attachToParent
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.settings_form_2, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        // Binding follows attachment, so a missing child is reported after the root is already
        // inside parent.
        return bind(root);
    }

    @NonNull
    public static SettingsFormBinding2 bind(@NonNull View rootView) {
        // Updated before every lookup so that, after a break, it names the view that was not
        // found.
        int id;
        // Leaving this block means the view with the current id is missing.
        missingId: {
            // The submit button is checked first; if it and any later view were both missing, only
            // submit_button_5 would be reported.
            id = R.id.submit_button_5;
            // The cast expects a MaterialButton; another view type under this id throws
            // ClassCastException instead of the missing-view error.
            MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.submit_button_5);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.first_input;
            // Input ids have no suffix, first_input through seventh_input, unlike the layout ids
            // further down; each field is tied to the layout only by the id in its lookup.
            TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.first_input);
            if (firstInput == null) {
                break missingId;
            }

            id = R.id.second_input;
            TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.second_input);
            if (secondInput == null) {
                break missingId;
            }

            id = R.id.third_input;
            TextInputEditText thirdInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.third_input);
            if (thirdInput == null) {
                break missingId;
            }

            id = R.id.fourth_input;
            TextInputEditText fourthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.fourth_input);
            if (fourthInput == null) {
                break missingId;
            }

            id = R.id.fifth_input;
            TextInputEditText fifthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.fifth_input);
            if (fifthInput == null) {
                break missingId;
            }

            id = R.id.sixth_input;
            TextInputEditText sixthInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.sixth_input);
            if (sixthInput == null) {
                break missingId;
            }

            id = R.id.seventh_input;
            TextInputEditText seventhInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.seventh_input);
            if (seventhInput == null) {
                break missingId;
            }

            id = R.id.loading_indicator;
            // Filled into progressBar; the cast throws ClassCastException if the view under
            // loading_indicator is not a LinearProgressIndicator.
            LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.loading_indicator);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.first_option;
            // Options are looked up one by one before any group, so an absent option is reported
            // ahead of an absent group.
            MaterialRadioButton firstOption = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.first_option);
            if (firstOption == null) {
                break missingId;
            }

            id = R.id.second_option;
            MaterialRadioButton secondOption = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.second_option);
            if (secondOption == null) {
                break missingId;
            }

            id = R.id.third_option;
            MaterialRadioButton thirdOption = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.third_option);
            if (thirdOption == null) {
                break missingId;
            }

            id = R.id.fourth_option;
            MaterialRadioButton fourthOption = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.fourth_option);
            if (fourthOption == null) {
                break missingId;
            }

            id = R.id.fifth_option;
            MaterialRadioButton fifthOption = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.fifth_option);
            if (fifthOption == null) {
                break missingId;
            }

            id = R.id.sixth_option;
            MaterialRadioButton sixthOption = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.sixth_option);
            if (sixthOption == null) {
                break missingId;
            }

            id = R.id.seventh_option;
            MaterialRadioButton seventhOption = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.seventh_option);
            if (seventhOption == null) {
                break missingId;
            }

            id = R.id.first_group;
            // The three RadioGroup lookups follow all seven options; a view of another type under
            // these ids fails the cast instead of returning null.
            RadioGroup firstGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.first_group);
            if (firstGroup == null) {
                break missingId;
            }

            id = R.id.second_group;
            RadioGroup secondGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.second_group);
            if (secondGroup == null) {
                break missingId;
            }

            id = R.id.third_group;
            RadioGroup thirdGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.third_group);
            if (thirdGroup == null) {
                break missingId;
            }

            id = R.id.first_layout_2;
            // Layout ids run first_layout_2 to fourth_layout_2, then fifth_layout to
            // seventh_layout without the suffix.
            TextInputLayout firstLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.first_layout_2);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.second_layout_2;
            TextInputLayout secondLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.second_layout_2);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.third_layout_2;
            TextInputLayout thirdLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.third_layout_2);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.fourth_layout_2;
            TextInputLayout fourthLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.fourth_layout_2);
            if (fourthLayout == null) {
                break missingId;
            }

            id = R.id.fifth_layout;
            TextInputLayout fifthLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.fifth_layout);
            if (fifthLayout == null) {
                break missingId;
            }

            id = R.id.sixth_layout;
            TextInputLayout sixthLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.sixth_layout);
            if (sixthLayout == null) {
                break missingId;
            }

            id = R.id.seventh_layout;
            // seventh_layout ends the layout lookups; a gap here is reported only when all earlier
            // views exist.
            TextInputLayout seventhLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.seventh_layout);
            if (seventhLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_4;
            // The toolbar is the last lookup, so it is reported only when every other child was
            // found.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar_4);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all twenty-seven lookups succeed; the root is rootView cast to
            // CoordinatorLayout, which fails with ClassCastException for any other root type.
            return new SettingsFormBinding2((CoordinatorLayout) rootView, progressBar, fourthOption, secondOption, thirdGroup, thirdOption, secondGroup, fifthOption, sixthOption, seventhOption, fifthInput, thirdLayout, firstOption, thirdInput, sixthInput, fifthLayout, submitButton, secondInput, sixthLayout, seventhInput, secondLayout, firstGroup, firstInput, seventhLayout, firstLayout, fourthInput, fourthLayout, toolbar);
        }
        // getResourceName expands the stored numeric id into its full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps the @NonNull result of bind; no partly filled binding is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
