/*
 * Holds typed references to the views of the detail_scroll layout, whose root is a ScrollView.
 * inflate builds the view tree and hands it to bind. bind looks up each required child by id in a
 * fixed order, wraps the included recycler list view in its own binding, and returns one immutable
 * holder. The first child that cannot be found stops the lookup and is reported by resource name
 * in a NullPointerException.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class DetailScrollBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView card;

  /**
   * Refers to the same ScrollView as rootView, because bind casts the root itself rather than
   * looking up a child.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Wraps the view found under R.id.recyclerView, bound through RecyclerListBinding.bind.
   */
  @NonNull
  public final RecyclerListBinding includedLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private DetailScrollBinding(@NonNull ScrollView rootView, @NonNull MaterialCardView card,
      @NonNull ScrollView scrollView, @NonNull RecyclerListBinding includedLayout,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.card = card;
    this.scrollView = scrollView;
    this.includedLayout = includedLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the layout's own root. With true it would
    // return parent instead, and bind would then cast and search the wrong view. Attaching is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.detail_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScrollBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.detailCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails here with ClassCastException, but only after the
      // card lookup has passed.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.recyclerView;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so RecyclerListBinding.bind is never handed a missing
      // view.
      RecyclerListBinding binding_includedLayout = RecyclerListBinding.bind(includedLayout);

      id = R.id.detailTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new DetailScrollBinding((ScrollView) rootView, card, scrollView,
          binding_includedLayout, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
