/*
 * Holds the views of a card layout: an ImageView and three CardViews under a LinearLayout root.
 * inflate creates the views and passes the root to bind, which looks the four children up in
 * declared order. Each card is exposed as a CardView field, so callers can reach it directly. The
 * first child not found is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of R.layout.quad_card, resolved once by bind.
 */
public final class QuadCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardFour;

  private QuadCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull CardView cardOne, @NonNull CardView cardThree, @NonNull CardView cardFour) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.cardOne = cardOne;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuadCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so that the returned view is this layout's root, which bind needs.
    // attachToParent true then adds it to the parent, and a null parent with that flag throws at
    // addView.
    View root = inflater.inflate(R.layout.quad_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuadCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImage;
      // A null result means the id is not found below rootView. A found view of another type
      // throws ClassCastException on assignment.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.cardOne;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.cardThree;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      // Example: with iconImage, cardOne and cardThree present but cardFour absent, the block
      // breaks here with id set to R.id.cardFour, and the message names cardFour.
      id = R.id.cardFour;
      CardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four lookups succeed.
      return new QuadCardBinding((LinearLayout) rootView, iconImage, cardOne, cardThree, cardFour);
    }
    // Reached only when a lookup broke out. getResourceName turns that id into the name shown in
    // the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
