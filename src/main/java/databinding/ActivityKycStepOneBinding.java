/*
 * Wraps only the root of the KYC step-one layout. bind does no child lookups, so it throws only
 * when the root is not a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dornevia.digitalservices.R;

/** View binding of R.layout.activity_kyc_step_one (the screen looks its views up by id), written by hand. */
public final class ActivityKycStepOneBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityKycStepOneBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKycStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the caller attaches the returned root itself.
    return bind(inflater.inflate(R.layout.activity_kyc_step_one, null, false));
  }

  @NonNull
  public static ActivityKycStepOneBinding bind(@NonNull View rootView) {
    return new ActivityKycStepOneBinding((LinearLayout) rootView);
  }
}
