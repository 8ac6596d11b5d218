/*
 * Binds the income summary section, holding its current and previous income labels with the
 * LinearLayout root. It can be inflated on its own from income_summary_section.
 * FragmentDoubleDhamakaSalaryIncomeReportBinding also builds it from the included
 * layoutIncomeSummary view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.income_summary_section, written by hand: the views its screen reads. */
public final class IncomeSummarySectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCurrentIncome;

  @NonNull
  public final TextView tvPreviousIncome;

  private IncomeSummarySectionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCurrentIncome, @NonNull TextView tvPreviousIncome) {
    this.rootView = rootView;
    this.tvCurrentIncome = tvCurrentIncome;
    this.tvPreviousIncome = tvPreviousIncome;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomeSummarySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomeSummarySectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the new root for bind. addView attaches it to the parent
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.income_summary_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncomeSummarySectionBinding bind(@NonNull View rootView) {
    int id;
    // tvCurrentIncome is looked up first. If it is missing, id stays R.id.tvCurrentIncome and
    // tvPreviousIncome is never searched.
    missingId: {
      id = R.id.tvCurrentIncome;
      TextView tvCurrentIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentIncome == null) {
        break missingId;
      }

      id = R.id.tvPreviousIncome;
      TextView tvPreviousIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousIncome == null) {
        break missingId;
      }

      return new IncomeSummarySectionBinding((LinearLayout) rootView, tvCurrentIncome, tvPreviousIncome);
    }
    // Turns the id into its resource name for the message. Throwing here means bind never returns
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
