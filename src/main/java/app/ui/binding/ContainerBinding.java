/*
 * Inflates or wraps the service items container layout and looks up its two required wrapper views
 * once. Each wrapper's first child is handed to a nested binding class. Both inflate overloads end
 * in bind, so a missing view fails the same way on every entry path. Callers then read the public
 * fields instead of searching the view tree again.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * The service items screen: a title bar (footerBinding) above the items grid (headerBinding).
 * Typed references to the views of R.layout.service_items_container, resolved once by bind.
 */
public final class ContainerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageCardBinding footerBinding;

  @NonNull
  public final RecyclerBinding headerBinding;

  private ContainerBinding(@NonNull LinearLayout rootView, @NonNull ImageCardBinding footerBinding, @NonNull RecyclerBinding headerBinding) {
    this.rootView = rootView;
    this.footerBinding = footerBinding;
    this.headerBinding = headerBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent, so bind gets the
    // layout's own root. A parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.service_items_container, parent, false);
    // attachToParent true needs a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run footer first, then header. The first null lookup leaves id set to its own id,
      // so the error names that view only.
      id = R.id.footer;
      LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The child at index 0 of each wrapper is bound, not the wrapper, so the nested layout must
      // be that first child. The root must be a LinearLayout for the cast.
      return new ContainerBinding((LinearLayout) rootView, ImageCardBinding.bind(footerView.getChildAt(0)),
          RecyclerBinding.bind(headerView.getChildAt(0)));
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
