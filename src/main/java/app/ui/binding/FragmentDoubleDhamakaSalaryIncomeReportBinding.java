/*
 * Binds the salary income report layout. inflate builds the tree from
 * fragment_double_dhamaka_salary_income_report, and bind resolves the two date fields, the search
 * button and three included sections. Each section is found by id and then handed to its own
 * binding class, so its views are reached through layoutIncomeSummary, layoutSalaryList and
 * layoutNoData. The object holds only final references, so a newly inflated tree needs a new bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.fragment_double_dhamaka_salary_income_report, written by hand: the views its screen reads. */
public final class FragmentDoubleDhamakaSalaryIncomeReportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvToDate;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final IncomeSummarySectionBinding layoutIncomeSummary;

  @NonNull
  public final SalaryListSectionBinding layoutSalaryList;

  @NonNull
  public final NoDataSectionBinding layoutNoData;

  private FragmentDoubleDhamakaSalaryIncomeReportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFromDate, @NonNull TextView tvToDate, @NonNull Button btnSearch, @NonNull IncomeSummarySectionBinding layoutIncomeSummary, @NonNull SalaryListSectionBinding layoutSalaryList, @NonNull NoDataSectionBinding layoutNoData) {
    this.rootView = rootView;
    this.tvFromDate = tvFromDate;
    this.tvToDate = tvToDate;
    this.btnSearch = btnSearch;
    this.layoutIncomeSummary = layoutIncomeSummary;
    this.layoutSalaryList = layoutSalaryList;
    this.layoutNoData = layoutNoData;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoubleDhamakaSalaryIncomeReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoubleDhamakaSalaryIncomeReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the return value is the new root, which bind needs. The parent still
    // gives layout params, and the root joins the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_double_dhamaka_salary_income_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoubleDhamakaSalaryIncomeReportBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view breaks out of this labeled block with id still set to its resource
    // id, and the code after the block turns that id into the error message. Views after the
    // missing one are not looked up.
    missingId: {
      id = R.id.tvFromDate;
      TextView tvFromDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tvToDate;
      TextView tvToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvToDate == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.layoutIncomeSummary;
      View layoutIncomeSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncomeSummary == null) {
        break missingId;
      }
      // The nested binding is created right after its root is found and before the later lookups.
      // So an exception it throws for one of its own children leaves this bind before
      // layoutSalaryList or layoutNoData are checked.
      IncomeSummarySectionBinding layoutIncomeSummaryBinding = IncomeSummarySectionBinding.bind(layoutIncomeSummary);

      id = R.id.layoutSalaryList;
      View layoutSalaryList = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalaryList == null) {
        break missingId;
      }
      SalaryListSectionBinding layoutSalaryListBinding = SalaryListSectionBinding.bind(layoutSalaryList);

      id = R.id.layoutNoData;
      View layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      NoDataSectionBinding layoutNoDataBinding = NoDataSectionBinding.bind(layoutNoData);

      return new FragmentDoubleDhamakaSalaryIncomeReportBinding((LinearLayout) rootView, tvFromDate, tvToDate, btnSearch, layoutIncomeSummaryBinding, layoutSalaryListBinding, layoutNoDataBinding);
    }
    // getResourceName maps the numeric id to its full resource name for the message. Throwing here
    // keeps the @NonNull return true.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
