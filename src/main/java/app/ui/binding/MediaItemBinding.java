/*
 * Gives typed access to the twenty-one child views of the media_item layout, whose root is a
 * RelativeLayout. Either inflate overload creates the tree and hands it to bind. bind looks the
 * children up in the order the fields are declared, casts each to its expected widget class, and
 * throws a NullPointerException naming the first missing id. The returned instance is immutable,
 * and getRoot exposes the root so it can be added to a parent or used as content.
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
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

public final class MediaItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  /**
   * Declared as the RoundedImageView class from the makeramen library, so the layout must place
   * that class, or a subclass, at avatar_image for the cast in bind to succeed.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusOne;

  @NonNull
  public final TextView statusTwo;

  @NonNull
  public final TextView statusThree;

  @NonNull
  public final TextView statusFour;

  @NonNull
  public final TextView statusFive;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * Bound to quantity_text, whatever its field name suggests; edit that id in the layout when
   * changing this view.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView countText;

  /**
   * Private; bind calls it only after each of the twenty-one lookups has returned a view.
   */
  private MediaItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull RoundedImageView avatar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView badgeIcon,
      @NonNull RelativeLayout contentLayout, @NonNull TextView nameText, @NonNull TextView dateText,
      @NonNull TextView timeText, @NonNull TextView statusOne, @NonNull TextView statusTwo,
      @NonNull TextView statusThree, @NonNull TextView statusFour, @NonNull TextView statusFive,
      @NonNull AppCompatButton actionButton, @NonNull TextView priceText,
      @NonNull TextView ratingText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.avatar = avatar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeIcon = badgeIcon;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.statusOne = statusOne;
    this.statusTwo = statusTwo;
    this.statusThree = statusThree;
    this.statusFour = statusFour;
    this.statusFive = statusFive;
    this.actionButton = actionButton;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.countText = countText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the addView branch below is never reached; with no parent,
   * the root's layout_ attributes have no ViewGroup to build LayoutParams from.
   */
  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent is used only to produce LayoutParams, and the returned view
    // is the inflated root.
    View root = inflater.inflate(R.layout.media_item, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every break lands on the code after this block with id naming the view that failed, and
    // later views are not searched. For example, if fifth_status_text is absent, the sixteen
    // lookups before it succeed, the seventeenth sets id to R.id.fifth_status_text and breaks, and
    // the exception names that resource.
    missingId: {
      id = R.id.icon_one;
      ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_one);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_two);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_three);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.icon_four;
      ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_four);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      // If avatar_image exists but is not a RoundedImageView, this throws ClassCastException
      // rather than the missing-view error.
      RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.avatar_image);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.small_badge_icon;
      ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.small_badge_icon);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.content_dynamic_layout;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.content_dynamic_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.name_text);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.date_text);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.time_text);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.first_status_text;
      TextView statusOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.first_status_text);
      if (statusOne == null) {
        break missingId;
      }

      id = R.id.second_status_text;
      TextView statusTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.second_status_text);
      if (statusTwo == null) {
        break missingId;
      }

      id = R.id.third_status_text;
      TextView statusThree = (TextView) ViewBindings.findChildViewById(rootView, R.id.third_status_text);
      if (statusThree == null) {
        break missingId;
      }

      id = R.id.fourth_status_text;
      TextView statusFour = (TextView) ViewBindings.findChildViewById(rootView, R.id.fourth_status_text);
      if (statusFour == null) {
        break missingId;
      }

      id = R.id.fifth_status_text;
      TextView statusFive = (TextView) ViewBindings.findChildViewById(rootView, R.id.fifth_status_text);
      if (statusFive == null) {
        break missingId;
      }

      id = R.id.action_button_trailing;
      // The same cast rule applies: the view at action_button_trailing must be an AppCompatButton
      // or a subclass.
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.action_button_trailing);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, R.id.quantity_text);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = (TextView) ViewBindings.findChildViewById(rootView, R.id.rating_text);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.trailing_count_text;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, R.id.trailing_count_text);
      if (countText == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; this cast is reached only after all child lookups
      // succeed.
      return new MediaItemBinding((RelativeLayout) rootView, iconOne, iconTwo, iconThree, iconFour,
          avatar, titleText, subtitleText, badgeIcon, contentLayout, nameText, dateText, timeText,
          statusOne, statusTwo, statusThree, statusFour, statusFive, actionButton, priceText,
          ratingText, countText);
    }
    // Converts the failing int id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
