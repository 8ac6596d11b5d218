/*
 * Binds the web_view layout, a RelativeLayout root, to one object of typed references for three
 * images, a label, a footer RelativeLayout and an AdvancedWebView. inflate passes no parent to
 * inflateWithParent, which builds the tree and gives the root to bind. bind resolves each id in a
 * fixed order and leaves id at the first missing child, so its resource name can go into the
 * NullPointerException. The web view is only located and stored here; no settings, listeners or
 * content are applied to it.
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
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import im.delight.android.webview.AdvancedWebView;

public final class WebViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  /**
   * relativeLayout is the view found under the footer id, separate from the root RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView3;

  /**
   * Typed as the AdvancedWebView library class, so the element under web_view_3 must be that class
   * or a subclass, or assigning the generic lookup's result fails with ClassCastException.
   */
  @NonNull
  public final AdvancedWebView webView;

  private WebViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView textView, @NonNull ImageView imageView3, @NonNull AdvancedWebView webView) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.relativeLayout = relativeLayout;
    this.textView = textView;
    this.imageView3 = imageView3;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view, parent, false);
    // parent must be non-null when attachToParent is true, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Resource id of the child being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.image_view1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.image_view2_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.text_view59;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.image_view3_2;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.web_view_3;
      AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a missing child is always reported first.
      return new WebViewBinding((RelativeLayout) rootView, imageView1, imageView2, relativeLayout,
          textView, imageView3, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
