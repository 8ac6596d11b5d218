/*
 * Binds a card layout that wraps a RecyclerView with a title and a subtitle. Only bind is
 * provided, so callers must supply an inflated view. bind casts the root to CardView first, then
 * finds three children by id, and fails on the first one missing with a NullPointerException that
 * names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class RecyclerCardBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView; bind stores the one cast root in both fields.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private RecyclerCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RecyclerView itemList, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static RecyclerCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The cast comes before any lookup, so a root that is not a CardView throws ClassCastException
    // before any id is checked.
    missingId: {
      CardView cardView = (CardView) rootView;

      id = R.id.item_list;
      // The result must be a RecyclerView; if it is another view type the assignment throws
      // ClassCastException.
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.list_title_text;
      // Found by the id list_title_text, so it differs from title_text in other layouts.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.list_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null; the root is cast again for the rootView
      // argument.
      return new RecyclerCardBinding((CardView) rootView, cardView, itemList, titleText,
          subtitleText);
    }
    // id at this point is the lookup that came back null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
