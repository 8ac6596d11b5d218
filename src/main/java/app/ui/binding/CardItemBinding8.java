/*
 * Gives typed access to the views of the card_item_8 layout, so callers do not look them up again.
 * inflate builds the view tree and hands its root to bind. bind resolves each required child by id
 * and either returns a filled binding or throws, naming the first id it could not find. The
 * private constructor only stores what bind found, so these two static methods are the only way to
 * get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class CardItemBinding8 {
  /**
   * Root of the inflated layout, kept private and returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Found beneath the root by the id card_view_4, so it is a different CardView from rootView even
   * though both share the type.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout containerFirst;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final RelativeLayout containerSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  private CardItemBinding8(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout containerFirst, @NonNull RelativeLayout containerSecond,
      @NonNull TextView labelFirst, @NonNull TextView labelSecond, @NonNull TextView labelThird,
      @NonNull TextView labelFourth) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.containerFirst = containerFirst;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.containerSecond = containerSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with the flag false, so the inflater takes layout params from
   * parent without adding the view. Attaching is done by hand afterwards, so a true flag needs a
   * non-null parent. bind runs after attaching, so a missing view throws with the root already
   * inside parent.
   */
  @NonNull
  public static CardItemBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item_8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding8 bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Every lookup first records its id and breaks out of this labeled block on null. Leaving the
    // block is the only path to the throw below, so id always names the view that was missing.
    missingId: {
      id = R.id.card_view_4;
      // If a view with this id exists but is not a CardView, the cast throws ClassCastException
      // instead of reaching the null check.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.card_view_4);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.container_first;
      RelativeLayout containerFirst = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.container_first);
      if (containerFirst == null) {
        break missingId;
      }

      id = R.id.container_second;
      RelativeLayout containerSecond = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.container_second);
      if (containerSecond == null) {
        break missingId;
      }

      id = R.id.label_first_2;
      TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_first_2);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second_2;
      TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_second_2);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_third;
      TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_third);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.text_view47;
      TextView labelFourth = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view47);
      if (labelFourth == null) {
        break missingId;
      }

      // The root is cast to CardView here, so bind accepts only a root of that type. Lookups run
      // in a different order from these positional arguments.
      return new CardItemBinding8((CardView) rootView, cardView, containerFirst, containerSecond,
          labelFirst, labelSecond, labelThird, labelFourth);
    }
    // Turns the int id into a readable resource name, so the message ends with text like
    // id/text_view47.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
