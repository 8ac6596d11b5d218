/*
 * Binds the two children of the item_image layout: a ShapeableImageView and a TextView under a
 * LinearLayout root. inflate hands the inflated root to bind, which builds the binding only when
 * both views are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemImageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView toastIcon;

  @NonNull
  public final TextView toastText;

  private ItemImageBinding(@NonNull final LinearLayout rootView,
      @NonNull final ShapeableImageView toastIcon, @NonNull final TextView toastText) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastText = toastText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view; throws if one of them is missing.
  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // toastIcon is found under R.id.image, an id that differs from the field name.
      id = R.id.image;
      ShapeableImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A missing child is caught before this line, so a
      // wrong root type is the only failure that can occur here.
      return new ItemImageBinding((LinearLayout) rootView, toastIcon, toastText);
    }
    // Only the first missing id is reported. If both are absent, the message names image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
