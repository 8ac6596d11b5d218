/*
 * Wraps an already inflated card layout: bind casts the given root to a MaterialCardView, looks up
 * the list and title views by id, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardListBinding {
  /**
   * Holds the same card object as cardView, because bind passes the cast root for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  private CardListBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull RecyclerView itemList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.itemList = itemList;
    this.titleText = titleText;
  }

  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup and is unguarded, so a root that is not a MaterialCardView
      // throws ClassCastException before any id is checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.card_item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CardListBinding(cardView, cardView, itemList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
