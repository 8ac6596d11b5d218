/*
 * Holds typed references to the views of the content_form layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up each required child by id in a fixed order and stops at the first one that is absent. It
 * turns that id into a resource name for a NullPointerException. Only when every lookup succeeds
 * does the private constructor store the views. The root must be a RelativeLayout, and bodyPanel
 * refers to that same root object.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.delight.android.webview.AdvancedWebView;

import pl.droidsonroids.gif.GifImageView;

public final class ContentFormBinding {
  /**
   * The top view of the inflated layout, kept private and handed out only through getRoot; it is
   * the same object as bodyPanel.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final GifImageView gifImage;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView badgeImage;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so this field and getRoot
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout bodyPanel;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final RelativeLayout toolbarPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout overlayPanel;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final RelativeLayout webContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final AdvancedWebView webView;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so each
   * stored field is non-null for the life of the binding. The argument order must match the call
   * in bind one for one, because many parameters share the TextView or RelativeLayout type and a
   * swap would still compile.
   */
  private ContentFormBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull TextInputEditText inputField,
      @NonNull GifImageView gifImage, @NonNull TextView captionText,
      @NonNull ImageView thumbnailImage, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull LottieAnimationView animationView,
      @NonNull ImageView badgeImage, @NonNull RelativeLayout bodyPanel,
      @NonNull TextInputLayout inputLayout, @NonNull RelativeLayout toolbarPanel,
      @NonNull TextView titleText, @NonNull RelativeLayout overlayPanel,
      @NonNull TextView detailText, @NonNull TextView noteText, @NonNull LinearLayout buttonRow,
      @NonNull RelativeLayout webContainer, @NonNull TextView subtitleText,
      @NonNull TextView priceText, @NonNull TextView timeText, @NonNull AdvancedWebView webView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.inputField = inputField;
    this.gifImage = gifImage;
    this.captionText = captionText;
    this.thumbnailImage = thumbnailImage;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.animationView = animationView;
    this.badgeImage = badgeImage;
    this.bodyPanel = bodyPanel;
    this.inputLayout = inputLayout;
    this.toolbarPanel = toolbarPanel;
    this.titleText = titleText;
    this.overlayPanel = overlayPanel;
    this.detailText = detailText;
    this.noteText = noteText;
    this.buttonRow = buttonRow;
    this.webContainer = webContainer;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.timeText = timeText;
    this.webView = webView;
  }

  /**
   * Returns the root that bind was given; it is the view to attach or display, and the public
   * fields all point into its subtree.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the layout's root are not applied, and
   * nothing is attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ContentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates content_form, optionally adds it to parent, then binds it. Setting attachToParent to
   * true requires a non-null parent, because parent.addView is called on it directly.
   */
  @NonNull
  public static ContentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to the
    // parent without adding the view yet. The add is done by hand below, so inflate returns the
    // layout's own root rather than the parent, and bind always receives that root.
    View root = inflater.inflate(R.layout.content_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated root. It throws NullPointerException naming the
   * first missing id. It throws ClassCastException if the root is not a RelativeLayout or a found
   * view is not of its field's type.
   */
  @NonNull
  public static ContentFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so when a view is missing the break leaves id pointing
    // at that view. For example, if action_button is found but input_field is not, the block exits
    // with id equal to R.id.input_field and every later check is skipped.
    missingId: {
      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.input_field;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.gif_image;
      GifImageView gifImage = ViewBindings.findChildViewById(rootView, id);
      if (gifImage == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // The root itself becomes bodyPanel. This cast runs partway through the checks, so a root of
      // another type fails here with ClassCastException before the remaining ids are checked.
      RelativeLayout bodyPanel = (RelativeLayout) rootView;

      id = R.id.second_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_panel;
      RelativeLayout toolbarPanel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPanel == null) {
        break missingId;
      }

      id = R.id.title_text_9;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.overlay_panel;
      RelativeLayout overlayPanel = ViewBindings.findChildViewById(rootView, id);
      if (overlayPanel == null) {
        break missingId;
      }

      id = R.id.detail_text_4;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.note_text_3;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.button_row_3;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.web_container;
      RelativeLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.subtitle_text_14;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.price_text_4;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.time_text_3;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.web_view_2;
      AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the private
      // rootView field.
      return new ContentFormBinding((RelativeLayout) rootView, actionButton, inputField, gifImage,
          captionText, thumbnailImage, leftPanel, rightPanel, animationView, badgeImage, bodyPanel,
          inputLayout, toolbarPanel, titleText, overlayPanel, detailText, noteText, buttonRow,
          webContainer, subtitleText, priceText, timeText, webView);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that name, so the exception says which view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
