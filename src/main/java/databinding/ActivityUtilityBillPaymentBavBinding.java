package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Binds the activity_utility_bill_payment_bav layout (BAV operator list). Its list, search box and title are looked up by id in the screen; the binding holds the included loader.
 */
public final class ActivityUtilityBillPaymentBavBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutLoaderBinding loaderLayout;

  private ActivityUtilityBillPaymentBavBinding(@NonNull RelativeLayout rootView, @NonNull LayoutLoaderBinding loaderLayout) {
    this.rootView = rootView;
    this.loaderLayout = loaderLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUtilityBillPaymentBavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUtilityBillPaymentBavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_utility_bill_payment_bav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUtilityBillPaymentBavBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loaderLayout;
      View loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }
      LayoutLoaderBinding binding_loaderLayout = LayoutLoaderBinding.bind(loaderLayout);

      return new ActivityUtilityBillPaymentBavBinding((RelativeLayout) rootView, binding_loaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
