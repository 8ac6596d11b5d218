/*
 * Binds R.layout.fragment_franchise_income_history to five TextViews and one RecyclerView. inflate
 * builds the tree detached, adds it to the parent when asked and calls bind. bind looks the six
 * views up in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find. The one-argument inflate is the same
 * as passing a null parent and false.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Views of fragment_franchise_income_history.xml: totals and the history list.
 */
public final class FragmentFranchiseIncomeHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalTds;

  @NonNull
  public final TextView tvAdminCharge;

  @NonNull
  public final TextView tvPurchaseWallet;

  @NonNull
  public final TextView tvPayableAmount;

  @NonNull
  public final RecyclerView rvIncomeHistory;

  /**
   * Five arguments share the TextView type, so the compiler cannot catch two of them passed in
   * swapped order; the call at the end of bind must list them in this order.
   */
  private FragmentFranchiseIncomeHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTotalAmount, @NonNull TextView tvTotalTds, @NonNull TextView tvAdminCharge, @NonNull TextView tvPurchaseWallet, @NonNull TextView tvPayableAmount, @NonNull RecyclerView rvIncomeHistory) {
    this.rootView = rootView;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalTds = tvTotalTds;
    this.tvAdminCharge = tvAdminCharge;
    this.tvPurchaseWallet = tvPurchaseWallet;
    this.tvPayableAmount = tvPayableAmount;
    this.rvIncomeHistory = rvIncomeHistory;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFranchiseIncomeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFranchiseIncomeHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false here means the inflater only uses parent for layout parameters; attachment is left to
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_franchise_income_history, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFranchiseIncomeHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is read only after a break, when it names the
    // missing view.
    int id;
    missingId: {
      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalTds;
      TextView tvTotalTds = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTds == null) {
        break missingId;
      }

      // Example: if the layout lacks both tvAdminCharge and rvIncomeHistory, the block breaks
      // here, so the message names only tvAdminCharge and the later lookups never run.
      id = R.id.tvAdminCharge;
      TextView tvAdminCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminCharge == null) {
        break missingId;
      }

      id = R.id.tvPurchaseWallet;
      TextView tvPurchaseWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseWallet == null) {
        break missingId;
      }

      id = R.id.tvPayableAmount;
      TextView tvPayableAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayableAmount == null) {
        break missingId;
      }

      id = R.id.rvIncomeHistory;
      RecyclerView rvIncomeHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvIncomeHistory == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast needs the layout root to be
      // a LinearLayout.
      return new FragmentFranchiseIncomeHistoryBinding((LinearLayout) rootView, tvTotalAmount, tvTotalTds, tvAdminCharge, tvPurchaseWallet, tvPayableAmount, rvIncomeHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
