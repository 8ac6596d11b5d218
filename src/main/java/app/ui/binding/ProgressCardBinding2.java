/*
 * Binds the views of the progress_card layout, whose root is a CardView. The layout holds title
 * and caption texts, an icon, a ConstraintLayout, four value texts, a LinearProgressIndicator, a
 * LinearLayout and ten footer labels. inflate creates the tree and passes it to bind, which looks
 * up each of the twenty-one required children in order and throws a NullPointerException naming
 * the first id it cannot find. Every child is a plain widget, so no nested binding is built, and
 * every field is final after construction.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressCardBinding2 {
  /**
   * Returned by getRoot; it is the same view that bind received, cast to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  /**
   * Found at value_three_label, unlike its neighbours, which use value_*_text ids.
   */
  @NonNull
  public final TextView valueFour;

  /**
   * The Material LinearProgressIndicator class; the view at progress_indicator_bar must be that
   * class, or a subclass, for the cast in bind.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerLabelOne;

  @NonNull
  public final TextView footerLabelTwo;

  @NonNull
  public final TextView footerLabelThree;

  @NonNull
  public final TextView footerLabelFour;

  /**
   * Looked up by text_title_1 rather than a footer_label id; CardItemBinding4 looks up the same
   * R.id constant for its detailThree field.
   */
  @NonNull
  public final TextView footerLabelFive;

  @NonNull
  public final TextView footerLabelSix;

  /**
   * Looked up by text_title_2; CardItemBinding4 uses the same R.id constant for captionOne, so
   * renaming it affects both bindings.
   */
  @NonNull
  public final TextView footerLabelSeven;

  @NonNull
  public final TextView footerLabelEight;

  @NonNull
  public final TextView footerLabelNine;

  @NonNull
  public final TextView footerLabelTen;

  /**
   * Private; bind calls it only after all twenty-one lookups have returned views.
   */
  private ProgressCardBinding2(@NonNull CardView rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull ImageView iconView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView valueOne,
      @NonNull TextView valueTwo, @NonNull TextView valueThree, @NonNull TextView valueFour,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull LinearLayout footerLayout,
      @NonNull TextView footerLabelOne, @NonNull TextView footerLabelTwo,
      @NonNull TextView footerLabelThree, @NonNull TextView footerLabelFour,
      @NonNull TextView footerLabelFive, @NonNull TextView footerLabelSix,
      @NonNull TextView footerLabelSeven, @NonNull TextView footerLabelEight,
      @NonNull TextView footerLabelNine, @NonNull TextView footerLabelTen) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.progressIndicator = progressIndicator;
    this.footerLayout = footerLayout;
    this.footerLabelOne = footerLabelOne;
    this.footerLabelTwo = footerLabelTwo;
    this.footerLabelThree = footerLabelThree;
    this.footerLabelFour = footerLabelFour;
    this.footerLabelFive = footerLabelFive;
    this.footerLabelSix = footerLabelSix;
    this.footerLabelSeven = footerLabelSeven;
    this.footerLabelEight = footerLabelEight;
    this.footerLabelNine = footerLabelNine;
    this.footerLabelTen = footerLabelTen;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the root's LayoutParams, and attaching is
    // handled just below.
    View root = inflater.inflate(R.layout.progress_card, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each break leaves this block with id naming the view that failed, skipping the return and
    // any lookups after it. For example, if footer_label_six is absent, sixteen lookups succeed
    // (including text_title_1 for the fifth label), the seventeenth sets id to
    // R.id.footer_label_six, and the message names it.
    missingId: {
      id = R.id.main_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.main_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.secondary_title_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.secondary_title_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.caption_text);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.icon_view_image;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_view_image);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.main_content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.main_content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.value_one_text;
      TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_one_text);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.value_two_text;
      TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_two_text);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.value_three_label;
      // The id is value_three_label, not value_three_text, so match this when editing the layout.
      TextView valueThree = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_three_label);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.value_four_text;
      TextView valueFour = (TextView) ViewBindings.findChildViewById(rootView, R.id.value_four_text);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.progress_indicator_bar;
      // A view at progress_indicator_bar of another class makes this cast throw ClassCastException
      // instead of the missing-view error.
      LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.progress_indicator_bar);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.footer_list_layout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footer_list_layout);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_label_one;
      TextView footerLabelOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_label_one);
      if (footerLabelOne == null) {
        break missingId;
      }

      id = R.id.footer_label_two;
      TextView footerLabelTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_label_two);
      if (footerLabelTwo == null) {
        break missingId;
      }

      id = R.id.footer_label_three;
      TextView footerLabelThree = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_label_three);
      if (footerLabelThree == null) {
        break missingId;
      }

      id = R.id.footer_label_four;
      TextView footerLabelFour = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_label_four);
      if (footerLabelFour == null) {
        break missingId;
      }

      id = R.id.text_title_1;
      // The fifth footer label is found by text_title_1, so the layout must keep that id on it; a
      // footer_label_five id would not be found here.
      TextView footerLabelFive = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title_1);
      if (footerLabelFive == null) {
        break missingId;
      }

      id = R.id.footer_label_six;
      TextView footerLabelSix = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_label_six);
      if (footerLabelSix == null) {
        break missingId;
      }

      id = R.id.text_title_2;
      // The seventh label likewise depends on text_title_2, not on a footer_label id.
      TextView footerLabelSeven = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title_2);
      if (footerLabelSeven == null) {
        break missingId;
      }

      id = R.id.footer_label_eight;
      TextView footerLabelEight = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_label_eight);
      if (footerLabelEight == null) {
        break missingId;
      }

      id = R.id.footer_label_nine;
      TextView footerLabelNine = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_label_nine);
      if (footerLabelNine == null) {
        break missingId;
      }

      id = R.id.footer_label_ten;
      TextView footerLabelTen = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_label_ten);
      if (footerLabelTen == null) {
        break missingId;
      }

      // rootView must be a CardView; this cast is reached only after all the lookups pass.
      return new ProgressCardBinding2((CardView) rootView, titleText, subtitleText, captionText,
          iconView, contentLayout, valueOne, valueTwo, valueThree, valueFour, progressIndicator,
          footerLayout, footerLabelOne, footerLabelTwo, footerLabelThree, footerLabelFour,
          footerLabelFive, footerLabelSix, footerLabelSeven, footerLabelEight, footerLabelNine,
          footerLabelTen);
    }
    // Converts the failing int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
