/*
 * Wraps an already-inflated card layout in typed view references; callers pass its root, which
 * must be a MaterialCardView. bind resolves the list and title children by id and throws naming
 * the first one that is absent.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class CardListBinding3 {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private CardListBinding3(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @NonNull
  public static CardListBinding3 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // cardView is the root cast before any id is assigned; a root that is not a card fails here
      // with ClassCastException rather than with the missing-view message.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CardListBinding3((MaterialCardView) rootView, cardView, recyclerView, titleText);
    }
    // id equals the lookup that failed: recyclerView if that was absent, otherwise titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
