/*
 * Wraps the LinearLayout root of the achievement item layout, either by inflating it or by taking
 * a view that is already inflated. No child views are looked up, so bind cannot fail on a missing
 * id, only on a root of another type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.item_achievement, written by hand: its adapter reads only the root. */
public final class ItemAchievementBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAchievementBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that inflate returns the layout root rather than the parent,
    // which bind needs. The parent only supplies layout params, and attachToParent true needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAchievementBinding bind(@NonNull View rootView) {
    return new ItemAchievementBinding((LinearLayout) rootView);
  }
}
