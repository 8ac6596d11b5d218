/*
 * Gives typed access to the thirteen child views of the activity_form layout: images, a submit
 * button, text fields with their input layouts, two dropdowns and a radio group. inflate builds
 * the layout detached from any parent, optionally attaches it, and passes the root to bind. bind
 * resolves every child by id in declaration order and either returns the fully populated holder of
 * final fields or throws at the first absent view. Every view field passed a null check, so
 * callers can use them without checks.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class FormBinding3 {
  /**
   * The layout's root, private and exposed through getRoot; the constructor receives it as the
   * bound view cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AutoCompleteTextView dropdownOne;

  @NonNull
  public final AutoCompleteTextView dropdownTwo;

  @NonNull
  public final TextInputLayout inputLayoutOne;

  @NonNull
  public final TextInputLayout inputLayoutTwo;

  @NonNull
  public final TextInputLayout inputLayoutThree;

  @NonNull
  public final TextView hintText;

  private FormBinding3(@NonNull FrameLayout rootView, @NonNull ImageView logoImage,
      @NonNull MaterialButton submitButton, @NonNull TextInputEditText inputEditText,
      @NonNull LinearLayout optionsLayout, @NonNull ImageView photoImage,
      @NonNull RadioButton radioButton, @NonNull RadioGroup radioGroup,
      @NonNull AutoCompleteTextView dropdownOne, @NonNull AutoCompleteTextView dropdownTwo,
      @NonNull TextInputLayout inputLayoutOne, @NonNull TextInputLayout inputLayoutTwo,
      @NonNull TextInputLayout inputLayoutThree, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.submitButton = submitButton;
    this.inputEditText = inputEditText;
    this.optionsLayout = optionsLayout;
    this.photoImage = photoImage;
    this.radioButton = radioButton;
    this.radioGroup = radioGroup;
    this.dropdownOne = dropdownOne;
    this.dropdownTwo = dropdownTwo;
    this.inputLayoutOne = inputLayoutOne;
    this.inputLayoutTwo = inputLayoutTwo;
    this.inputLayoutThree = inputLayoutThree;
    this.hintText = hintText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout parameters from parent while
    // still returning the new root; the explicit addView afterwards does the attaching.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed before anything is constructed, so a partly bound form is never
   * returned.
   */
  @NonNull
  public static FormBinding3 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Labelled block: each null result breaks out to the error path below and skips the
    // constructor; reaching the end of the block means all thirteen views were found.
    missingId: {
      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.dropdownOne;
      AutoCompleteTextView dropdownOne = ViewBindings.findChildViewById(rootView, id);
      if (dropdownOne == null) {
        break missingId;
      }

      id = R.id.dropdownTwo;
      AutoCompleteTextView dropdownTwo = ViewBindings.findChildViewById(rootView, id);
      if (dropdownTwo == null) {
        break missingId;
      }

      id = R.id.inputLayoutOne;
      TextInputLayout inputLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOne == null) {
        break missingId;
      }

      id = R.id.inputLayoutTwo;
      TextInputLayout inputLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTwo == null) {
        break missingId;
      }

      id = R.id.inputLayoutThree;
      TextInputLayout inputLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutThree == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all thirteen lookups; a root of another
      // type throws ClassCastException even when every child exists.
      return new FormBinding3((FrameLayout) rootView, logoImage, submitButton, inputEditText,
          optionsLayout, photoImage, radioButton, radioGroup, dropdownOne, dropdownTwo,
          inputLayoutOne, inputLayoutTwo, inputLayoutThree, hintText);
    }
    // id still holds the failed lookup: if radioGroup is absent, the six earlier lookups passed
    // and the message is "Missing required view with ID: " followed by radioGroup's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
