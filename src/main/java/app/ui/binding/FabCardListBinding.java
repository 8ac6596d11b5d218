/*
 * Holds typed references to the views of the fab_card_list layout. The included layout found under
 * header_binding is wrapped in its own FooterBinding. Both inflate methods inflate the layout and
 * delegate to bind. bind looks up each required view in a fixed order, binds the include as soon
 * as it is found, and throws NullPointerException naming the first absent id. The root must be a
 * RelativeLayout; it is cast when the binding is built.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabCardListBinding {
  /**
   * The root view of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final ImageView coverImage;

  /**
   * Unlike the other fields, this holds a nested binding object rather than a view; the include's
   * own views are reached through its fields.
   */
  @NonNull
  public final FooterBinding emptyState;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final RelativeLayout headerRow;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RelativeLayout footerRow;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView actionText;

  /**
   * Called only from bind, after every lookup has returned non-null. The argument order must match
   * that call one for one, because many parameters are TextViews and a swap would still compile.
   */
  private FabCardListBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull ImageView coverImage,
      @NonNull FooterBinding emptyState, @NonNull CardView cardView,
      @NonNull TextView cardTitle, @NonNull LinearLayout detailRow,
      @NonNull RelativeLayout headerRow, @NonNull TextView headerText,
      @NonNull RelativeLayout footerRow, @NonNull TextView dateText, @NonNull TextView timeText,
      @NonNull TextView locationText, @NonNull RecyclerView itemList,
      @NonNull TextView ratingText, @NonNull TextView reviewText, @NonNull TextView countText,
      @NonNull TextView tagText, @NonNull TextView statusText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.coverImage = coverImage;
    this.emptyState = emptyState;
    this.cardView = cardView;
    this.cardTitle = cardTitle;
    this.detailRow = detailRow;
    this.headerRow = headerRow;
    this.headerText = headerText;
    this.footerRow = footerRow;
    this.dateText = dateText;
    this.timeText = timeText;
    this.locationText = locationText;
    this.itemList = itemList;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.countText = countText;
    this.tagText = tagText;
    this.statusText = statusText;
    this.actionText = actionText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot to a hierarchy
   * itself.
   */
  @NonNull
  public static FabCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fab_card_list, optionally adds it to parent, and binds it. Setting attachToParent to
   * true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FabCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so the inflater returns the layout's own root, not the parent,
    // while still using parent for layout params. The manual addView below then does the
    // attaching.
    View root = inflater.inflate(R.layout.fab_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an inflated root. It throws NullPointerException for the first missing
   * id and ClassCastException for a view or root of the wrong type.
   */
  @NonNull
  public static FabCardListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so a break leaves it on the view that was absent. For
    // example, if add_button and image_view are found but header_binding is not, id equals
    // R.id.header_binding when the block exits.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.header_binding;
      // The include is fetched as a plain View, because only its root id is checked here; its
      // inner views are looked up by FooterBinding.bind in the next step.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The include is bound before the remaining ids are checked. If FooterBinding.bind throws,
      // that exception surfaces ahead of any missing card_view_6 or later view.
      FooterBinding binding_emptyState = FooterBinding.bind(emptyState);

      id = R.id.card_view_6;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.detail_row;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = R.id.header_row;
      RelativeLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.label;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.action_block;
      RelativeLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.footer_title;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.footer_subtitle;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.footer_caption;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.price_text_2;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.old_price_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.rating_text_2;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.count_text_2;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.date_text_3;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.action_text_2;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a RelativeLayout, after all ids have already been found.
      return new FabCardListBinding((RelativeLayout) rootView, addButton, coverImage,
          binding_emptyState, cardView, cardTitle, detailRow, headerRow, headerText, footerRow,
          dateText, timeText, locationText, itemList, ratingText, reviewText, countText, tagText,
          statusText, actionText);
    }
    // Runs only after a break; getResourceName maps the numeric id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries that name, so the failure identifies the view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
