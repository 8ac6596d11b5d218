/*
 * Binds the login form layout: inflate builds the tree from the layout resource and hands its root
 * to bind. bind looks up twenty-one views by id in a fixed order and casts the root itself to
 * RelativeLayout. That cast root fills two slots, the private rootView returned by getRoot and the
 * public footerContainer field, so both refer to the same object. The first id not found under the
 * root ends the search with a NullPointerException carrying that id's resource name, and no partly
 * filled binding is returned.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.delight.android.webview.AdvancedWebView;

import pl.droidsonroids.gif.GifImageView;

public final class LoginFormBinding3 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final GifImageView loadingGif;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  /**
   * This is the root layout, not a child found by id. Hiding it hides the whole form, and views
   * added to it sit at the top level.
   */
  @NonNull
  public final RelativeLayout footerContainer;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final RelativeLayout actionContainer;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout socialPanel;

  @NonNull
  public final RelativeLayout webContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView signupText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final AdvancedWebView webView;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null by the time
   * one exists.
   */
  private LoginFormBinding3(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton submitButton, @NonNull TextInputEditText inputText,
      @NonNull GifImageView loadingGif, @NonNull TextView errorText, @NonNull ImageView iconImage,
      @NonNull LinearLayout firstPanel, @NonNull LinearLayout secondPanel,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage,
      @NonNull RelativeLayout footerContainer, @NonNull TextInputLayout inputLayout,
      @NonNull RelativeLayout actionContainer, @NonNull TextView forgotText,
      @NonNull RelativeLayout buttonContainer, @NonNull TextView helpText,
      @NonNull TextView hintText, @NonNull LinearLayout socialPanel,
      @NonNull RelativeLayout webContainer, @NonNull TextView messageText,
      @NonNull TextView signupText, @NonNull TextView termsText,
      @NonNull AdvancedWebView webView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputText = inputText;
    this.loadingGif = loadingGif;
    this.errorText = errorText;
    this.iconImage = iconImage;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.footerContainer = footerContainer;
    this.inputLayout = inputLayout;
    this.actionContainer = actionContainer;
    this.forgotText = forgotText;
    this.buttonContainer = buttonContainer;
    this.helpText = helpText;
    this.hintText = hintText;
    this.socialPanel = socialPanel;
    this.webContainer = webContainer;
    this.messageText = messageText;
    this.signupText = signupText;
    this.termsText = termsText;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent-derived layout params and stays detached
   * until a caller adds it somewhere.
   */
  @NonNull
  public static LoginFormBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than parent,
    // which bind needs. parent still shapes the layout params, and it must be non-null when
    // attachToParent is true because addView is then called on it.
    View root = inflater.inflate(R.layout.login_form_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding3 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.submit_button;
      // findChildViewById is generic, so the cast to AppCompatButton happens at this assignment.
      // If the layout puts a different view class under submit_button, a ClassCastException is
      // thrown here rather than the missing-id exception.
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.input_text;
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.loading_gif;
      GifImageView loadingGif = ViewBindings.findChildViewById(rootView, id);
      if (loadingGif == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.first_panel;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.second_panel;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The root is cast between the right_image and input_layout lookups but does not depend on
      // them. A root that is not a RelativeLayout throws ClassCastException only after the nine
      // lookups above have all succeeded.
      RelativeLayout footerContainer = (RelativeLayout) rootView;

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.action_container;
      RelativeLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.forgot_text;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.button_container;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.social_panel;
      LinearLayout socialPanel = ViewBindings.findChildViewById(rootView, id);
      if (socialPanel == null) {
        break missingId;
      }

      id = R.id.web_container;
      RelativeLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.signup_text;
      TextView signupText = ViewBindings.findChildViewById(rootView, id);
      if (signupText == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The web view is the last lookup, so a layout lacking it still runs all twenty earlier
      // lookups before failing.
      AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // footerContainer is passed twice, first as the private root and then as the public field of
      // that name, following the constructor's parameter order.
      return new LoginFormBinding3(footerContainer, submitButton, inputText, loadingGif,
          errorText, iconImage, firstPanel, secondPanel, leftImage, rightImage, footerContainer,
          inputLayout, actionContainer, forgotText, buttonContainer, helpText, hintText,
          socialPanel, webContainer, messageText, signupText, termsText, webView);
    }
    // Example: if submit_button is present but input_text is absent, id still holds the input_text
    // resource id when the break jumps here. The message then names input_text, and no later id,
    // such as web_view, is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
