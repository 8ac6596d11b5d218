/*
 * Binds the header_profile layout, a ConstraintLayout root with buttons, text, images, a card,
 * four rows and one included section, into a holder of final typed references. The inflate
 * overloads build the layout and pass its root to bind. bind looks up twenty children by id in
 * declaration order, binds the included section through ItemRowBinding and then casts the root.
 * The holder is built only when every lookup succeeds; otherwise bind throws naming the first id
 * that came back null.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ProfileHeaderBinding {
  /**
   * The bound root, a ConstraintLayout; headerLayout is a separate ConstraintLayout found by id
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView badgeText;

  /**
   * A CircleImageView; because of the lookup's declared type, a view of another class with this id
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Nested holder for an included layout, so its inner views are reached as sectionBinding's
   * fields, not directly here.
   */
  @NonNull
  public final ItemRowBinding sectionBinding;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView captionText;

  /**
   * Private: instances exist only after bind has resolved every argument, and each view argument
   * has passed a null check.
   */
  private ProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
      @NonNull TextView titleText, @NonNull MaterialCardView infoCard, @NonNull TextView nameText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView avatarIcon, @NonNull TextView statusText, @NonNull TextView badgeText,
      @NonNull CircleImageView avatarImage, @NonNull ImageView coverImage,
      @NonNull RelativeLayout contentLayout, @NonNull ItemRowBinding sectionBinding,
      @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree,
      @NonNull LinearLayout rowFour, @NonNull TextView footerText, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.infoCard = infoCard;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.headerLayout = headerLayout;
    this.avatarIcon = avatarIcon;
    this.statusText = statusText;
    this.badgeText = badgeText;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.sectionBinding = sectionBinding;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.footerText = footerText;
    this.captionText = captionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is created without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attaching is done by addView rather than by the inflater, so the view given to bind is
    // always the inflated root; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.header_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Labelled block: a null lookup breaks to the error path below with id still set to the failed
    // id; completing the block returns the finished holder.
    missingId: {
      id = R.id.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.infoCard;
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      // Searched by id beneath the root, so it is a different view from rootView even though both
      // are ConstraintLayouts.
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.avatarIcon;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sectionBinding;
      // A plain View because it is the root of an included layout; ItemRowBinding resolves its
      // children next.
      View sectionBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionBinding == null) {
        break missingId;
      }
      // An exception from the nested bind propagates directly and is not converted into this
      // method's missing-view message.
      ItemRowBinding binding_sectionBinding = ItemRowBinding.bind(sectionBinding);

      id = R.id.rowOne;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.rowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.rowFour;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all twenty lookups, so a root of
      // another type fails with ClassCastException even when every child was found.
      return new ProfileHeaderBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          titleText, infoCard, nameText, subtitleText, headerLayout, avatarIcon, statusText,
          badgeText, avatarImage, coverImage, contentLayout, binding_sectionBinding, rowOne, rowTwo,
          rowThree, rowFour, footerText, captionText);
    }
    // Reached only by a break. If rowThree is absent, the sixteen lookups before it passed and the
    // message reads "Missing required view with ID: " followed by rowThree's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
