/*
 * Binds the fragment_host layout. inflate turns the layout into views and hands the root to bind,
 * which looks up the fragment container and the included row by id and keeps them, with the
 * ConstraintLayout root, in final fields. A missing view stops bind with a NullPointerException
 * that names its id, so any instance that gets built holds every view.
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

public final class FragmentHostBinding5 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ItemRowBinding contentInclude;

  /**
   * Same object as rootView, because bind casts the one root for both fields.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  private FragmentHostBinding5(@NonNull ConstraintLayout rootView,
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
  public static FragmentHostBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and false, the inflater uses the parent to build layout params but does not
    // attach; addView does the attaching below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostBinding5 bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The checks run in a fixed order and the first null breaks out, so when both views are absent
    // the error names fragment_container.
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
      // The found view goes to ItemRowBinding.bind, and its result becomes contentInclude.
      ItemRowBinding binding_contentInclude = ItemRowBinding.bind(contentInclude);

      // This cast runs only after both lookups succeed; a root of another type then fails with
      // ClassCastException.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      return new FragmentHostBinding5((ConstraintLayout) rootView, fragmentContainer,
          binding_contentInclude, layoutRoot);
    }
    // Resolves the id last assigned before the break to its full resource name, of the form
    // package:id/content_include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
