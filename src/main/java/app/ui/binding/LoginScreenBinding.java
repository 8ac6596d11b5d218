/*
 * Binds the login_screen layout, a CoordinatorLayout with a toolbar, title and subtitle texts,
 * three text inputs and a submit button. inflate builds the tree and hands the root to bind. bind
 * resolves each child by id in the order written and stops at the first one missing. The root is
 * kept both as rootView and as contentLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;

public final class LoginScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextInputEditText passwordInput;

  /**
   * The root itself; bind fills it without a lookup, so it equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextInputEditText confirmInput;

  /**
   * Taken from the id toast_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  private LoginScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText usernameInput, @NonNull TextInputEditText passwordInput,
      @NonNull CoordinatorLayout contentLayout, @NonNull Button submitButton,
      @NonNull TextInputEditText confirmInput, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.contentLayout = contentLayout;
    this.submitButton = submitButton;
    this.confirmInput = confirmInput;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root's layout_ attributes are not resolved against a parent, and
    // the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; addView below attaches only when the flag is set, with the parent's
    // layout parameters already applied.
    View root = inflater.inflate(R.layout.login_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this block with id naming the missing view,
    // skipping the return.
    missingId: {
      id = R.id.username_input;
      // The cast runs before the null check, so a view of another class under this id throws
      // ClassCastException instead.
      TextInputEditText usernameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // Root cast with no lookup and no change to id; a non-CoordinatorLayout root fails here with
      // ClassCastException.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.submit_button_7;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.confirm_input;
      TextInputEditText confirmInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmInput == null) {
        break missingId;
      }

      id = R.id.toast_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_2;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Uses the same id, toolbar_4, as DetailScreenBinding2's toolbar.
      id = R.id.toolbar_4;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Three arguments share TextInputEditText and two share TextView, so their order must match
      // the constructor by hand.
      return new LoginScreenBinding((CoordinatorLayout) rootView, usernameInput, passwordInput,
          contentLayout, submitButton, confirmInput, titleText, subtitleText, toolbar);
    }
    // Only a break reaches here; getResourceName formats the id as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
