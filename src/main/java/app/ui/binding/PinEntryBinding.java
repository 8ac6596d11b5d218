/*
 * Holds typed references to the views of the pin_entry layout, rooted at a ConstraintLayout.
 * inflate creates the tree and passes it to bind. bind finds two PinViews, an image, an included
 * row and a button by id, wraps the row in an ItemRowBinding, and builds an immutable holder. A
 * missing child stops the lookup and is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;

public final class PinEntryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PinView pinViewOne;

  @NonNull
  public final PinView pinViewTwo;

  @NonNull
  public final AppCompatButton button;

  /**
   * Wraps the view found under R.id.includedLayout, bound through ItemRowBinding.bind.
   */
  @NonNull
  public final ItemRowBinding includedLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * The parameter order (imageView, includedLayout, button) differs from the field declaration
   * order. bind passes its arguments in this constructor order, which is also its lookup order.
   */
  private PinEntryBinding(@NonNull ConstraintLayout rootView, @NonNull PinView pinViewOne,
      @NonNull PinView pinViewTwo, @NonNull ImageView imageView,
      @NonNull ItemRowBinding includedLayout, @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.pinViewOne = pinViewOne;
    this.pinViewTwo = pinViewTwo;
    this.imageView = imageView;
    this.includedLayout = includedLayout;
    this.button = button;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root of the returned binding is detached
    // and the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pin_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinEntryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pinViewOne;
      PinView pinViewOne = ViewBindings.findChildViewById(rootView, id);
      if (pinViewOne == null) {
        break missingId;
      }

      id = R.id.pinViewTwo;
      PinView pinViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (pinViewTwo == null) {
        break missingId;
      }

      id = R.id.pinImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.includedLayout;
      // Fetched as a plain View and handed to ItemRowBinding.bind, which supplies typed access to
      // the row's children.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      ItemRowBinding binding_includedLayout = ItemRowBinding.bind(includedLayout);

      id = R.id.pinButton;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all five lookups succeed.
      return new PinEntryBinding((ConstraintLayout) rootView, pinViewOne, pinViewTwo, imageView,
          binding_includedLayout, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
