/*
 * Gives typed access to the views of a card layout whose root is a MaterialCardView. Only bind is
 * provided, so the caller must already hold the inflated root. bind casts that root, finds the six
 * child views in a fixed order, and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.card.MaterialCardView;

public final class CardListBinding4 {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Filled by casting the root, so it and rootView hold the same object.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView innerCard;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Private, so an instance only comes from bind after all six lookups have succeeded.
   */
  private CardListBinding4(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull RecyclerView recyclerView, @NonNull CardView innerCard, @NonNull View divider,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.innerCard = innerCard;
    this.divider = divider;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a MaterialCardView throws ClassCastException
      // instead of the missing-view exception below.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.item_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.inner_card;
      CardView innerCard = ViewBindings.findChildViewById(rootView, id);
      if (innerCard == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text1_4;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2_4;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // text3 is bound to R.id.text_view59, unlike text1 and text2, which use the text*_4 ids.
      id = R.id.text_view59;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      return new CardListBinding4((MaterialCardView) rootView, cardView, recyclerView, innerCard,
          divider, text1, text2, text3);
    }
    // id still holds the value set just before the failed lookup. For example, it is
    // R.id.divider_3 when only the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
