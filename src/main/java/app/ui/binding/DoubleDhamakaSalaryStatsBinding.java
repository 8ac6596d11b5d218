/*
 * Inflates or wraps the double dhamaka salary stats layout and exposes only its FrameLayout root.
 * No child views are looked up, so bind never reports a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.double_dhamaka_salary_stats, written by hand: the views its screen reads. */
public final class DoubleDhamakaSalaryStatsBinding {
  @NonNull
  private final FrameLayout rootView;

  private DoubleDhamakaSalaryStatsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleDhamakaSalaryStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleDhamakaSalaryStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the new root. It is added to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.double_dhamaka_salary_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleDhamakaSalaryStatsBinding bind(@NonNull View rootView) {
    // This cast is the only check: a root of any type other than FrameLayout throws
    // ClassCastException.
    return new DoubleDhamakaSalaryStatsBinding((FrameLayout) rootView);
  }
}
