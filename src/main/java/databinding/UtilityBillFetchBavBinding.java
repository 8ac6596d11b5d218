/*
 * Wraps the utility_bill_fetch_bav layout: twenty-two child views become final typed fields of one
 * immutable object whose root is a LinearLayout. inflate builds the tree, optionally adds it to a
 * parent, and passes the root to bind; bind looks every view up in one fixed order and either
 * constructs the binding from all of them or throws a NullPointerException naming the first view
 * it could not find. Nothing is shared between instances, and callers reach the views through the
 * public fields once bind returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Binds the utility_bill_fetch_bav layout: the biller's five parameter rows (label and input each), the fetch button and the wallet line.
 */
public final class UtilityBillFetchBavBinding {
  /**
   * Returned by getRoot; every other field is a descendant of it, since bind searches only under
   * this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFetch;

  /**
   * The five inputs are numbered one to five, like the layoutParam and tvParam fields; the numbers
   * pair them by name only, since bind looks each up by its own id.
   */
  @NonNull
  public final EditText etParam1;

  @NonNull
  public final EditText etParam2;

  @NonNull
  public final EditText etParam3;

  @NonNull
  public final EditText etParam4;

  @NonNull
  public final EditText etParam5;

  @NonNull
  public final ImageView ivBack;

  /**
   * These five containers are typed LinearLayout, so the layout must declare them as such or the
   * assignment from findChildViewById fails at runtime with a ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutParam1;

  @NonNull
  public final LinearLayout layoutParam2;

  @NonNull
  public final LinearLayout layoutParam3;

  @NonNull
  public final LinearLayout layoutParam4;

  @NonNull
  public final LinearLayout layoutParam5;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBillerName;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvOperatorName;

  @NonNull
  public final TextView tvParam1;

  @NonNull
  public final TextView tvParam2;

  @NonNull
  public final TextView tvParam3;

  @NonNull
  public final TextView tvParam4;

  @NonNull
  public final TextView tvParam5;

  @NonNull
  public final TextView tvWalletBalance;

  /**
   * Private: instances come only from bind, which has checked every argument for null before
   * calling.
   */
  private UtilityBillFetchBavBinding(@NonNull LinearLayout rootView, @NonNull Button btnFetch, @NonNull EditText etParam1, @NonNull EditText etParam2, @NonNull EditText etParam3, @NonNull EditText etParam4, @NonNull EditText etParam5, @NonNull ImageView ivBack, @NonNull LinearLayout layoutParam1, @NonNull LinearLayout layoutParam2, @NonNull LinearLayout layoutParam3, @NonNull LinearLayout layoutParam4, @NonNull LinearLayout layoutParam5, @NonNull ProgressBar progressBar, @NonNull TextView tvBillerName, @NonNull TextView tvInfo, @NonNull TextView tvOperatorName, @NonNull TextView tvParam1, @NonNull TextView tvParam2, @NonNull TextView tvParam3, @NonNull TextView tvParam4, @NonNull TextView tvParam5, @NonNull TextView tvWalletBalance) {
    this.rootView = rootView;
    this.btnFetch = btnFetch;
    this.etParam1 = etParam1;
    this.etParam2 = etParam2;
    this.etParam3 = etParam3;
    this.etParam4 = etParam4;
    this.etParam5 = etParam5;
    this.ivBack = ivBack;
    this.layoutParam1 = layoutParam1;
    this.layoutParam2 = layoutParam2;
    this.layoutParam3 = layoutParam3;
    this.layoutParam4 = layoutParam4;
    this.layoutParam5 = layoutParam5;
    this.progressBar = progressBar;
    this.tvBillerName = tvBillerName;
    this.tvInfo = tvInfo;
    this.tvOperatorName = tvOperatorName;
    this.tvParam1 = tvParam1;
    this.tvParam2 = tvParam2;
    this.tvParam3 = tvParam3;
    this.tvParam4 = tvParam4;
    this.tvParam5 = tvParam5;
    this.tvWalletBalance = tvWalletBalance;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static UtilityBillFetchBavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilityBillFetchBavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; with true the inflater would
    // return the parent instead, and bind would search the wrong tree. The parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.utility_bill_fetch_bav, parent, false);
    // Attaching is done here, after inflation, so the root can still be returned and bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilityBillFetchBavBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw. Example: if the layout lacks tvInfo and tvWalletBalance, the first fourteen lookups
    // succeed, the fifteenth leaves id at R.id.tvInfo, and the message names tvInfo only.
    missingId: {
      id = R.id.btnFetch;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries the id.
      Button btnFetch = ViewBindings.findChildViewById(rootView, id);
      if (btnFetch == null) {
        break missingId;
      }

      id = R.id.etParam1;
      EditText etParam1 = ViewBindings.findChildViewById(rootView, id);
      if (etParam1 == null) {
        break missingId;
      }

      id = R.id.etParam2;
      EditText etParam2 = ViewBindings.findChildViewById(rootView, id);
      if (etParam2 == null) {
        break missingId;
      }

      id = R.id.etParam3;
      EditText etParam3 = ViewBindings.findChildViewById(rootView, id);
      if (etParam3 == null) {
        break missingId;
      }

      id = R.id.etParam4;
      EditText etParam4 = ViewBindings.findChildViewById(rootView, id);
      if (etParam4 == null) {
        break missingId;
      }

      id = R.id.etParam5;
      EditText etParam5 = ViewBindings.findChildViewById(rootView, id);
      if (etParam5 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutParam1;
      LinearLayout layoutParam1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutParam1 == null) {
        break missingId;
      }

      id = R.id.layoutParam2;
      LinearLayout layoutParam2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutParam2 == null) {
        break missingId;
      }

      id = R.id.layoutParam3;
      LinearLayout layoutParam3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutParam3 == null) {
        break missingId;
      }

      id = R.id.layoutParam4;
      LinearLayout layoutParam4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutParam4 == null) {
        break missingId;
      }

      id = R.id.layoutParam5;
      LinearLayout layoutParam5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutParam5 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvBillerName;
      TextView tvBillerName = ViewBindings.findChildViewById(rootView, id);
      if (tvBillerName == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvOperatorName;
      TextView tvOperatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvOperatorName == null) {
        break missingId;
      }

      id = R.id.tvParam1;
      TextView tvParam1 = ViewBindings.findChildViewById(rootView, id);
      if (tvParam1 == null) {
        break missingId;
      }

      id = R.id.tvParam2;
      TextView tvParam2 = ViewBindings.findChildViewById(rootView, id);
      if (tvParam2 == null) {
        break missingId;
      }

      id = R.id.tvParam3;
      TextView tvParam3 = ViewBindings.findChildViewById(rootView, id);
      if (tvParam3 == null) {
        break missingId;
      }

      id = R.id.tvParam4;
      TextView tvParam4 = ViewBindings.findChildViewById(rootView, id);
      if (tvParam4 == null) {
        break missingId;
      }

      id = R.id.tvParam5;
      TextView tvParam5 = ViewBindings.findChildViewById(rootView, id);
      if (tvParam5 == null) {
        break missingId;
      }

      // Last lookup; a view in the layout that is not listed here gets no field and stays
      // reachable only through getRoot.
      id = R.id.tvWalletBalance;
      TextView tvWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view; the cast requires the layout root
      // to be a LinearLayout.
      return new UtilityBillFetchBavBinding((LinearLayout) rootView, btnFetch, etParam1, etParam2, etParam3, etParam4, etParam5, ivBack, layoutParam1, layoutParam2, layoutParam3, layoutParam4, layoutParam5, progressBar, tvBillerName, tvInfo, tvOperatorName, tvParam1, tvParam2, tvParam3, tvParam4, tvParam5, tvWalletBalance);
    }
    // getResourceName gives a name of the form package:id/entry, e.g. ending in id/tvInfo, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
