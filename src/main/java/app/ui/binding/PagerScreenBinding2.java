/*
 * Binds the views of the pager_screen layout, whose FrameLayout root holds a ViewPager2, two
 * EditText inputs, a submit button, text and image views and two included sections. inflate
 * creates the tree and passes it to bind. bind resolves each required child in order, wraps the
 * toolbar_container and progress_header_bind subtrees in ItemRowBinding and ProgressCardBinding,
 * and throws a NullPointerException naming the first id it cannot find. Fields are final, so each
 * instance stays fixed to the one tree it was bound to.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

public final class PagerScreenBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText passwordInput;

  /**
   * Wraps the view found at toolbar_container; the views inside it are reached through
   * ItemRowBinding's fields.
   */
  @NonNull
  public final ItemRowBinding toolbarBinding;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerTextOne;

  @NonNull
  public final TextView footerTextTwo;

  @NonNull
  public final RoundedImageView coverImage;

  /**
   * Typed as ProgressCardBinding, a different class from ProgressCardBinding2, so the fields
   * reachable here follow that class.
   */
  @NonNull
  public final ProgressCardBinding headerBinding;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * Private; only bind constructs it, after every lookup and nested bind has returned.
   */
  private PagerScreenBinding2(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull AppCompatButton submitButton, @NonNull EditText emailInput,
      @NonNull EditText passwordInput, @NonNull ItemRowBinding toolbarBinding,
      @NonNull RelativeLayout progressLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView footerTextOne,
      @NonNull TextView footerTextTwo, @NonNull RoundedImageView coverImage,
      @NonNull ProgressCardBinding headerBinding, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.toolbarBinding = toolbarBinding;
    this.progressLayout = progressLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerTextOne = footerTextOne;
    this.footerTextTwo = footerTextTwo;
    this.coverImage = coverImage;
    this.headerBinding = headerBinding;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only, because attachToRoot is false; the separate addView below
    // decides whether the root is attached.
    View root = inflater.inflate(R.layout.pager_screen, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerScreenBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break exits this block with id holding the id that failed, skipping the return. For
    // example, if password_input is absent, the pager, the button and email_input are found, id is
    // R.id.password_input at the break, the toolbar is never bound, and the message names
    // password_input.
    missingId: {
      id = R.id.view_pager_items;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.view_pager_items);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.submit_action_button;
      AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.submit_action_button);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.email_input);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.password_input);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      // Fetched as a plain View, because only its presence is checked here before the nested
      // binding takes it over.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, R.id.toolbar_container);
      if (toolbarContainer == null) {
        break missingId;
      }
      // Any exception thrown inside ItemRowBinding.bind propagates out of this method as it is,
      // not as the missing-view message below.
      ItemRowBinding toolbarBinding = ItemRowBinding.bind(toolbarContainer);

      id = R.id.root_progress_layout;
      RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.root_progress_layout);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text_view);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text_view);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_text_first;
      TextView footerTextOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_text_first);
      if (footerTextOne == null) {
        break missingId;
      }

      id = R.id.footer_text_second;
      TextView footerTextTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.footer_text_second);
      if (footerTextTwo == null) {
        break missingId;
      }

      id = R.id.cover_image_view;
      // The view at cover_image_view must be a RoundedImageView, or this cast throws
      // ClassCastException.
      RoundedImageView coverImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.cover_image_view);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.progress_header_bind;
      // As with the toolbar, only the container's presence is checked before
      // ProgressCardBinding.bind resolves its children.
      View progressHeaderBind = ViewBindings.findChildViewById(rootView, R.id.progress_header_bind);
      if (progressHeaderBind == null) {
        break missingId;
      }
      ProgressCardBinding headerBinding = ProgressCardBinding.bind(progressHeaderBind);

      id = R.id.label_stats_one;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_stats_one);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_stats_two;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_stats_two);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_stats_three;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_stats_three);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_stats_four;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_stats_four);
      if (labelFour == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; the cast runs only once every lookup has passed.
      return new PagerScreenBinding2((FrameLayout) rootView, viewPager, submitButton, emailInput,
          passwordInput, toolbarBinding, progressLayout, titleText, subtitleText, footerTextOne,
          footerTextTwo, coverImage, headerBinding, labelOne, labelTwo, labelThree, labelFour);
    }
    // Looks up the name of the failing id so the exception reports which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
