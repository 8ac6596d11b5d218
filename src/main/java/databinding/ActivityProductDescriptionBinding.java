package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Views of activity_product_description.xml: product, quantity and cart actions.
 */
public final class ActivityProductDescriptionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView btnCart;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final TextView tvSalePrice;

  @NonNull
  public final ImageView imgDecrement;

  @NonNull
  public final ImageView imgIncrement;

  @NonNull
  public final LinearLayout extraDetailsView;

  @NonNull
  public final LinearLayout extraOptionsView;

  @NonNull
  public final LinearLayout extraPanelView;

  @NonNull
  public final LinearLayout extraActionsView;

  @NonNull
  public final Button btnAddToCart;

  @NonNull
  public final Button btnBuyNow;

  private ActivityProductDescriptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack, @NonNull ImageView btnCart, @NonNull ImageView imgProduct, @NonNull TextView tvSalePrice, @NonNull ImageView imgDecrement, @NonNull ImageView imgIncrement, @NonNull LinearLayout extraDetailsView, @NonNull LinearLayout extraOptionsView, @NonNull LinearLayout extraPanelView, @NonNull LinearLayout extraActionsView, @NonNull Button btnAddToCart, @NonNull Button btnBuyNow) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.btnCart = btnCart;
    this.imgProduct = imgProduct;
    this.tvSalePrice = tvSalePrice;
    this.imgDecrement = imgDecrement;
    this.imgIncrement = imgIncrement;
    this.extraDetailsView = extraDetailsView;
    this.extraOptionsView = extraOptionsView;
    this.extraPanelView = extraPanelView;
    this.extraActionsView = extraActionsView;
    this.btnAddToCart = btnAddToCart;
    this.btnBuyNow = btnBuyNow;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_product_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.btnCart;
      ImageView btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.tvSalePrice;
      TextView tvSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePrice == null) {
        break missingId;
      }

      id = R.id.imgDecrement;
      ImageView imgDecrement = ViewBindings.findChildViewById(rootView, id);
      if (imgDecrement == null) {
        break missingId;
      }

      id = R.id.imgIncrement;
      ImageView imgIncrement = ViewBindings.findChildViewById(rootView, id);
      if (imgIncrement == null) {
        break missingId;
      }

      id = R.id.extraDetailsView;
      LinearLayout extraDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (extraDetailsView == null) {
        break missingId;
      }

      id = R.id.extraOptionsView;
      LinearLayout extraOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (extraOptionsView == null) {
        break missingId;
      }

      id = R.id.extraPanelView;
      LinearLayout extraPanelView = ViewBindings.findChildViewById(rootView, id);
      if (extraPanelView == null) {
        break missingId;
      }

      id = R.id.extraActionsView;
      LinearLayout extraActionsView = ViewBindings.findChildViewById(rootView, id);
      if (extraActionsView == null) {
        break missingId;
      }

      id = R.id.btnAddToCart;
      Button btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnBuyNow;
      Button btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      return new ActivityProductDescriptionBinding((RelativeLayout) rootView, imgBack, btnCart, imgProduct, tvSalePrice, imgDecrement, imgIncrement, extraDetailsView, extraOptionsView, extraPanelView, extraActionsView, btnAddToCart, btnBuyNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
