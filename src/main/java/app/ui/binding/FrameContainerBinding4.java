/*
 * Binds R.layout.frame_container4 by holding only its FrameLayout root. There are no child
 * lookups, so bind never fails on a missing view.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding of R.layout.frame_container4, the app bazaar dashboard: an empty frame, bound as its
 * root only.
 */
public final class FrameContainerBinding4 {
  @NonNull
  private final FrameLayout rootView;

  private FrameContainerBinding4(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the new root for bind. The root joins the parent
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.frame_container4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding4 bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with a NullPointerException whose message is
    // rootView, before the FrameLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FrameContainerBinding4((FrameLayout) rootView);
  }
}
