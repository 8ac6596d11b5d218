/*
 * Wraps the send_money_upi layout around a single field, the remark EditText; inflate creates the
 * tree, optionally adds it to a parent, and passes its root to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevia.digitalservices.R;

/**
 * Binds send_money_upi: the send-to-UPI form; the fragment looks up its other views by id.
 */
public final class SendMoneyUpiBinding {
  /**
   * Kept as a plain View, so bind accepts any root type without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etRemark;

  private SendMoneyUpiBinding(@NonNull View rootView, @NonNull EditText etRemark) {
    this.rootView = rootView;
    this.etRemark = etRemark;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMoneyUpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.send_money_upi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMoneyUpiBinding bind(@NonNull View rootView) {
    // Unlike the other bindings there is no missing-view check: whatever View.findViewById
    // returns, which can include a match on the root itself, is stored.
    return new SendMoneyUpiBinding(rootView, rootView.findViewById(R.id.etRemark));
  }
}
