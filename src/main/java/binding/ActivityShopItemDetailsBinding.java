/*
 * Wraps activity_shop_item_details.xml: inflate builds the view tree and passes its root to bind.
 * bind finds the barcode and description text views by id and keeps them with the root
 * RelativeLayout. If bind cannot find a view, it throws an exception naming that view, so callers
 * never get a binding with null fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Views of activity_shop_item_details.xml that the binding reads; the screen finds the others by id.
 */
public final class ActivityShopItemDetailsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvBarcode;

  @NonNull
  public final TextView tvDescription;

  private ActivityShopItemDetailsBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvBarcode, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.tvBarcode = tvBarcode;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopItemDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent only to get its layout params, then attached
    // separately so that the returned root is the layout's own. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_shop_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopItemDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id last looked up, so a break lands on the throw that names it. For example, if
    // tvBarcode is found but tvDescription is not, the message names tvDescription.
    missingId: {
      id = R.id.tvBarcode;
      TextView tvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcode == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new ActivityShopItemDetailsBinding((RelativeLayout) rootView, tvBarcode, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
