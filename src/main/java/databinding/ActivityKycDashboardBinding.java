/*
 * Binds the KYC dashboard layout. The only child it checks is header, whose own views are then
 * bound by KycHeaderBinding.bind, so a lookup failure inside the header comes from that call. Only
 * the no-parent inflate overload exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

/** View binding of R.layout.activity_kyc_dashboard, written by hand. */
public final class ActivityKycDashboardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KycHeaderBinding header;

  private ActivityKycDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull KycHeaderBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKycDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's XML layout params are not applied and the caller
    // attaches the returned root itself.
    return bind(inflater.inflate(R.layout.activity_kyc_dashboard, null, false));
  }

  @NonNull
  public static ActivityKycDashboardBinding bind(@NonNull View rootView) {
    // header is the root of the included layout. This method only checks that it exists before
    // handing it to KycHeaderBinding.
    int id = R.id.header;
    View header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityKycDashboardBinding((LinearLayout) rootView, KycHeaderBinding.bind(header));
  }
}
