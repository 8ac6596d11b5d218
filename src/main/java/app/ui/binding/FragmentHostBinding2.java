/*
 * Binds a host layout whose ConstraintLayout root holds a fragment container and an included
 * header, exposing them as typed fields. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks up the two children, wraps the header view in an ItemRowBinding and
 * builds the instance. A missing child ends in a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

public final class FragmentHostBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes contentRoot for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ItemRowBinding includedHeader;

  private FragmentHostBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentRoot,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ItemRowBinding includedHeader) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.fragmentContainer = fragmentContainer;
    this.includedHeader = includedHeader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, LayoutInflater would return the parent rather than the inflated
    // root, so false is passed and the root is added by hand. A non-null parent still supplies
    // layout params. attachToParent true requires a non-null parent, since it is dereferenced.
    View root = inflater.inflate(R.layout.fragment_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.included_header;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Only the header view itself is null-checked here; it is handed to ItemRowBinding.bind
      // after that check, so that call never receives null.
      ItemRowBinding binding__includedHeader = ItemRowBinding.bind(includedHeader);
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;
      return new FragmentHostBinding2(contentRoot, contentRoot, fragmentContainer,
          binding__includedHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
