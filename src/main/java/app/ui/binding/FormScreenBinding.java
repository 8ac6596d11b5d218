/*
 * Binds the form_screen layout to one object of typed references: a ScrollView holding a submit
 * button, nineteen text input fields, nine input layouts and two included sections. inflate calls
 * inflateWithParent with no parent, and inflateWithParent builds the view tree and passes its root
 * to bind. bind looks each id up in a fixed order and exits the labelled block at the first one
 * that is absent. It then turns that id into its resource name for the NullPointerException
 * message. The two included sections are wrapped by their own binding classes, so their children
 * are reached through section and progressSection rather than through fields here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormScreenBinding {
  /**
   * Same ScrollView as the public scrollView field, because bind passes the one cast root for
   * both.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up first, under submit_button_3, so its absence is reported ahead of any other missing
   * child.
   */
  @NonNull
  public final AppCompatButton submitButton;

  /**
   * The nineteen edit texts are numbered in lookup order, and most ids follow that numbering. The
   * exceptions are editText6, editText9, editText10 and editText11, which come from name_input,
   * address_input, city_input and input_e.
   */
  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextInputEditText editText2;

  @NonNull
  public final TextInputEditText editText3;

  @NonNull
  public final TextInputEditText editText4;

  @NonNull
  public final TextInputEditText editText5;

  @NonNull
  public final TextInputEditText editText6;

  @NonNull
  public final TextInputEditText editText7;

  @NonNull
  public final TextInputEditText editText8;

  @NonNull
  public final TextInputEditText editText9;

  @NonNull
  public final TextInputEditText editText10;

  @NonNull
  public final TextInputEditText editText11;

  @NonNull
  public final TextInputEditText editText12;

  @NonNull
  public final TextInputEditText editText13;

  @NonNull
  public final TextInputEditText editText14;

  @NonNull
  public final TextInputEditText editText15;

  @NonNull
  public final TextInputEditText editText16;

  @NonNull
  public final TextInputEditText editText17;

  @NonNull
  public final TextInputEditText editText18;

  @NonNull
  public final TextInputEditText editText19;

  /**
   * The nine input layouts are bound from input_layout1_2 through input_layout3_2 for the first
   * three, and from input_layout4 through input_layout9 for the rest.
   */
  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final TextInputLayout inputLayout4;

  @NonNull
  public final TextInputLayout inputLayout5;

  @NonNull
  public final TextInputLayout inputLayout6;

  @NonNull
  public final TextInputLayout inputLayout7;

  @NonNull
  public final TextInputLayout inputLayout8;

  @NonNull
  public final TextInputLayout inputLayout9;

  /**
   * Binding for the layout included under the section id, built by ItemRowBinding.bind rather than
   * kept as a raw view.
   */
  @NonNull
  public final ItemRowBinding section;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Binding for the layout included under the included_binding id, built by
   * ProgressCardBinding.bind.
   */
  @NonNull
  public final ProgressCardBinding progressSection;

  /**
   * Private, so that instances come only from bind, which has already checked every reference for
   * null.
   */
  private FormScreenBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton submitButton,
      @NonNull TextInputEditText editText1, @NonNull TextInputEditText editText2,
      @NonNull TextInputEditText editText3, @NonNull TextInputEditText editText4,
      @NonNull TextInputEditText editText5, @NonNull TextInputEditText editText6,
      @NonNull TextInputEditText editText7, @NonNull TextInputEditText editText8,
      @NonNull TextInputEditText editText9, @NonNull TextInputEditText editText10,
      @NonNull TextInputEditText editText11, @NonNull TextInputEditText editText12,
      @NonNull TextInputEditText editText13, @NonNull TextInputEditText editText14,
      @NonNull TextInputEditText editText15, @NonNull TextInputEditText editText16,
      @NonNull TextInputEditText editText17, @NonNull TextInputEditText editText18,
      @NonNull TextInputEditText editText19, @NonNull TextInputLayout inputLayout1,
      @NonNull TextInputLayout inputLayout2, @NonNull TextInputLayout inputLayout3,
      @NonNull TextInputLayout inputLayout4, @NonNull TextInputLayout inputLayout5,
      @NonNull TextInputLayout inputLayout6, @NonNull TextInputLayout inputLayout7,
      @NonNull TextInputLayout inputLayout8, @NonNull TextInputLayout inputLayout9,
      @NonNull ItemRowBinding section, @NonNull ScrollView scrollView,
      @NonNull ProgressCardBinding progressSection) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.editText6 = editText6;
    this.editText7 = editText7;
    this.editText8 = editText8;
    this.editText9 = editText9;
    this.editText10 = editText10;
    this.editText11 = editText11;
    this.editText12 = editText12;
    this.editText13 = editText13;
    this.editText14 = editText14;
    this.editText15 = editText15;
    this.editText16 = editText16;
    this.editText17 = editText17;
    this.editText18 = editText18;
    this.editText19 = editText19;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.inputLayout5 = inputLayout5;
    this.inputLayout6 = inputLayout6;
    this.inputLayout7 = inputLayout7;
    this.inputLayout8 = inputLayout8;
    this.inputLayout9 = inputLayout9;
    this.section = section;
    this.scrollView = scrollView;
    this.progressSection = progressSection;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from that parent, while attachment is left to the check below. For that reason
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so a freshly inflated tree goes through exactly the same checks
    // as a view passed in directly.
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Resource id of the child being looked up, reported if it is missing.
    int id;
    // Every lookup runs inside this block. A break skips the constructor call and falls through to
    // the error path, with id still holding the id that was just tried.
    missingId: {
      id = R.id.submit_button_3;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.edit_text1;
      TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.edit_text2;
      TextInputEditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.edit_text3;
      TextInputEditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.edit_text4;
      TextInputEditText editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = R.id.edit_text5;
      TextInputEditText editText5 = ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText editText6 = ViewBindings.findChildViewById(rootView, id);
      if (editText6 == null) {
        break missingId;
      }

      id = R.id.edit_text7;
      TextInputEditText editText7 = ViewBindings.findChildViewById(rootView, id);
      if (editText7 == null) {
        break missingId;
      }

      id = R.id.edit_text8;
      TextInputEditText editText8 = ViewBindings.findChildViewById(rootView, id);
      if (editText8 == null) {
        break missingId;
      }

      id = R.id.address_input;
      TextInputEditText editText9 = ViewBindings.findChildViewById(rootView, id);
      if (editText9 == null) {
        break missingId;
      }

      id = R.id.city_input;
      TextInputEditText editText10 = ViewBindings.findChildViewById(rootView, id);
      if (editText10 == null) {
        break missingId;
      }

      id = R.id.input_e;
      TextInputEditText editText11 = ViewBindings.findChildViewById(rootView, id);
      if (editText11 == null) {
        break missingId;
      }

      id = R.id.edit_text12;
      TextInputEditText editText12 = ViewBindings.findChildViewById(rootView, id);
      if (editText12 == null) {
        break missingId;
      }

      id = R.id.edit_text13;
      TextInputEditText editText13 = ViewBindings.findChildViewById(rootView, id);
      if (editText13 == null) {
        break missingId;
      }

      id = R.id.edit_text14;
      TextInputEditText editText14 = ViewBindings.findChildViewById(rootView, id);
      if (editText14 == null) {
        break missingId;
      }

      id = R.id.edit_text15;
      TextInputEditText editText15 = ViewBindings.findChildViewById(rootView, id);
      if (editText15 == null) {
        break missingId;
      }

      id = R.id.edit_text16;
      TextInputEditText editText16 = ViewBindings.findChildViewById(rootView, id);
      if (editText16 == null) {
        break missingId;
      }

      id = R.id.edit_text17;
      TextInputEditText editText17 = ViewBindings.findChildViewById(rootView, id);
      if (editText17 == null) {
        break missingId;
      }

      id = R.id.edit_text18;
      TextInputEditText editText18 = ViewBindings.findChildViewById(rootView, id);
      if (editText18 == null) {
        break missingId;
      }

      id = R.id.edit_text19;
      TextInputEditText editText19 = ViewBindings.findChildViewById(rootView, id);
      if (editText19 == null) {
        break missingId;
      }

      id = R.id.input_layout1_2;
      TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.input_layout2_2;
      TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.input_layout3_2;
      TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.input_layout4;
      TextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = R.id.input_layout5;
      TextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout5 == null) {
        break missingId;
      }

      id = R.id.input_layout6;
      TextInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout6 == null) {
        break missingId;
      }

      id = R.id.input_layout7;
      TextInputLayout inputLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout7 == null) {
        break missingId;
      }

      id = R.id.input_layout8;
      TextInputLayout inputLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout8 == null) {
        break missingId;
      }

      id = R.id.input_layout9;
      TextInputLayout inputLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout9 == null) {
        break missingId;
      }

      id = R.id.section;
      // The included section is first found as a plain view, and ItemRowBinding.bind runs only
      // once that view is known to exist.
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      ItemRowBinding section = ItemRowBinding.bind(sectionView);

      // The cast sits between the section and progress-section lookups. A root that is not a
      // ScrollView raises ClassCastException only when every earlier child was found, and it does
      // so before included_binding is checked.
      ScrollView scrollView = (ScrollView) rootView;

      // This is the last lookup, so its absence is reported only after all other children and the
      // root cast have passed.
      id = R.id.included_binding;
      View progressSectionView = ViewBindings.findChildViewById(rootView, id);
      if (progressSectionView == null) {
        break missingId;
      }
      ProgressCardBinding progressSection = ProgressCardBinding.bind(progressSectionView);

      // Argument order must match the constructor's parameter list exactly. Most parameters share
      // a type, so a swapped pair would still compile and would bind the wrong views.
      return new FormScreenBinding(scrollView, submitButton, editText1, editText2, editText3,
          editText4, editText5, editText6, editText7, editText8, editText9, editText10,
          editText11, editText12, editText13, editText14, editText15, editText16, editText17,
          editText18, editText19, inputLayout1, inputLayout2, inputLayout3, inputLayout4,
          inputLayout5, inputLayout6, inputLayout7, inputLayout8, inputLayout9, section,
          scrollView, progressSection);
    }
    // id holds the id whose lookup failed, and getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
