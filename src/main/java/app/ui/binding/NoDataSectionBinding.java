/*
 * Wraps the LinearLayout root of the no-data section layout without resolving any child view. bind
 * therefore fails only when the root is not a LinearLayout, with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.no_data_section, written by hand: the views its screen reads. */
public final class NoDataSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  private NoDataSectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach false so that it returns this section's root for bind. The
    // root is added to the parent only when attachToParent is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.no_data_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataSectionBinding bind(@NonNull View rootView) {
    return new NoDataSectionBinding((LinearLayout) rootView);
  }
}
