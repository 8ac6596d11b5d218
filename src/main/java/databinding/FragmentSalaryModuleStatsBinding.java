/*
 * Wraps the root of R.layout.fragment_salary_module_stats and nothing below it. bind does no
 * lookups, so it never throws the missing-view exception, and its only requirement on the tree is
 * that the root is a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.fragment_salary_module_stats, written by hand: its screen reads only the root. */
public final class FragmentSalaryModuleStatsBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentSalaryModuleStatsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalaryModuleStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalaryModuleStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the view is added with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_salary_module_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalaryModuleStatsBinding bind(@NonNull View rootView) {
    // A root of another type throws ClassCastException here.
    return new FragmentSalaryModuleStatsBinding((LinearLayout) rootView);
  }
}
