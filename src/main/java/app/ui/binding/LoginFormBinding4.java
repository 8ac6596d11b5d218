/*
 * Binds the login_form_4 layout, whose root is a RelativeLayout, to seventeen typed child views.
 * These are two text inputs with their TextInputLayout wrappers, rows holding a label and a check
 * box, error and helper texts, title texts, and two AppCompatButton actions with a footer. inflate
 * creates the layout and passes its root to bind. bind looks up each child by ID in a fixed order
 * and stops at the first miss with a NullPointerException naming the ID, so a returned instance
 * has no null fields. The binding only holds references and sets no listeners or state on the
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFormBinding4 {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.container. findChildViewById searches only below the root, so this is never the
   * same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Bound to R.id.email_input_2; its wrapper layout is held separately in emailLayout.
   */
  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final RelativeLayout rememberRow;

  @NonNull
  public final TextView rememberLabel;

  @NonNull
  public final RelativeLayout forgotRow;

  /**
   * Bound to R.id.remember_check_box. It is looked up after both rows, so a missing rememberRow is
   * reported first.
   */
  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final AppCompatButton signUpButton;

  private LoginFormBinding4(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText passwordInput,
      @NonNull RelativeLayout rememberRow, @NonNull TextView rememberLabel,
      @NonNull RelativeLayout forgotRow, @NonNull CheckBox rememberCheckBox,
      @NonNull TextView errorText, @NonNull TextView helperText,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull AppCompatButton loginButton,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerText,
      @NonNull AppCompatButton signUpButton) {
    this.rootView = rootView;
    this.container = container;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.rememberRow = rememberRow;
    this.rememberLabel = rememberLabel;
    this.forgotRow = forgotRow;
    this.rememberCheckBox = rememberCheckBox;
    this.errorText = errorText;
    this.helperText = helperText;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.loginButton = loginButton;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.signUpButton = signUpButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated RelativeLayout rather than parent; attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.login_form_4, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding4 bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was absent.
    int id;
    // Every null result breaks to the throw below; only after all seventeen lookups succeed does
    // the block return. With both email_input_2 and sign_up_button absent, only email_input_2 is
    // named.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.email_input_2;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.password_input_2;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.remember_row;
      RelativeLayout rememberRow = ViewBindings.findChildViewById(rootView, id);
      if (rememberRow == null) {
        break missingId;
      }

      id = R.id.remember_label;
      TextView rememberLabel = ViewBindings.findChildViewById(rootView, id);
      if (rememberLabel == null) {
        break missingId;
      }

      id = R.id.forgot_row;
      RelativeLayout forgotRow = ViewBindings.findChildViewById(rootView, id);
      if (forgotRow == null) {
        break missingId;
      }

      id = R.id.remember_check_box;
      CheckBox rememberCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      id = R.id.error_text_3;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.helper_text_2;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      // The TextInputLayout wrappers are checked after the edit fields and text views they relate
      // to. Their absence is therefore reported only when every earlier lookup has succeeded.
      id = R.id.email_layout_2;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.title_text_16;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_13;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.login_button;
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.footer_layout_5;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_text_8;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      AppCompatButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails with
      // ClassCastException after all children were found.
      return new LoginFormBinding4((RelativeLayout) rootView, container, emailInput, passwordInput,
          rememberRow, rememberLabel, forgotRow, rememberCheckBox, errorText, helperText,
          emailLayout, passwordLayout, titleText, subtitleText, loginButton, footerLayout,
          footerText, signUpButton);
    }
    // getResourceName yields the full package:type/entry name, so a missing login_button gives a
    // message ending in id/login_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
