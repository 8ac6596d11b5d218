/*
 * Binds the fragment_screen layout in the same way. inflate creates the views, and bind then finds
 * the fragment container and the included row under the ConstraintLayout root and stores them. If
 * either is absent, bind throws a NullPointerException that names the missing id, so no instance
 * exists with a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ItemRowBinding contentInclude;

  /**
   * Holds the root itself again; bind passes the same cast root for this field and for rootView.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  private FragmentScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ItemRowBinding contentInclude,
      @NonNull ConstraintLayout layoutRoot) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.contentInclude = contentInclude;
    this.layoutRoot = layoutRoot;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the root pick up layout params from that parent; it
    // is attached only through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each id is assigned before its lookup, so a break out of this block always leaves id
    // pointing at the view that was not found.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.content_include;
      View contentInclude = ViewBindings.findChildViewById(rootView, id);
      if (contentInclude == null) {
        break missingId;
      }
      // ItemRowBinding.bind receives the included view; its result is stored as contentInclude.
      ItemRowBinding binding_contentInclude = ItemRowBinding.bind(contentInclude);

      // Reached only when both views exist; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      return new FragmentScreenBinding((ConstraintLayout) rootView, fragmentContainer,
          binding_contentInclude, layoutRoot);
    }
    // getResourceName turns the numeric id into a readable name such as
    // package:id/fragment_container for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
