/*
 * Binds the premium package screen: a LinearLayout root with a toolbar section and a FrameLayout
 * container. bind finds the toolbar view and wraps it in ScreenToolbarBinding before it looks up
 * the container. A missing id ends in a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.premium_package, written by hand: the views its screen reads. */
public final class PremiumPackageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScreenToolbarBinding toolbar;

  @NonNull
  public final FrameLayout fragContainer;

  private PremiumPackageBinding(@NonNull LinearLayout rootView, @NonNull ScreenToolbarBinding toolbar, @NonNull FrameLayout fragContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.fragContainer = fragContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.premium_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because it is handed to ScreenToolbarBinding.bind
      // rather than stored directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from ScreenToolbarBinding.bind propagates before fragContainer is looked up,
      // and it does not go through the missingId exit.
      ScreenToolbarBinding toolbarBinding = ScreenToolbarBinding.bind(toolbar);

      id = R.id.fragContainer;
      FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after both lookups and the nested bind succeed.
      return new PremiumPackageBinding((LinearLayout) rootView, toolbarBinding, fragContainer);
    }
    // Only a break reaches here. id then holds either R.id.toolbar or R.id.fragContainer, and it
    // is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
