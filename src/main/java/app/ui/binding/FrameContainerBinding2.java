/*
 * Binds the frame_container_2 layout, whose only required child is an included layout found by
 * footer_binding. bind wraps that child in its own RecyclerListBinding. inflate creates the tree
 * and delegates to bind, which either returns the root with the nested binding or throws, naming
 * the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class FrameContainerBinding2 {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included layout; its views are reached through this object, not through
   * fields of this class.
   */
  @NonNull
  public final RecyclerListBinding includedContent;

  private FrameContainerBinding2(@NonNull FrameLayout rootView,
      @NonNull RecyclerListBinding includedContent) {
    this.rootView = rootView;
    this.includedContent = includedContent;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_container_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding2 bind(@NonNull View rootView) {
    // Fails with the resource name when the included layout is missing.
    int id;
    missingId: {
      id = R.id.footer_binding;
      View included_content = ViewBindings.findChildViewById(rootView, R.id.footer_binding);
      if (included_content == null) {
        break missingId;
      }
      // The nested bind runs only once the include is known to exist, and the FrameLayout cast of
      // the root comes after it.
      RecyclerListBinding binding_includedContent = RecyclerListBinding.bind(included_content);

      return new FrameContainerBinding2((FrameLayout) rootView, binding_includedContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
