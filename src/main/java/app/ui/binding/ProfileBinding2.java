/*
 * Binds the activity_profile screen, a RelativeLayout with a header, a swipe-to-refresh area, a
 * list, several cards and many labels, into one holder of final typed references. The inflate
 * overloads create the layout and hand its root to bind. bind resolves thirty-one children by id
 * in a fixed order, binds one included section through ProgressCardBinding and reuses the root
 * itself as bodyLayout. The holder is constructed only after every lookup succeeds; otherwise bind
 * throws naming the first id it could not find.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class ProfileBinding2 {
  /**
   * The bound root; bind passes the same object as bodyLayout, so both references point to one
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  /**
   * A RelativeLayout found by id beneath the root, distinct from rootView and bodyLayout.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialCardView topCard;

  @NonNull
  public final MaterialCardView bottomCard;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final MaterialCardView sideCard;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot() always
   * return the same view.
   */
  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final TextView bodyLabel;

  /**
   * Nested holder for an included layout; its views are reached through this object rather than as
   * fields of this class.
   */
  @NonNull
  public final ProgressCardBinding sectionBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final MaterialCardView cardFour;

  @NonNull
  public final MaterialCardView cardFive;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final MaterialCardView cardSix;

  @NonNull
  public final MaterialCardView cardSeven;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  /**
   * Private, so instances come only from bind, and only after each view it finds has passed a null
   * check.
   */
  private ProfileBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView avatarImage,
      @NonNull TextView nameText, @NonNull RelativeLayout headerLayout,
      @NonNull MaterialButton actionButton, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MaterialCardView topCard, @NonNull MaterialCardView bottomCard,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull MaterialCardView sideCard,
      @NonNull RelativeLayout bodyLayout, @NonNull TextView bodyLabel,
      @NonNull ProgressCardBinding sectionBinding, @NonNull RecyclerView recyclerView,
      @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo,
      @NonNull MaterialCardView cardThree, @NonNull MaterialCardView cardFour,
      @NonNull MaterialCardView cardFive, @NonNull TextView valueOne, @NonNull TextView valueTwo,
      @NonNull MaterialCardView cardSix, @NonNull MaterialCardView cardSeven,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
      @NonNull TextView labelSeven, @NonNull TextView labelEight, @NonNull TextView labelNine) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.headerLayout = headerLayout;
    this.actionButton = actionButton;
    this.refreshLayout = refreshLayout;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.sideCard = sideCard;
    this.bodyLayout = bodyLayout;
    this.bodyLabel = bodyLabel;
    this.sectionBinding = sectionBinding;
    this.recyclerView = recyclerView;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.cardFive = cardFive;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.cardSix = cardSix;
    this.cardSeven = cardSeven;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
  }

  /**
   * Returns the view that was bound, the top of the hierarchy this holder covers; it is the same
   * object as bodyLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps root as the layout's own root for bind; addView
    // attaches only when asked. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each lookup stores its id in id before searching, and any null result breaks out of this
    // block to the error path; reaching the return means all thirty-one lookups passed.
    missingId: {
      id = R.id.avatarImage;
      // A null result means no view below the root carries this id. A view with the id but of
      // another class fails with ClassCastException at this assignment instead.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topCard;
      MaterialCardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.bottomCard;
      MaterialCardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.sideCard;
      MaterialCardView sideCard = ViewBindings.findChildViewById(rootView, id);
      if (sideCard == null) {
        break missingId;
      }

      // Cast before the remaining lookups: if the root is not a RelativeLayout, ClassCastException
      // is thrown here, ahead of any missing-view error for bodyLabel or later ids.
      RelativeLayout bodyLayout = (RelativeLayout) rootView;

      id = R.id.bodyLabel;
      TextView bodyLabel = ViewBindings.findChildViewById(rootView, id);
      if (bodyLabel == null) {
        break missingId;
      }

      id = R.id.sectionBinding;
      // Kept as a plain View because it is the root of the included section, whose children
      // ProgressCardBinding resolves next.
      View sectionBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionBinding == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates directly instead of reaching the
      // missing-view message below.
      ProgressCardBinding binding_sectionBinding = ProgressCardBinding.bind(sectionBinding);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cardOne;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.cardTwo;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.cardThree;
      MaterialCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.cardFour;
      MaterialCardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.cardFive;
      MaterialCardView cardFive = ViewBindings.findChildViewById(rootView, id);
      if (cardFive == null) {
        break missingId;
      }

      id = R.id.valueOne;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.valueTwo;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.cardSix;
      MaterialCardView cardSix = ViewBindings.findChildViewById(rootView, id);
      if (cardSix == null) {
        break missingId;
      }

      id = R.id.cardSeven;
      MaterialCardView cardSeven = ViewBindings.findChildViewById(rootView, id);
      if (cardSeven == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.labelSeven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.labelEight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.labelNine;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, and bodyLayout passes the same object,
      // so the two fields always refer to one view.
      return new ProfileBinding2((RelativeLayout) rootView, avatarImage, nameText, headerLayout,
          actionButton, refreshLayout, topCard, bottomCard, iconOne, iconTwo, sideCard, bodyLayout,
          bodyLabel, binding_sectionBinding, recyclerView, cardOne, cardTwo, cardThree, cardFour,
          cardFive, valueOne, valueTwo, cardSix, cardSeven, labelOne, labelTwo, labelThree,
          labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine);
    }
    // Reached only by a break, so id names the first missing view in lookup order: if both
    // cardThree and labelFive are absent, the search stops at cardThree and its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need not declare it; the message carries the full
    // resource name returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
