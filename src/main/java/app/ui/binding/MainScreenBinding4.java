/*
 * Binds the activity_main layout, which has a RelativeLayout root and twenty-two views, among them
 * three floating action buttons, an included section bound through FooterBinding, and five
 * description text views. bind finds each child by id in one fixed order, stops at the first one
 * missing with a NullPointerException that names it, and only builds the instance when all are
 * found. inflate creates the views first and then calls bind on the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding4 {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the id main_button_one; secondaryLabel and tertiaryLabel use main_button_two and
   * main_button_three, all typed as TextView.
   */
  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final TextView tertiaryLabel;

  /**
   * Filled from the id left_pane; rightContainer comes from right_pane.
   */
  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  /**
   * Filled from the id top_container, not from header_nav, which belongs to the header field.
   */
  @NonNull
  public final RelativeLayout headerContainer;

  /**
   * captionOne is read from button_four_label and captionTwo from button_five_label.
   */
  @NonNull
  public final TextView captionOne;

  @NonNull
  public final TextView captionTwo;

  /**
   * The three buttons map to the ids primary_fab, secondary_fab and tertiary_fab, in that order,
   * for add, edit and delete.
   */
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final FloatingActionButton editButton;

  @NonNull
  public final FloatingActionButton deleteButton;

  /**
   * The binding that FooterBinding.bind returns for the view with id header_nav, not the raw view.
   */
  @NonNull
  public final FooterBinding header;

  /**
   * Found by the id item_info_panel; summaryText comes from item_summary.
   */
  @NonNull
  public final ConstraintLayout infoPanel;

  @NonNull
  public final TextView summaryText;

  /**
   * Found by the id detail_card; iconImage comes from panel_header_icon.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout footerContainer;

  /**
   * valueOne through valueFive come from description_text_one through description_text_five, in
   * number order.
   */
  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueFive;

  /**
   * Private, so the only way to build an instance is bind, which checks every argument first.
   */
  private MainScreenBinding4(@NonNull RelativeLayout rootView, @NonNull TextView primaryLabel,
      @NonNull TextView secondaryLabel, @NonNull TextView tertiaryLabel,
      @NonNull LinearLayout leftContainer, @NonNull LinearLayout rightContainer,
      @NonNull RelativeLayout headerContainer, @NonNull TextView captionOne,
      @NonNull TextView captionTwo, @NonNull FloatingActionButton addButton,
      @NonNull FloatingActionButton editButton, @NonNull FloatingActionButton deleteButton,
      @NonNull FooterBinding header, @NonNull ConstraintLayout infoPanel,
      @NonNull TextView summaryText, @NonNull CardView cardView, @NonNull ImageView iconImage,
      @NonNull RelativeLayout footerContainer, @NonNull TextView valueOne,
      @NonNull TextView valueTwo, @NonNull TextView valueThree, @NonNull TextView valueFour,
      @NonNull TextView valueFive) {
    this.rootView = rootView;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.tertiaryLabel = tertiaryLabel;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.headerContainer = headerContainer;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.addButton = addButton;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.header = header;
    this.infoPanel = infoPanel;
    this.summaryText = summaryText;
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.footerContainer = footerContainer;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding4 bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Twenty-two lookups run in the order of the fields; the first null ends the block, so with
    // several views missing only the earliest in this order is reported.
    missingId: {
      id = R.id.main_button_one;
      // The generic result is cast to TextView on assignment; a view of another type under this id
      // throws ClassCastException instead of the missing-view error.
      TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.main_button_two;
      TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.main_button_three;
      TextView tertiaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryLabel == null) {
        break missingId;
      }

      id = R.id.left_pane;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_pane;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // top_container is expected to be a RelativeLayout; the field keeps the name
      // headerContainer.
      id = R.id.top_container;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.button_four_label;
      TextView captionOne = ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }

      id = R.id.button_five_label;
      TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }

      // primary_fab, secondary_fab and tertiary_fab must all be FloatingActionButton instances for
      // these assignments to pass.
      id = R.id.primary_fab;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.secondary_fab;
      FloatingActionButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.tertiary_fab;
      FloatingActionButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.header_nav;
      // Fetched as a plain View, because the field stores the result of FooterBinding.bind rather
      // than the view.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // FooterBinding.bind runs before the lookups that follow, so anything it throws comes ahead
      // of a missing item_info_panel.
      FooterBinding binding_header = FooterBinding.bind(header);

      id = R.id.item_info_panel;
      ConstraintLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.item_summary;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The detail_card view must be a CardView, separate from the RelativeLayout root.
      id = R.id.detail_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.panel_header_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.footer_container;
      RelativeLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // The five description lookups follow the order of their number suffixes and fill valueOne
      // through valueFive.
      id = R.id.description_text_one;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.description_text_two;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.description_text_three;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.description_text_four;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      // The last lookup; getting past it means every required id was found.
      id = R.id.description_text_five;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      // Only the root cast is left; a root that is not a RelativeLayout throws ClassCastException
      // here, after all lookups.
      return new MainScreenBinding4((RelativeLayout) rootView, primaryLabel, secondaryLabel,
          tertiaryLabel, leftContainer, rightContainer, headerContainer, captionOne, captionTwo,
          addButton, editButton, deleteButton, binding_header, infoPanel, summaryText, cardView,
          iconImage, footerContainer, valueOne, valueTwo, valueThree, valueFour, valueFive);
    }
    // Looks up the name of the id left from the lookup that failed, for example the full name
    // ending in :id/header_nav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
