/*
 * Keeps direct references to the views of the form_dialog layout, so callers reach each widget
 * through a field instead of repeated lookups. inflate builds the layout without attaching it,
 * adds it to the parent by hand when asked, and then passes the root to bind. bind finds each
 * child by id in a fixed order and calls the private constructor only after every lookup has
 * succeeded. As a result, every public field of an existing instance is non-null, and the
 * references stay fixed for the life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormDialogBinding {
  /**
   * This is the view getRoot returns. bind casts the incoming view to FrameLayout only after all
   * children are found, so a root of another type fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextInputEditText inputD;

  @NonNull
  public final TextInputEditText inputE;

  @NonNull
  public final TextInputEditText inputF;

  @NonNull
  public final LinearLayout layoutB;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout layoutC;

  /**
   * Declared as a RadioButton and looked up on its own, apart from toggleGroup.
   */
  @NonNull
  public final RadioButton switchButton;

  @NonNull
  public final RadioGroup toggleGroup;

  @NonNull
  public final AutoCompleteTextView dropdownA;

  @NonNull
  public final AutoCompleteTextView dropdownB;

  @NonNull
  public final AutoCompleteTextView dropdownC;

  @NonNull
  public final AutoCompleteTextView dropdownD;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final TextInputLayout fourthInputLayout;

  @NonNull
  public final TextInputLayout fifthInputLayout;

  @NonNull
  public final TextInputLayout sixthInputLayout;

  @NonNull
  public final TextInputLayout seventhInputLayout;

  @NonNull
  public final TextView helperText;

  /**
   * Private, so bind is the only way to get an instance. It stores the arguments as given and
   * checks none of them, because bind has already rejected every null.
   */
  private FormDialogBinding(@NonNull final FrameLayout rootView,
      @NonNull final ImageView avatarImage, @NonNull final MaterialButton saveButton,
      @NonNull final CheckBox checkBox, @NonNull final TextInputEditText inputD,
      @NonNull final TextInputEditText inputE, @NonNull final TextInputEditText inputF,
      @NonNull final LinearLayout layoutB, @NonNull final ImageView iconImage,
      @NonNull final LinearLayout layoutC, @NonNull final RadioButton switchButton,
      @NonNull final RadioGroup toggleGroup, @NonNull final AutoCompleteTextView dropdownA,
      @NonNull final AutoCompleteTextView dropdownB, @NonNull final AutoCompleteTextView dropdownC,
      @NonNull final AutoCompleteTextView dropdownD, @NonNull final TextInputLayout firstInputLayout,
      @NonNull final TextInputLayout secondInputLayout,
      @NonNull final TextInputLayout thirdInputLayout,
      @NonNull final TextInputLayout fourthInputLayout,
      @NonNull final TextInputLayout fifthInputLayout,
      @NonNull final TextInputLayout sixthInputLayout,
      @NonNull final TextInputLayout seventhInputLayout, @NonNull final TextView helperText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.saveButton = saveButton;
    this.checkBox = checkBox;
    this.inputD = inputD;
    this.inputE = inputE;
    this.inputF = inputF;
    this.layoutB = layoutB;
    this.iconImage = iconImage;
    this.layoutC = layoutC;
    this.switchButton = switchButton;
    this.toggleGroup = toggleGroup;
    this.dropdownA = dropdownA;
    this.dropdownB = dropdownB;
    this.dropdownC = dropdownC;
    this.dropdownD = dropdownD;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputLayout = thirdInputLayout;
    this.fourthInputLayout = fourthInputLayout;
    this.fifthInputLayout = fifthInputLayout;
    this.sixthInputLayout = sixthInputLayout;
    this.seventhInputLayout = seventhInputLayout;
    this.helperText = helperText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The real parent is passed with attachToRoot false, so the inflater can build layout params
    // suited to that parent while leaving the actual add to this method.
    View root = inflater.inflate(R.layout.form_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a child is missing the exception is thrown with the root
    // already attached to the parent.
    return bind(root);
  }

  // Looks up every required child view; throws if one of them is missing.
  @NonNull
  public static FormDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed, which is the id the error message reports.
    int id;
    // A null lookup breaks out of this block. The success path returns from inside it, so the code
    // after the block runs only on a miss.
    missingId: {
      // Lookups stop at the first miss. If both image_view and save_button are absent, only
      // image_view is named in the exception.
      id = R.id.image_view;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // inputD is bound from R.id.name_input, while inputE and inputF use ids that match their
      // field names.
      id = R.id.name_input;
      TextInputEditText inputD = ViewBindings.findChildViewById(rootView, id);
      if (inputD == null) {
        break missingId;
      }

      id = R.id.input_e;
      TextInputEditText inputE = ViewBindings.findChildViewById(rootView, id);
      if (inputE == null) {
        break missingId;
      }

      id = R.id.input_f;
      TextInputEditText inputF = ViewBindings.findChildViewById(rootView, id);
      if (inputF == null) {
        break missingId;
      }

      id = R.id.layout_b;
      LinearLayout layoutB = ViewBindings.findChildViewById(rootView, id);
      if (layoutB == null) {
        break missingId;
      }

      // iconImage comes from R.id.trailing_icon.
      id = R.id.trailing_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.layout_c;
      LinearLayout layoutC = ViewBindings.findChildViewById(rootView, id);
      if (layoutC == null) {
        break missingId;
      }

      id = R.id.switch_button;
      RadioButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.toggle_group;
      RadioGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.dropdown_a;
      AutoCompleteTextView dropdownA = ViewBindings.findChildViewById(rootView, id);
      if (dropdownA == null) {
        break missingId;
      }

      id = R.id.dropdown_b;
      AutoCompleteTextView dropdownB = ViewBindings.findChildViewById(rootView, id);
      if (dropdownB == null) {
        break missingId;
      }

      id = R.id.dropdown_c;
      AutoCompleteTextView dropdownC = ViewBindings.findChildViewById(rootView, id);
      if (dropdownC == null) {
        break missingId;
      }

      id = R.id.dropdown_d;
      AutoCompleteTextView dropdownD = ViewBindings.findChildViewById(rootView, id);
      if (dropdownD == null) {
        break missingId;
      }

      id = R.id.first_input_layout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.second_input_layout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.third_input_layout;
      TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = R.id.fourth_input_layout;
      TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthInputLayout == null) {
        break missingId;
      }

      id = R.id.fifth_input_layout;
      TextInputLayout fifthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthInputLayout == null) {
        break missingId;
      }

      id = R.id.sixth_input_layout;
      TextInputLayout sixthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthInputLayout == null) {
        break missingId;
      }

      id = R.id.seventh_input_layout;
      TextInputLayout seventhInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhInputLayout == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Swapping two views of the
      // same type, such as two TextInputLayouts, would compile but leave the fields pointing at
      // the wrong widgets.
      return new FormDialogBinding((FrameLayout) rootView, avatarImage, saveButton, checkBox,
          inputD, inputE, inputF, layoutB, iconImage, layoutC, switchButton, toggleGroup,
          dropdownA, dropdownB, dropdownC, dropdownD, firstInputLayout, secondInputLayout,
          thirdInputLayout, fourthInputLayout, fifthInputLayout, sixthInputLayout,
          seventhInputLayout, helperText);
    }
    // getResourceName returns the full package:type/entry form, so a missing helper_text produces
    // a message ending in id/helper_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
