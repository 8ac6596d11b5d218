/*
 * Wraps the OTP validation layout so a screen can reach its input, two texts, resend control,
 * timer and verify button as typed fields. inflate builds the view tree and hands its root to
 * bind, which looks up all five views in a fixed order and either returns a binding holding them
 * or throws naming the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

/** View binding of R.layout.fragment_otp_validation (mobile OTP check), written by hand. */
public final class OtpValidationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText otpInput;

  @NonNull
  public final TextView otpSentText;

  @NonNull
  public final TextView resendButton;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final Button verifyButton;

  private OtpValidationBinding(@NonNull LinearLayout rootView, @NonNull EditText otpInput,
      @NonNull TextView otpSentText, @NonNull TextView resendButton, @NonNull TextView timerText,
      @NonNull Button verifyButton) {
    this.rootView = rootView;
    this.otpInput = otpInput;
    this.otpSentText = otpSentText;
    this.resendButton = resendButton;
    this.timerText = timerText;
    this.verifyButton = verifyButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent, which is
    // what bind needs; the parent still supplies layout params, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_otp_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpValidationBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, skipping the return and reaching the throw;
    // lookup order decides which id is reported, e.g. with both timerText and verifyButton absent
    // only timerText is named.
    missingId: {
      id = R.id.otpInput;
      // ViewBindings.findChildViewById searches below the root, not the root itself, and returns
      // null when the id isn't found.
      EditText otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }
      id = R.id.otpSentText;
      TextView otpSentText = ViewBindings.findChildViewById(rootView, id);
      if (otpSentText == null) {
        break missingId;
      }
      id = R.id.resendButton;
      TextView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }
      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }
      id = R.id.verifyButton;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }
      return new OtpValidationBinding((LinearLayout) rootView, otpInput, otpSentText,
          resendButton, timerText, verifyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
