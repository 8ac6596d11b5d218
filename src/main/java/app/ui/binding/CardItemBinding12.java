/*
 * Holds typed references to the views of the card_item_12 layout, so callers use fields instead of
 * repeated id lookups. inflate builds the view tree and hands its root to bind. bind looks up each
 * required child in a fixed order and either returns a fully populated instance or throws when an
 * id is missing. Every field is final and set once by the private constructor, so an instance
 * always refers to the single tree it was bound from.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dornevia.digitalservices.R;
import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding12 {
  /**
   * Same object as contentLayout; the class has no getter for it, so callers reach the root
   * through contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView valueText;

  private CardItemBinding12(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView dateText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.valueText = valueText;
  }

  @NonNull
  public static CardItemBinding12 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // happens through addView, and only when requested.
    View root = inflater.inflate(R.layout.card_item_12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding12 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks to the error path below with id still holding the
    // id that failed, and only a full pass reaches the return.
    missingId: {
      id = R.id.icon_image_2;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.card_view_5;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root doubles as contentLayout, so id is not updated here; a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.title_text_11;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_6;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.date_text_5;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.value_text_2;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new CardItemBinding12((ConstraintLayout) rootView, iconImage, cardView, contentLayout,
          titleText, subtitleText, dateText, valueText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing date_text_5 is reported under that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
