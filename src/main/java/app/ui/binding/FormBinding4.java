/*
 * Binds the form_4 layout: a FrameLayout root with a button, an edit text, five text views and one
 * included layout wrapped in a ProgressCardBinding. inflate creates the layout and forwards its
 * root to bind. bind resolves the children by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so every field of a returned instance
 * is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class FormBinding4 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText editText;

  /**
   * Bound to R.id.label1.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Bound to R.id.error_text.
   */
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ProgressCardBinding includedBinding;

  private FormBinding4(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull EditText editText, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView labelText, @NonNull TextView hintText, @NonNull TextView footerText,
      @NonNull ProgressCardBinding includedBinding) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.includedBinding = includedBinding;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from returning the parent, so bind gets the inflated FrameLayout. A
    // non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.form_4, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent calls addView on null and throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding4 bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing ID. For example, if edit_text and footer_text are both
    // absent, only edit_text is reported.
    missingId: {
      id = R.id.button_2;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.included_binding;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Only once the included view itself is found is it passed to ProgressCardBinding.bind.
      // Whatever that call raises propagates out of this method unchanged, bypassing the throw
      // below.
      ProgressCardBinding binding_includedBinding = ProgressCardBinding.bind(includedBinding);

      // The root is cast, not searched for, so a root that is not a FrameLayout fails here with
      // ClassCastException.
      return new FormBinding4((FrameLayout) rootView, button, editText, titleText, subtitleText,
          labelText, hintText, footerText, binding_includedBinding);
    }
    // The message carries the package:type/entry name of the last attempted ID, such as one ending
    // in id/hint_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
