/*
 * Binds the two_button layout, a ConstraintLayout root with two buttons and a label, to typed
 * references. The one-argument inflate calls the three-argument overload with no parent, and that
 * overload builds the tree and passes its root to bind. bind checks button1, text_view and
 * button_3 in that order and throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class TwoButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button1;

  @NonNull
  public final TextView textView;

  /**
   * button2 is bound from the button_3 id, not from a name that matches the field.
   */
  @NonNull
  public final AppCompatButton button2;

  private TwoButtonBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button1,
      @NonNull TextView textView, @NonNull AppCompatButton button2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.textView = textView;
    this.button2 = button2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout parameters are not applied and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.two_button, parent, false);
    // With attachToParent true the root is added to parent here, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoButtonBinding bind(@NonNull View rootView) {
    // Resource id of the child being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.button1;
      AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.button_3;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      // The root cast follows all three lookups, so missing children are reported before a wrong
      // root type.
      return new TwoButtonBinding((ConstraintLayout) rootView, button1, textView, button2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
