/*
 * Binds the income report layout. inflate creates the tree from fragment_income_report, and bind
 * looks up ten children in a fixed order: the date fields, the type spinner, the button, five
 * total labels and the list. The first lookup that fails stops the search and becomes a
 * NullPointerException naming that view. Otherwise all ten are stored with the LinearLayout root
 * in final public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Views of fragment_income_report.xml: date range, income type, totals and the income list.
 */
public final class FragmentIncomeReportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtFromDate;

  @NonNull
  public final TextView txtToDate;

  @NonNull
  public final Spinner spinnerType;

  @NonNull
  public final Button btnGenerate;

  /**
   * This is the first of five total labels: amount, TDS, admin charge, purchase wallet and
   * payable. The binding sets no text on any of them and only holds the references.
   */
  @NonNull
  public final TextView lblTotalAmount;

  @NonNull
  public final TextView lblTotalTds;

  @NonNull
  public final TextView lblAdminCharge;

  @NonNull
  public final TextView lblPurchaseWallet;

  @NonNull
  public final TextView lblPayableAmount;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentIncomeReportBinding(@NonNull LinearLayout rootView, @NonNull TextView txtFromDate, @NonNull TextView txtToDate, @NonNull Spinner spinnerType, @NonNull Button btnGenerate, @NonNull TextView lblTotalAmount, @NonNull TextView lblTotalTds, @NonNull TextView lblAdminCharge, @NonNull TextView lblPurchaseWallet, @NonNull TextView lblPayableAmount, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.txtFromDate = txtFromDate;
    this.txtToDate = txtToDate;
    this.spinnerType = spinnerType;
    this.btnGenerate = btnGenerate;
    this.lblTotalAmount = lblTotalAmount;
    this.lblTotalTds = lblTotalTds;
    this.lblAdminCharge = lblAdminCharge;
    this.lblPurchaseWallet = lblPurchaseWallet;
    this.lblPayableAmount = lblPayableAmount;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomeReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomeReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false, so inflate returns the new root that bind needs. The parent supplies layout
    // params, and addView attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_income_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomeReportBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out, id names
    // that view. For example, a missing lblTotalTds stops here with id equal to R.id.lblTotalTds,
    // and lblAdminCharge and the views after it are never searched.
    missingId: {
      id = R.id.txtFromDate;
      TextView txtFromDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFromDate == null) {
        break missingId;
      }

      id = R.id.txtToDate;
      TextView txtToDate = ViewBindings.findChildViewById(rootView, id);
      if (txtToDate == null) {
        break missingId;
      }

      id = R.id.spinnerType;
      // findChildViewById is generic, so its result is cast to Spinner. A view of another type
      // under this id fails with ClassCastException rather than the missing-view error.
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.btnGenerate;
      Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.lblTotalAmount;
      TextView lblTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalAmount == null) {
        break missingId;
      }

      id = R.id.lblTotalTds;
      TextView lblTotalTds = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalTds == null) {
        break missingId;
      }

      id = R.id.lblAdminCharge;
      TextView lblAdminCharge = ViewBindings.findChildViewById(rootView, id);
      if (lblAdminCharge == null) {
        break missingId;
      }

      id = R.id.lblPurchaseWallet;
      TextView lblPurchaseWallet = ViewBindings.findChildViewById(rootView, id);
      if (lblPurchaseWallet == null) {
        break missingId;
      }

      id = R.id.lblPayableAmount;
      TextView lblPayableAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblPayableAmount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child has been found. So a root of
      // another type fails with ClassCastException only once all ten lookups have succeeded.
      return new FragmentIncomeReportBinding((LinearLayout) rootView, txtFromDate, txtToDate, spinnerType, btnGenerate, lblTotalAmount, lblTotalTds, lblAdminCharge, lblPurchaseWallet, lblPayableAmount, recyclerView);
    }
    // Resolves the id to its resource name for the message. An id unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
