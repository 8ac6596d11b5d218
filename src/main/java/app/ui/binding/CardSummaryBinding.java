/*
 * Gives typed access to a card layout whose root must be a CardView: a title text, a value text
 * and six row layouts. Callers pass an already inflated root to the static bind method. It finds
 * each child by id in a fixed order and stops at the first one absent, throwing an exception that
 * names it. Otherwise it hands every view to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

public final class CardSummaryBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView: bind casts the root to CardView and passes that view for both
   * constructor arguments.
   */
  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowSix;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Private, so instances come only from bind, which has already null-checked every view argument
   * before calling it.
   */
  private CardSummaryBinding(@NonNull CardView rootView, @NonNull CardView cardContainer,
      @NonNull LinearLayout rowFive, @NonNull LinearLayout rowFour, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowSix, @NonNull LinearLayout rowThree, @NonNull LinearLayout rowTwo,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.rowFive = rowFive;
    this.rowFour = rowFour;
    this.rowOne = rowOne;
    this.rowSix = rowSix;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  /**
   * Lookups run in a fixed order. If title_text and row_one are found but row_two is not, id still
   * holds R.id.row_two at the break, and the message names that resource even when later ids are
   * also absent.
   */
  @NonNull
  public static CardSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.row_one;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }
      id = R.id.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }
      id = R.id.row_three;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }
      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a CardView. Because this cast follows five
      // lookups, a missing title_text, row_one, row_two, row_three or value_text is reported
      // before a wrong root type.
      CardView cardContainer = (CardView) rootView;

      id = R.id.row_four;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }
      id = R.id.row_five;
      LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }
      id = R.id.row_six;
      LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }
      return new CardSummaryBinding((CardView) rootView, cardContainer, rowFive, rowFour, rowOne,
          rowSix, rowThree, rowTwo, titleText, valueText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
