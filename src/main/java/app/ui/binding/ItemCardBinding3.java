/*
 * Binds the item_card layout, whose root is a CardView holding three icons, an info row and four
 * text views. bind finds each child by id in a fixed order and fails on the first one missing,
 * with a NullPointerException that names it. Only one inflate entry point exists here, and it
 * takes a parent. inflate creates the views, and callers then read the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding3 {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Looked up by the id info_row and typed as LinearLayout; if that id sits on another view type,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout infoRow;

  /**
   * Found by the id card_title_text, not title_text; subtitleText likewise uses
   * card_subtitle_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  private ItemCardBinding3(@NonNull CardView rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView centerIcon, @NonNull ImageView rightIcon,
      @NonNull LinearLayout infoRow, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView dateText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.centerIcon = centerIcon;
    this.rightIcon = rightIcon;
    this.infoRow = infoRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.statusText = statusText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Takes a parent so the inflated card gets layout params from it; when attachToParent is false
   * the caller adds the root later.
   */
  @NonNull
  public static ItemCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      // Runs only on request; the inflater call above never attaches, so the root is never added
      // twice.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Eight lookups in declared order; the first absent view ends the block. With left_icon and
    // status_text both missing, only left_icon is reported.
    missingId: {
      id = R.id.left_icon;
      // findChildViewById is generic, so assigning its result to ImageView casts it; a view of
      // another type under this id throws ClassCastException.
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.center_icon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.info_row;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      // The id card_title_text fills the field titleText.
      id = R.id.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Last required view; once it is found, every id has been checked.
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all eight views are found; a root of another
      // type throws ClassCastException.
      return new ItemCardBinding3((CardView) rootView, leftIcon, centerIcon, rightIcon, infoRow,
          titleText, subtitleText, dateText, statusText);
    }
    // Reached only through a break; id still holds the value that was searched and not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, for example ending in :id/date_text
    // when date_text is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
