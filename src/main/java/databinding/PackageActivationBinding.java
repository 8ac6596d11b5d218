/*
 * Binds the package activation layout, whose only bound child is an included list layout wrapped
 * in its own RecyclerListBinding. bind finds that child under the root and throws naming its id if
 * absent; the one-argument inflate builds the tree with no parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.RecyclerListBinding;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.package_activation, written by hand: the views its screen reads. */
public final class PackageActivationBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding, so callers reach the list's views through contentLayout rather than through
   * this class.
   */
  @NonNull
  public final RecyclerListBinding contentLayout;

  private PackageActivationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerListBinding contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout root as the return value; attaching, when asked, is done by
    // addView next.
    View root = inflater.inflate(R.layout.package_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageActivationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // Only reached once the child was found, so RecyclerListBinding.bind never receives null
      // from here.
      RecyclerListBinding contentLayoutBinding = RecyclerListBinding.bind(contentLayout);

      // The cast requires the layout root to be a LinearLayout.
      return new PackageActivationBinding((LinearLayout) rootView, contentLayoutBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
