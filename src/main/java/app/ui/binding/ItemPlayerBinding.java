/*
 * Keeps direct references to the views of the item_player layout under a RelativeLayout root.
 * Either inflate overload leads to the three-argument form, which inflates the layout, attaches
 * the root only on request, and passes it to bind. bind looks up each child in a fixed order and
 * calls the private constructor only when all of them exist. The fields are therefore non-null and
 * fixed for the binding's lifetime, and the binding keeps no state beyond these references.
 */
package app.ui.binding;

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

import com.dornevia.digitalservices.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemPlayerBinding {
  /**
   * Returned by getRoot, and distinct from contentLayout, which is a RelativeLayout found inside
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final RoundedImageView thumbnail;

  @NonNull
  public final ImageView privateIcon;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * emailInput and phoneInput are typed as TextView. Only TextView methods are available on them
   * without a cast, whatever subclass the layout declares.
   */
  @NonNull
  public final TextView emailInput;

  @NonNull
  public final TextView phoneInput;

  /**
   * Private, so bind is the only caller, and every argument has passed bind's null check before it
   * reaches this constructor.
   */
  private ItemPlayerBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView menuIcon, @NonNull final ImageView downloadIcon,
      @NonNull final ImageView favoriteIcon, @NonNull final RoundedImageView thumbnail,
      @NonNull final ImageView privateIcon, @NonNull final TextView artistText,
      @NonNull final ImageView playIcon, @NonNull final ImageView pauseIcon,
      @NonNull final TextView durationText, @NonNull final RelativeLayout contentLayout,
      @NonNull final TextView countText, @NonNull final TextView dateText,
      @NonNull final TextView detailText, @NonNull final TextView infoText,
      @NonNull final TextView labelText, @NonNull final TextView noteText,
      @NonNull final TextView statusText, @NonNull final TextView tagText,
      @NonNull final AppCompatButton actionButton, @NonNull final TextView timeText,
      @NonNull final TextView titleText, @NonNull final TextView emailInput,
      @NonNull final TextView phoneInput) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.downloadIcon = downloadIcon;
    this.favoriteIcon = favoriteIcon;
    this.thumbnail = thumbnail;
    this.privateIcon = privateIcon;
    this.artistText = artistText;
    this.playIcon = playIcon;
    this.pauseIcon = pauseIcon;
    this.durationText = durationText;
    this.contentLayout = contentLayout;
    this.countText = countText;
    this.dateText = dateText;
    this.detailText = detailText;
    this.infoText = infoText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.tagText = tagText;
    this.actionButton = actionButton;
    this.timeText = timeText;
    this.titleText = titleText;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent gives the root no layout params from its layout_ attributes. It gets
   * them only once a later container adds it.
   */
  @NonNull
  public static ItemPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, it is used only to build layout
    // params, and the add happens below.
    View root = inflater.inflate(R.layout.item_player, parent, false);
    // attachToParent true with a null parent fails at addView, so callers must pass a parent
    // whenever they ask for an attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view; throws if one of them is missing.
  @NonNull
  public static ItemPlayerBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break the message below names the view that
    // was missing.
    int id;
    // A miss breaks out of this block. A full set of views returns from inside it, so the code
    // after the block runs only on failure.
    missingId: {
      // Lookups go in field order and stop at the first null. With menu_icon and thumbnail both
      // absent, only menu_icon is reported.
      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      RoundedImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.private_icon;
      ImageView privateIcon = ViewBindings.findChildViewById(rootView, id);
      if (privateIcon == null) {
        break missingId;
      }

      // Many ids in this layout carry numeric suffixes that the field names drop, for example
      // artistText from R.id.artist_text_2 and titleText from R.id.title_text_8.
      id = R.id.artist_text_2;
      TextView artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.pause_icon;
      ImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.duration_text_2;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.content_layout_7;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.count_text_3;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.date_text_4;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.detail_text_2;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.label_text_3;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.status_text_2;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tag_text_2;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // actionButton is an AppCompatButton bound from R.id.action_button_5.
      id = R.id.action_button_5;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_text_8;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.email_input_3;
      TextView emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.phone_input_2;
      TextView phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Because most of them are
      // TextViews, swapping two would compile and mis-wire the fields.
      return new ItemPlayerBinding((RelativeLayout) rootView, menuIcon, downloadIcon,
          favoriteIcon, thumbnail, privateIcon, artistText, playIcon, pauseIcon, durationText,
          contentLayout, countText, dateText, detailText, infoText, labelText, noteText,
          statusText, tagText, actionButton, timeText, titleText, emailInput, phoneInput);
    }
    // getResourceName gives package:type/entry, so a missing phone_input_2 yields a message ending
    // in id/phone_input_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
