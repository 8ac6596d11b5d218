/*
 * Binds the shimmer_list layout, whose root is a MaterialCardView, to typed references for its
 * children: a button, two plain views, two linear layouts, a frame layout, an image, a
 * RecyclerView, a shimmer placeholder layout and two labels. inflate builds the tree from that
 * resource and hands its root to bind. bind finds each child by id in a fixed order and stops at
 * the first absent one, reporting its resource name in a NullPointerException. If every child is
 * found, it builds the binding through the private constructor. The root is stored twice, as
 * rootView and as cardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ShimmerListBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * divider and separator are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final View separator;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound like any other child; nothing in this class starts or stops its shimmer animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private ShimmerListBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton button,
      @NonNull MaterialCardView cardView, @NonNull View divider,
      @NonNull LinearLayout linearLayout1, @NonNull View separator,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout2, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.button = button;
    this.cardView = cardView;
    this.divider = divider;
    this.linearLayout1 = linearLayout1;
    this.separator = separator;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.linearLayout2 = linearLayout2;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only derives layout parameters from parent. When
    // attachToParent is true the root is added directly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.shimmer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding bind(@NonNull View rootView) {
    // Resource id of the child being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast happens after the button lookup. A missing button is therefore reported even when
      // the root is not a MaterialCardView; otherwise a wrong root type raises ClassCastException
      // before any other child is checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.linear_layout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Several ids carry numeric suffixes, such as image_view_2, recycler_view_3, text_view1_2
      // and text_view2_2. The suffixed name is the one that must exist in the layout.
      id = R.id.image_view_2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear_layout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.recycler_view_3;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.text_view1_2;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view2_2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // cardView appears twice because the root fills both the rootView and the cardView
      // parameters.
      return new ShimmerListBinding(cardView, button, cardView, divider, linearLayout1, separator,
          frameLayout, imageView, linearLayout2, recyclerView, shimmerLayout, textView1,
          textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
