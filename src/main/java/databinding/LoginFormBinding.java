/*
 * Binds R.layout.fragment_user_login to typed fields for a login form: two text inputs, a button,
 * a checkbox and three TextViews. inflate exists only in the three-argument form; it inflates
 * detached, attaches on request and passes the root to bind. bind looks up the seven ids in a
 * fixed order. It either returns a binding with every field set or throws a NullPointerException
 * naming the first missing id, and the ids after it are never looked up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of R.layout.fragment_user_login (member login form), written by hand. */
public final class LoginFormBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final TextView signUpButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters of the same type, such as emailInput and passwordInput or the three TextViews, must
   * stay in the same order as the call at the end of bind; a swap compiles and silently mis-wires.
   */
  private LoginFormBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText emailInput,
      @NonNull Button loginButton, @NonNull TextInputEditText passwordInput,
      @NonNull CheckBox rememberCheckBox, @NonNull TextView signUpButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.rememberCheckBox = rememberCheckBox;
    this.signUpButton = signUpButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding the view; the addView below does it, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is read only after a break, to name the missing view.
    int id;
    missingId: {
      id = R.id.emailInput;
      // The input is assigned as a Material TextInputEditText; a view of another type under this
      // id throws ClassCastException rather than the missing-view message.
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }
      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      id = R.id.rememberCheckBox;
      // Example: if rememberCheckBox is absent, the first three lookups succeed and the block
      // breaks here, so the message names rememberCheckBox; signUpButton, subtitleText and
      // titleText are not checked.
      CheckBox rememberCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }
      id = R.id.signUpButton;
      TextView signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      return new LoginFormBinding((LinearLayout) rootView, emailInput, loginButton, passwordInput,
          rememberCheckBox, signUpButton, subtitleText, titleText);
    }
    // Converts the failing id to its full resource name, in the form package:id/name, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
