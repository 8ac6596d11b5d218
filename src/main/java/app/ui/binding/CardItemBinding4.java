/*
 * Holds typed references to the views of the card_item_4 layout, so callers can reach each view
 * without repeated lookups. inflate builds the view tree and passes it to bind. bind looks up each
 * required child by id in a fixed order, stops at the first one absent and throws a
 * NullPointerException that names that id. The root must be a CardView, and every field is final
 * once the constructor runs.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class CardItemBinding4 {
  /**
   * Returned by getRoot; it holds the same object as cardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Holds the same CardView as rootView, because bind takes it from a cast of the root rather than
   * from a child lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView subheadline;

  @NonNull
  public final TextView detailOne;

  @NonNull
  public final TextView detailTwo;

  @NonNull
  public final TextView detailThree;

  @NonNull
  public final TextView footnote;

  @NonNull
  public final TextView captionOne;

  @NonNull
  public final TextView captionTwo;

  @NonNull
  public final TextView captionThree;

  /**
   * Private, so instances come only from bind, which has already found every argument before
   * calling it.
   */
  private CardItemBinding4(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout constraintContainer, @NonNull CardView cardView,
      @NonNull TextView headline, @NonNull TextView subheadline, @NonNull TextView detailOne,
      @NonNull TextView detailTwo, @NonNull TextView detailThree, @NonNull TextView footnote,
      @NonNull TextView captionOne, @NonNull TextView captionTwo, @NonNull TextView captionThree) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.constraintContainer = constraintContainer;
    this.cardView = cardView;
    this.headline = headline;
    this.subheadline = subheadline;
    this.detailOne = detailOne;
    this.detailTwo = detailTwo;
    this.detailThree = detailThree;
    this.footnote = footnote;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.captionThree = captionThree;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets parent supply the root's LayoutParams
    // without attaching it, so the value returned is the inflated root itself and not parent.
    View root = inflater.inflate(R.layout.card_item_4, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding4 bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each break jumps to the code after this block with id holding the last id tried, and the
    // return inside is reached only when every lookup found its view. For example, if
    // title_headline_text is absent, the first two lookups succeed, id is R.id.title_headline_text
    // when the break fires, and the message names that resource.
    missingId: {
      id = R.id.thumbnail_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.thumbnail_image);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.info_container_layout;
      ConstraintLayout constraintContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.info_container_layout);
      if (constraintContainer == null) {
        break missingId;
      }

      // rootView must be a CardView, or this throws ClassCastException; since the cast comes after
      // two lookups, a missing thumbnail_image is reported before a wrong root type.
      CardView cardView = (CardView) rootView;

      id = R.id.title_headline_text;
      TextView headline = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_headline_text);
      if (headline == null) {
        break missingId;
      }

      id = R.id.subtitle_description_text;
      TextView subheadline = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_description_text);
      if (subheadline == null) {
        break missingId;
      }

      id = R.id.detail_description_text;
      TextView detailOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_description_text);
      if (detailOne == null) {
        break missingId;
      }

      id = R.id.info_title_text;
      TextView detailTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.info_title_text);
      if (detailTwo == null) {
        break missingId;
      }

      id = R.id.text_title_1;
      TextView detailThree = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title_1);
      if (detailThree == null) {
        break missingId;
      }

      id = R.id.text_description_2;
      TextView footnote = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_description_2);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.text_title_2;
      TextView captionOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title_2);
      if (captionOne == null) {
        break missingId;
      }

      id = R.id.marker_title_text;
      TextView captionTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.marker_title_text);
      if (captionTwo == null) {
        break missingId;
      }

      id = R.id.text_warning_data;
      TextView captionThree = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_warning_data);
      if (captionThree == null) {
        break missingId;
      }

      return new CardItemBinding4((CardView) rootView, imageView, constraintContainer, cardView,
          headline, subheadline, detailOne, detailTwo, detailThree, footnote, captionOne,
          captionTwo, captionThree);
    }
    // getResourceName turns the int id into its full resource name for the message; this local may
    // share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
