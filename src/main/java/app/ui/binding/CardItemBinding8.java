/*
 * Holds typed references to the views of one card layout. Either path starts in bind: inflate
 * builds the view tree from a layout resource and hands its root to bind. bind looks up seven
 * required views below that root, casts each one to its widget type and passes them, with the
 * root, to the private constructor. So a returned object always has every field set. A layout that
 * lacks any of the seven views raises a NullPointerException naming that view, and no partial
 * binding is returned.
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

public final class CardItemBinding8 {
  /**
   * Returned by getRoot. bind casts the view it receives to CardView, so a root of another type
   * fails with ClassCastException before any object is made.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A second CardView, found below the root by its own id and separate from rootView itself.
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

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The parameters run
   * in a different order from the field declarations (containers before labels), so the call in
   * bind must follow this parameter list.
   */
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

  @NonNull
  public static CardItemBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so that inflate returns the new root and not parent.
    // parent still supplies the layout params for that root.
    View root = inflater.inflate(2131558976, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding8 bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = 2131362389;
      // id is stored before each lookup, so after a break it still holds the id that came back
      // null. If several views are missing, the earliest one in this sequence is reported.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, 2131362389);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362401;
      RelativeLayout containerFirst = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131362401);
      if (containerFirst == null) {
        break missingId;
      }

      id = 2131363710;
      RelativeLayout containerSecond = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363710);
      if (containerSecond == null) {
        break missingId;
      }

      id = 2131365604;
      TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, 2131365604);
      if (labelFirst == null) {
        break missingId;
      }

      id = 2131365605;
      TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, 2131365605);
      if (labelSecond == null) {
        break missingId;
      }

      id = 2131365684;
      TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, 2131365684);
      if (labelThird == null) {
        break missingId;
      }

      id = 2131365686;
      TextView labelFourth = (TextView) ViewBindings.findChildViewById(rootView, 2131365686);
      if (labelFourth == null) {
        break missingId;
      }

      // Casting rootView here is what ties the binding's root type to the layout's root element.
      return new CardItemBinding8((CardView) rootView, cardView, containerFirst, containerSecond,
          labelFirst, labelSecond, labelThird, labelFourth);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
