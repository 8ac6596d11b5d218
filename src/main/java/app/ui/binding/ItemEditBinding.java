/*
 * Binds the item_edit layout, a FrameLayout holding a button, an edit field, five text views and a
 * nested ProgressCardBinding section. There is no one-argument inflate, so callers always pass a
 * parent and an attach flag. bind looks up each child by id in sequence and builds the instance
 * only if all are present. A missing id ends binding with an exception naming that id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import com.dornevia.digitalservices.R;

public final class ItemEditBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final EditText valueInput;

  @NonNull
  public final TextView labelText;

  /**
   * Filled from the id subtitle_text; counterText comes from hint_text and helperText from
   * footer_text, so field names do not match ids.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView helperText;

  /**
   * Wraps the view with id included_binding; its own children are checked by
   * ProgressCardBinding.bind.
   */
  @NonNull
  public final ProgressCardBinding detailsSection;

  private ItemEditBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton actionButton,
      @NonNull EditText valueInput, @NonNull TextView labelText, @NonNull TextView hintText,
      @NonNull TextView errorText, @NonNull TextView counterText, @NonNull TextView helperText,
      @NonNull ProgressCardBinding detailsSection) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.valueInput = valueInput;
    this.labelText = labelText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.counterText = counterText;
    this.helperText = helperText;
    this.detailsSection = detailsSection;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still naming it, so the first missing child
    // is the one reported and later ones are not checked.
    missingId: {
      id = R.id.button_2;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText valueInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      // labelText is read from the id label1.
      id = R.id.label1;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView helperText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.included_binding;
      // Fetched as a plain View because ProgressCardBinding.bind resolves its children; that call
      // may throw for its own missing views.
      View detailsSection = ViewBindings.findChildViewById(rootView, id);
      if (detailsSection == null) {
        break missingId;
      }
      ProgressCardBinding binding_detailsSection = ProgressCardBinding.bind(detailsSection);

      // A root that is not a FrameLayout fails here with ClassCastException, after all children
      // were found.
      return new ItemEditBinding((FrameLayout) rootView, actionButton, valueInput, labelText,
          hintText, errorText, counterText, helperText, binding_detailsSection);
    }
    // Reached only by a break; getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
