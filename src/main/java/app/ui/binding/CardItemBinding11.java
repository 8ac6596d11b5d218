/*
 * Gives typed, non-null access to the eighteen required views of the card_item_11 layout, whose
 * root is a RelativeLayout returned by getRoot(). The one-argument inflate forwards to the
 * three-argument form with no parent. That form inflates the layout and passes its root to bind,
 * which may also be called on a root inflated elsewhere. bind resolves each child by ID in a fixed
 * order and stops with a NullPointerException at the first ID not found, so no field of a built
 * instance is null. Several fields are bound to IDs whose names differ from the field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class CardItemBinding11 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Bound to R.id.title.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Bound to R.id.card_title.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Bound to R.id.detail_row.
   */
  @NonNull
  public final LinearLayout leftLayout;

  /**
   * Bound to R.id.sort_row.
   */
  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Bound to R.id.label, inside the lookup order right after header_row.
   */
  @NonNull
  public final TextView headerText;

  /**
   * Bound to R.id.action_block.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final TextView footerSubtitle;

  @NonNull
  public final TextView footerCaption;

  /**
   * Bound to R.id.back_icon.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  private CardItemBinding11(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout headerLayout,
      @NonNull TextView headerText, @NonNull RelativeLayout footerLayout,
      @NonNull TextView footerTitle, @NonNull TextView footerSubtitle,
      @NonNull TextView footerCaption, @NonNull ImageView iconImage, @NonNull TextView priceText,
      @NonNull TextView oldPriceText, @NonNull TextView ratingText, @NonNull TextView countText,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.footerLayout = footerLayout;
    this.footerTitle = footerTitle;
    this.footerSubtitle = footerSubtitle;
    this.footerCaption = footerCaption;
    this.iconImage = iconImage;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.ratingText = ratingText;
    this.countText = countText;
    this.dateText = dateText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding11 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root takes no layout params from a container and is left
    // unattached. attachToParent must stay false here, since addView on the null parent would
    // throw.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding11 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent instead of the inflated root. Attaching,
    // when asked for, happens explicitly on the next lines, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.card_item_11, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding11 bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the code after the block can name the one that failed.
    int id;
    // Each null result breaks here to the throw below, and only a complete set of eighteen views
    // reaches the return. Because the order is fixed, if both card_view_6 and date_text_3 are
    // absent, only card_view_6 is reported, and the error moves to the next missing ID once that
    // one is restored.
    missingId: {
      id = R.id.card_view_6;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_row;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.sort_row;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_2;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_row;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.action_block;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_title;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = R.id.footer_subtitle;
      TextView footerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (footerSubtitle == null) {
        break missingId;
      }

      id = R.id.footer_caption;
      TextView footerCaption = ViewBindings.findChildViewById(rootView, id);
      if (footerCaption == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.price_text_2;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.old_price_text;
      TextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.rating_text_2;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.count_text_2;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.date_text_3;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here with
      // ClassCastException even when every child was found.
      return new CardItemBinding11((RelativeLayout) rootView, cardView, titleText, subtitleText,
          leftLayout, rightLayout, recyclerView, headerLayout, headerText, footerLayout, footerTitle,
          footerSubtitle, footerCaption, iconImage, priceText, oldPriceText, ratingText, countText,
          dateText);
    }
    // getResourceName turns the last attempted ID into its package:type/entry name. For example, a
    // missing price_text_2 yields a message ending in id/price_text_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
