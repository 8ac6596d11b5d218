/*
 * Holds the close and OK buttons of a custom dialog layout with its LinearLayout root. inflate
 * creates the view tree and bind looks up both buttons by id, closeButton first. A missing button
 * raises a NullPointerException naming its resource. A view of the wrong type raises a
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.my_custom_dialog (a message dialog with close and OK), written by hand. */
public final class MyCustomDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button okButton;

  private MyCustomDialogBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton, @NonNull Button okButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.okButton = okButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCustomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the dialog's own root for bind. It joins the parent only when
    // attachToParent is true, and that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.my_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCustomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // Example: a layout with closeButton but no okButton breaks here with id set to
      // R.id.okButton, so the exception names okButton. Without closeButton, this lookup never
      // runs.
      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }
      // Both buttons are found before the root is cast, so a non-LinearLayout root fails only
      // after the id checks pass.
      return new MyCustomDialogBinding((LinearLayout) rootView, closeButton, okButton);
    }
    // Reached only by break. getResourceName gives the full name of the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
