/*
 * Binds the web_page layout, whose root is a CoordinatorLayout. It holds an AppBarLayout, a
 * Toolbar, a title TextView, two ImageViews, an AdvancedWebView and a ProgressBar. inflate creates
 * the tree and calls bind, which resolves each of the seven views by id in a fixed order and
 * throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.appbar.AppBarLayout;

import im.delight.android.webview.AdvancedWebView;

public final class WebPageBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Only located here; this class does no loading or setup on the web view.
   */
  @NonNull
  public final AdvancedWebView webView;

  @NonNull
  public final ImageView iconView;

  /**
   * Filled from back_icon, the id ProfileFormBinding maps to iconFifth. Each binding searches only
   * beneath its own root, so the shared id does not clash.
   */
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found by progress_bar_2.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppBarLayout appBar;

  private WebPageBinding(@NonNull CoordinatorLayout rootView, @NonNull AdvancedWebView webView,
      @NonNull ImageView iconView, @NonNull ImageView actionIcon, @NonNull TextView titleView,
      @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull AppBarLayout appBar) {
    this.rootView = rootView;
    this.webView = webView;
    this.iconView = iconView;
    this.actionIcon = actionIcon;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.appBar = appBar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so layout_ attributes on the root wait until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so parent only supplies layout params; the view is attached by hand just
    // below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run toolbar, title, icon, app bar, web view, back icon and progress bar, which is
      // not the constructor's order. The first missing view in this sequence is the one reported.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_view);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.app_bar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // A plain WebView under web_view would fail this cast, because it is not an AdvancedWebView.
      AdvancedWebView webView = (AdvancedWebView) ViewBindings.findChildViewById(rootView, R.id.web_view);
      if (webView == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back_icon);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar_2;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar_2);
      if (progressBar == null) {
        break missingId;
      }

      // Returned only after all seven lookups have succeeded. The root must be a CoordinatorLayout
      // or this cast throws.
      return new WebPageBinding((CoordinatorLayout) rootView, webView, iconView, actionIcon,
          titleView, toolbar, progressBar, appBar);
    }
    // Converts the id recorded by the failing step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
