/*
 * Inflates or wraps the card payment form and looks up eleven views once: the card type dropdown,
 * the details layout, five text inputs, the submit button, and the OTP layout, input and verify
 * button. Both inflate overloads end in bind. bind looks the views up in a fixed order and throws
 * on the first one missing, so a binding it returns has every field set. The class holds only view
 * references and adds no behaviour of its own.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of R.layout.credit_card_payment, resolved once by bind.
 */
public final class CreditCardPaymentBinding {
  /**
   * The layout's root, cast from the view passed to bind. getRoot hands it back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView cardTypeDropdown;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText mobileInput;

  @NonNull
  public final TextInputEditText cardNumberInput;

  @NonNull
  public final TextInputEditText confirmCardNumberInput;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout otpLayout;

  @NonNull
  public final TextInputEditText otpInput;

  @NonNull
  public final Button verifyOtpButton;

  /**
   * Private, so instances come only from bind, after each of the eleven lookups has returned
   * non-null.
   */
  private CreditCardPaymentBinding(@NonNull LinearLayout rootView, @NonNull AutoCompleteTextView cardTypeDropdown, @NonNull LinearLayout detailsLayout, @NonNull TextInputEditText nameInput, @NonNull TextInputEditText mobileInput, @NonNull TextInputEditText cardNumberInput, @NonNull TextInputEditText confirmCardNumberInput, @NonNull TextInputEditText amountInput, @NonNull Button submitButton, @NonNull LinearLayout otpLayout, @NonNull TextInputEditText otpInput, @NonNull Button verifyOtpButton) {
    this.rootView = rootView;
    this.cardTypeDropdown = cardTypeDropdown;
    this.detailsLayout = detailsLayout;
    this.nameInput = nameInput;
    this.mobileInput = mobileInput;
    this.cardNumberInput = cardNumberInput;
    this.confirmCardNumberInput = confirmCardNumberInput;
    this.amountInput = amountInput;
    this.submitButton = submitButton;
    this.otpLayout = otpLayout;
    this.otpInput = otpInput;
    this.verifyOtpButton = verifyOtpButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditCardPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the new root. It is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.credit_card_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardPaymentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labelled block can name the
    // view that was missing.
    int id;
    // A break out of this block skips the constructor and falls through to the throw. Completing
    // the block returns early instead.
    missingId: {
      id = R.id.cardTypeDropdown;
      // findChildViewById returns the descendant typed to the declared variable. A view of another
      // type under this id therefore fails with ClassCastException, not the missing-view error.
      AutoCompleteTextView cardTypeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeDropdown == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.mobileInput;
      TextInputEditText mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.cardNumberInput;
      TextInputEditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.confirmCardNumberInput;
      TextInputEditText confirmCardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmCardNumberInput == null) {
        break missingId;
      }

      id = R.id.amountInput;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.otpLayout;
      LinearLayout otpLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpLayout == null) {
        break missingId;
      }

      id = R.id.otpInput;
      TextInputEditText otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.verifyOtpButton;
      Button verifyOtpButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyOtpButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Five TextInputEditText arguments
      // come in a row, so swapping two still compiles but binds the wrong inputs to the fields.
      return new CreditCardPaymentBinding((LinearLayout) rootView, cardTypeDropdown, detailsLayout, nameInput, mobileInput, cardNumberInput, confirmCardNumberInput, amountInput, submitButton, otpLayout, otpInput, verifyOtpButton);
    }
    // getResourceName turns the stored id into its resource name. For example, a missing otpInput
    // gives a message that ends in id/otpInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
