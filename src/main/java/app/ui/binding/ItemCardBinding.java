/*
 * Keeps direct references to the views of the view_item_card layout, whose root is a CardView.
 * inflate builds the layout with the given parent, attaches it only on request, and hands the root
 * to bind. bind resolves each child by id in declaration order and builds the binding only after
 * all of them are found. The public fields are therefore never null and are never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ItemCardBinding {
  /**
   * Returned by getRoot. bind's final cast to CardView throws ClassCastException if the layout
   * root has any other type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView albumText;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Reached only from bind, so each argument has already passed a null check. Nothing is validated
   * here.
   */
  private ItemCardBinding(@NonNull final CardView rootView, @NonNull final TextView actionText,
      @NonNull final TextView albumText, @NonNull final TextView artistText,
      @NonNull final ImageView coverImage, @NonNull final TextView countText,
      @NonNull final TextView dateText, @NonNull final TextView durationText,
      @NonNull final TextView genreText, @NonNull final TextView statusText,
      @NonNull final LinearProgressIndicator progressBar, @NonNull final LinearLayout footerLayout,
      @NonNull final TextView subtitleText, @NonNull final TextView titleText,
      @NonNull final ImageView centerIcon, @NonNull final ImageView rightIcon) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.albumText = albumText;
    this.artistText = artistText;
    this.coverImage = coverImage;
    this.countText = countText;
    this.dateText = dateText;
    this.durationText = durationText;
    this.genreText = genreText;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.footerLayout = footerLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.centerIcon = centerIcon;
    this.rightIcon = rightIcon;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater apply the parent's layout
    // params to the root without adding it yet.
    View root = inflater.inflate(R.layout.view_item_card, parent, false);
    // An attach request needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view; throws if one of them is missing.
  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the message after the block names the view that
    // was not found.
    int id;
    // Every failed lookup breaks here. Only a complete set of views reaches the return inside the
    // block.
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing.
      // The earliest one wins.
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.album_text;
      TextView albumText = ViewBindings.findChildViewById(rootView, id);
      if (albumText == null) {
        break missingId;
      }

      id = R.id.artist_text;
      TextView artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.genre_text;
      TextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // footerLayout, subtitleText and titleText use ids with numeric suffixes that the field
      // names leave off, so search for the id rather than the field name.
      id = R.id.footer_layout_2;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text_5;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text_10;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.center_icon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The argument order must follow the constructor. Because most parameters are TextViews, a
      // swap would still compile.
      return new ItemCardBinding((CardView) rootView, actionText, albumText, artistText, coverImage,
          countText, dateText, durationText, genreText, statusText, progressBar, footerLayout,
          subtitleText, titleText, centerIcon, rightIcon);
    }
    // The message carries the full resource name from getResourceName, for example one ending in
    // id/right_icon when rightIcon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
