/*
 * Inflates or wraps the credit loan request report layout and looks up its back image, two date
 * texts and search button once. Both inflate overloads end in bind. bind checks the four ids in
 * order and throws naming the first one absent.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of R.layout.credit_loan_request_report, resolved once by bind.
 */
public final class CreditLoanRequestReportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Bound from the tv_from_date id, not from an id matching this field name, so code searching the
   * layout must look for that id.
   */
  @NonNull
  public final TextView fromDateButton;

  /**
   * Bound from the tv_to_date id, the same way as fromDateButton.
   */
  @NonNull
  public final TextView toDateButton;

  @NonNull
  public final Button searchButton;

  private CreditLoanRequestReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView fromDateButton, @NonNull TextView toDateButton, @NonNull Button searchButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fromDateButton = fromDateButton;
    this.toDateButton = toDateButton;
    this.searchButton = searchButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditLoanRequestReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditLoanRequestReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false keeps the new root as the return value. It joins parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.credit_loan_request_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditLoanRequestReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first null lookup breaks out with id still set to its own id. If both date texts are
      // missing, the message names only tv_from_date.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_from_date;
      TextView fromDateButton = ViewBindings.findChildViewById(rootView, id);
      if (fromDateButton == null) {
        break missingId;
      }

      id = R.id.tv_to_date;
      TextView toDateButton = ViewBindings.findChildViewById(rootView, id);
      if (toDateButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a LinearLayout. Any other type throws
      // ClassCastException here, after all four lookups have passed.
      return new CreditLoanRequestReportBinding((LinearLayout) rootView, backButton, fromDateButton, toDateButton, searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
