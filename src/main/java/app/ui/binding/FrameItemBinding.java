/*
 * Gives typed access to a frame item layout: two images, a title text and two included
 * sub-layouts, each wrapped in its own binding type. inflate inflates the layout without attaching
 * it, adds the root to the parent only on request, then delegates to bind. bind resolves five
 * children in order and binds each include as soon as it is found. It throws a
 * NullPointerException naming the first absent id, and it requires a FrameLayout root, which it
 * casts when building the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

public final class FrameItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * Holds the result of FooterBinding.bind on the view found at included_row, not the raw view.
   */
  @NonNull
  public final FooterBinding includedRow;

  @NonNull
  public final RecyclerListBinding includedPrice;

  @NonNull
  public final TextView titleView;

  private FrameItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull FooterBinding includedRow,
      @NonNull RecyclerListBinding includedPrice, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.includedRow = includedRow;
    this.includedPrice = includedPrice;
    this.titleView = titleView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a non-null parent with attachToParent false gives the root layout params from that
   * parent without adding it, leaving attachment to the caller.
   */
  @NonNull
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed because LayoutInflater returns the parent, not the inflated root, when
    // attachToRoot is true; bind must receive the root. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.frame_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }
      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }
      id = R.id.included_row;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // Runs before included_price is looked up, so when included_price is missing,
      // FooterBinding.bind has already been called for the row before the exception is thrown.
      FooterBinding binding__includedRow = FooterBinding.bind(includedRow);
      id = R.id.included_price;
      View includedPrice = ViewBindings.findChildViewById(rootView, id);
      if (includedPrice == null) {
        break missingId;
      }
      RecyclerListBinding binding__includedPrice = RecyclerListBinding.bind(includedPrice);
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // The FrameLayout cast happens only after all five lookups succeed, so a wrong root type
      // surfaces as a ClassCastException rather than as a missing-view error.
      return new FrameItemBinding((FrameLayout) rootView, imageFirst, imageSecond,
          binding__includedRow, binding__includedPrice, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
