/*
 * Inflates or wraps the dashboard layout and looks up two views once: a toolbar, wrapped in
 * ScreenToolbarBinding, and the fragment container view. bind checks the toolbar first and the
 * container second, then throws naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.dashboard, written by hand: the views its screen reads. */
public final class DashboardBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view found under toolbarLayout itself, not from a child of it.
   */
  @NonNull
  public final ScreenToolbarBinding toolbarLayout;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private DashboardBinding(@NonNull LinearLayout rootView, @NonNull ScreenToolbarBinding toolbarLayout, @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.fragmentContainerView = fragmentContainerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the new root. It is added to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as the toolbar is found, before the container lookup.
      // Any failure inside it therefore comes ahead of a missing-container error.
      ScreenToolbarBinding toolbarLayoutBinding = ScreenToolbarBinding.bind(toolbarLayout);

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have passed.
      return new DashboardBinding((LinearLayout) rootView, toolbarLayoutBinding, fragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
