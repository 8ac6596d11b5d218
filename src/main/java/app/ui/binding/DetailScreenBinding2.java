/*
 * Binds the detail_screen_2 layout, a CoordinatorLayout root with a toolbar, a card, two columns,
 * an action button and fifteen text views, into one object of final fields. inflate creates the
 * tree, optionally adds it to a parent, then delegates to bind. bind resolves each child by id in
 * a fixed sequence, stops at the first one that is absent, and reports that id by resource name.
 * Several fields are filled from ids whose names differ from the field names, so bind is the place
 * to check when a layout id changes.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.dornevia.digitalservices.R;

public final class DetailScreenBinding2 {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final CardView infoCard;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  /**
   * Not looked up: bind stores the root view here, so this field and getRoot() return the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from the id second_label. updatedText, detailText, locationText and footerText likewise
   * come from fifth_label, eighth_label, label7_2 and ninth_label.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView ownerText;

  @NonNull
  public final TextView createdText;

  @NonNull
  public final TextView updatedText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final TextView footerText;

  private DetailScreenBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull CardView infoCard,
      @NonNull LinearLayout leftColumn, @NonNull LinearLayout rightColumn,
      @NonNull CoordinatorLayout contentLayout, @NonNull Toolbar toolbar,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull TextView statusText, @NonNull TextView categoryText, @NonNull TextView ownerText,
      @NonNull TextView createdText, @NonNull TextView updatedText, @NonNull TextView summaryText,
      @NonNull TextView detailText, @NonNull TextView noteText, @NonNull TextView tagText,
      @NonNull TextView locationText, @NonNull TextView contactText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.infoCard = infoCard;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.categoryText = categoryText;
    this.ownerText = ownerText;
    this.createdText = createdText;
    this.updatedText = updatedText;
    this.summaryText = summaryText;
    this.detailText = detailText;
    this.noteText = noteText;
    this.tagText = tagText;
    this.locationText = locationText;
    this.contactText = contactText;
    this.footerText = footerText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root element's layout_ attributes are not resolved
    // against any parent during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create layout parameters here; attaching is left to
    // the addView call below.
    View root = inflater.inflate(R.layout.detail_screen_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps out of this block with id left at the id that failed, skipping the
    // return; lookups after the failing one are never tried.
    missingId: {
      id = R.id.action_button_2;
      // The cast runs before the null check, so a view with this id but a different class throws
      // ClassCastException instead of the missing-view error.
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.info_card;
      CardView infoCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.left_column;
      LinearLayout leftColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = R.id.right_column;
      LinearLayout rightColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, with no lookup and no change to id.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar_4;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_text_6;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_3;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.status_text_3;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // categoryText is taken from label_text_4; field and id names do not line up throughout this
      // method.
      id = R.id.label_text_4;
      TextView categoryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.owner_text;
      TextView ownerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ownerText == null) {
        break missingId;
      }

      id = R.id.created_text;
      TextView createdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (createdText == null) {
        break missingId;
      }

      id = R.id.fifth_label;
      TextView updatedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updatedText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.eighth_label;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.note_text_2;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.tag_text_3;
      TextView tagText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.label7_2;
      TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.contact_text;
      TextView contactText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.ninth_label;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; most are TextView, so a swapped
      // pair would still compile but bind the wrong views.
      return new DetailScreenBinding2((CoordinatorLayout) rootView, actionButton, infoCard,
          leftColumn, rightColumn, contentLayout, toolbar, titleText, subtitleText, priceText,
          statusText, categoryText, ownerText, createdText, updatedText, summaryText, detailText,
          noteText, tagText, locationText, contactText, footerText);
    }
    // Only a break reaches here. The numeric id becomes a package:type/entry name, so a missing
    // note_text_2 is reported under that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
