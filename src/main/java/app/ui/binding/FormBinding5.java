/*
 * Binds the form_5 layout, a ScrollView that holds a card, a submit button, seven text inputs,
 * three drop-down style inputs, an icon, a title and a nested section. inflate produces the tree
 * and optionally attaches it, then bind resolves every child by id in a fixed order. The nested
 * section becomes a ProgressCardBinding, so its own required views are checked during this same
 * bind call. A missing id ends binding with an exception naming that id, and no partial instance
 * is returned.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevia.digitalservices.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class FormBinding5 {
  /**
   * The scroll container the layout is inflated into; getRoot returns it.
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputEditText zipInput;

  @NonNull
  public final TextInputEditText notesInput;

  /**
   * Taken from the id icon in bind.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * A nested binding, not a view: bind wraps the view with id details_section in
   * ProgressCardBinding.
   */
  @NonNull
  public final ProgressCardBinding detailsSection;

  @NonNull
  public final AutoCompleteTextView countryInput;

  @NonNull
  public final AutoCompleteTextView stateInput;

  @NonNull
  public final AutoCompleteTextView typeInput;

  /**
   * Filled from the id text_view59.
   */
  @NonNull
  public final TextView titleText;

  private FormBinding5(@NonNull ScrollView rootView, @NonNull MaterialCardView cardView,
      @NonNull MaterialButton submitButton, @NonNull TextInputEditText nameInput,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputEditText addressInput, @NonNull TextInputEditText cityInput,
      @NonNull TextInputEditText zipInput, @NonNull TextInputEditText notesInput,
      @NonNull ImageView imageView, @NonNull ProgressCardBinding detailsSection,
      @NonNull AutoCompleteTextView countryInput, @NonNull AutoCompleteTextView stateInput,
      @NonNull AutoCompleteTextView typeInput, @NonNull TextView titleText) {
    this.root = rootView;
    this.cardView = cardView;
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.zipInput = zipInput;
    this.notesInput = notesInput;
    this.imageView = imageView;
    this.detailsSection = detailsSection;
    this.countryInput = countryInput;
    this.stateInput = stateInput;
    this.typeInput = typeInput;
    this.titleText = titleText;
  }

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FormBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the result is detached, and the root's layout_ attributes are not
    // applied against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never forwarded; the parent only supplies layout parameters, and the
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.form_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding5 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: any missing child breaks out with id naming it, skipping the constructor
    // call, so lookups after it never run.
    missingId: {
      id = R.id.card_view;
      // Casting happens before the null test, so a wrong view class here throws
      // ClassCastException, not the missing-view error.
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.submit_button_4;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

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

      id = R.id.notes_input;
      TextInputEditText notesInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.details_section;
      // Found as a generic View and handed to ProgressCardBinding.bind; an exception from that
      // call about its own missing children passes straight out of this method.
      View detailsSection = ViewBindings.findChildViewById(rootView, id);
      if (detailsSection == null) {
        break missingId;
      }
      ProgressCardBinding binding_detailsSection = ProgressCardBinding.bind(detailsSection);

      id = R.id.country_input;
      AutoCompleteTextView countryInput = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.state_input;
      AutoCompleteTextView stateInput = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.type_input;
      AutoCompleteTextView typeInput = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (typeInput == null) {
        break missingId;
      }

      id = R.id.text_view59;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The many TextInputEditText arguments share one type, so their order against the
      // constructor must be kept by hand; a swap compiles but binds the wrong inputs.
      return new FormBinding5((ScrollView) rootView, cardView, submitButton, nameInput, emailInput,
          phoneInput, addressInput, cityInput, zipInput, notesInput, imageView,
          binding_detailsSection, countryInput, stateInput, typeInput, titleText);
    }
    // Only a break reaches here; the id is turned into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
