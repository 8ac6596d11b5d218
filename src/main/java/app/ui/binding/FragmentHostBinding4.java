/*
 * Binds R.layout.fragment_host4, whose only bound child is the detailsPanel container. bind finds
 * that container and binds its first child with ImageCardBinding, so callers reach the title bar's
 * back button and title through detailsPanel.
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
 * Typed references to the views of R.layout.fragment_host4, resolved once by bind.
 */
public final class FragmentHostBinding4 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageCardBinding detailsPanel;

  private FragmentHostBinding4(@NonNull LinearLayout rootView, @NonNull ImageCardBinding detailsPanel) {
    this.rootView = rootView;
    this.detailsPanel = detailsPanel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate returns the new root because attach is false. The root is added to the parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_host4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detailsPanel;
      LinearLayout detailsPanelView = ViewBindings.findChildViewById(rootView, id);
      if (detailsPanelView == null) {
        break missingId;
      }

      // The ImageCardBinding is built from child 0 of the panel, not from the panel itself, so the
      // title bar root must be the panel's first child. ImageCardBinding.bind then checks for its
      // back_button and toolbar_title.
      return new FragmentHostBinding4((LinearLayout) rootView, ImageCardBinding.bind(detailsPanelView.getChildAt(0)));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
