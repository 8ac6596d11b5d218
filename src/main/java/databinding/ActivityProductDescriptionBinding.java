/*
 * Binds twenty-nine child views of the product page to public final fields, plus the
 * RelativeLayout root. Both inflate overloads end in bind. bind looks up the views in declaration
 * order and stops at the first absent one, throwing NullPointerException with that id's resource
 * name. The private constructor runs only when every lookup succeeds, so every field is non-null
 * on any instance returned. Adding a view means a field, a constructor parameter and a lookup
 * block, all in matching order.
 */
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
 * Views of activity_product_description.xml: product, wallets, quantity and cart actions.
 */
public final class ActivityProductDescriptionBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * Typed ImageView. The view under this id must be an ImageView or a subclass, or the cast on
   * lookup throws ClassCastException.
   */
  @NonNull
  public final ImageView btnCart;

  @NonNull
  public final ImageView imgProduct;

  /**
   * These text fields and the ones after them are only held here; bind sets no text on them.
   */
  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvSalePrice;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvMrp;

  @NonNull
  public final TextView tvDp;

  @NonNull
  public final TextView tvBonusPoint;

  @NonNull
  public final TextView tvBv;

  /**
   * The wallets come as icon and text pairs, declared and looked up pair by pair: product,
   * purchase, cashback, then redeem.
   */
  @NonNull
  public final ImageView imgProductWallet;

  @NonNull
  public final TextView tvProductWallet;

  @NonNull
  public final ImageView imgPurchaseWallet;

  @NonNull
  public final TextView tvPurchaseWallet;

  @NonNull
  public final ImageView imgCashbackWallet;

  @NonNull
  public final TextView tvCashbackWallet;

  @NonNull
  public final ImageView imgRedeemWallet;

  @NonNull
  public final TextView tvRedeemWallet;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvProductDetail;

  /**
   * The quantity controls are ImageViews, so click handling on them has to be attached by the
   * screen.
   */
  @NonNull
  public final ImageView imgDecrement;

  @NonNull
  public final ImageView imgIncrement;

  /**
   * All four LinearLayout containers are required by bind. Removing any one of them from the
   * layout makes binding throw, even if the screen leaves it empty.
   */
  @NonNull
  public final LinearLayout extraDetailsView;

  @NonNull
  public final LinearLayout extraOptionsView;

  @NonNull
  public final LinearLayout extraPanelView;

  @NonNull
  public final LinearLayout extraActionsView;

  /**
   * Both action buttons must be Buttons or subclasses of Button.
   */
  @NonNull
  public final Button btnAddToCart;

  @NonNull
  public final Button btnBuyNow;

  /**
   * Parameter order must match the call at the end of bind exactly. Many parameters share a type,
   * so swapping two TextViews still compiles and binds each field to the wrong view.
   */
  private ActivityProductDescriptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack, @NonNull ImageView btnCart, @NonNull ImageView imgProduct, @NonNull TextView tvProductName, @NonNull TextView tvProductCode, @NonNull TextView tvSalePrice, @NonNull TextView tvDiscount, @NonNull TextView tvMrp, @NonNull TextView tvDp, @NonNull TextView tvBonusPoint, @NonNull TextView tvBv, @NonNull ImageView imgProductWallet, @NonNull TextView tvProductWallet, @NonNull ImageView imgPurchaseWallet, @NonNull TextView tvPurchaseWallet, @NonNull ImageView imgCashbackWallet, @NonNull TextView tvCashbackWallet, @NonNull ImageView imgRedeemWallet, @NonNull TextView tvRedeemWallet, @NonNull TextView tvDescription, @NonNull TextView tvProductDetail, @NonNull ImageView imgDecrement, @NonNull ImageView imgIncrement, @NonNull LinearLayout extraDetailsView, @NonNull LinearLayout extraOptionsView, @NonNull LinearLayout extraPanelView, @NonNull LinearLayout extraActionsView, @NonNull Button btnAddToCart, @NonNull Button btnBuyNow) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.btnCart = btnCart;
    this.imgProduct = imgProduct;
    this.tvProductName = tvProductName;
    this.tvProductCode = tvProductCode;
    this.tvSalePrice = tvSalePrice;
    this.tvDiscount = tvDiscount;
    this.tvMrp = tvMrp;
    this.tvDp = tvDp;
    this.tvBonusPoint = tvBonusPoint;
    this.tvBv = tvBv;
    this.imgProductWallet = imgProductWallet;
    this.tvProductWallet = tvProductWallet;
    this.imgPurchaseWallet = imgPurchaseWallet;
    this.tvPurchaseWallet = tvPurchaseWallet;
    this.imgCashbackWallet = imgCashbackWallet;
    this.tvCashbackWallet = tvCashbackWallet;
    this.imgRedeemWallet = imgRedeemWallet;
    this.tvRedeemWallet = tvRedeemWallet;
    this.tvDescription = tvDescription;
    this.tvProductDetail = tvProductDetail;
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
    // Overload with no parent that never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent without attaching, so the parent's layout params apply and the
    // layout root, not the parent, is returned.
    View root = inflater.inflate(R.layout.activity_product_description, parent, false);
    if (attachToParent) {
      // parent may be null in the signature, but attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDescriptionBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it names the view not found. If tvDp is
    // absent, for example, the message names tvDp even though the eight lookups before it
    // succeeded.
    int id;
    // Each break jumps past the constructor call straight to the exception code below the block.
    missingId: {
      id = R.id.imgBack;
      // The returned view is cast to the variable's type, so a view of another class under this id
      // throws ClassCastException, not the missing-view exception.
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

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductCode;
      TextView tvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tvSalePrice;
      TextView tvSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePrice == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvMrp;
      TextView tvMrp = ViewBindings.findChildViewById(rootView, id);
      if (tvMrp == null) {
        break missingId;
      }

      id = R.id.tvDp;
      TextView tvDp = ViewBindings.findChildViewById(rootView, id);
      if (tvDp == null) {
        break missingId;
      }

      id = R.id.tvBonusPoint;
      TextView tvBonusPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusPoint == null) {
        break missingId;
      }

      id = R.id.tvBv;
      TextView tvBv = ViewBindings.findChildViewById(rootView, id);
      if (tvBv == null) {
        break missingId;
      }

      // For each wallet the icon is checked before its text, and the first gap in that order is
      // the one reported.
      id = R.id.imgProductWallet;
      ImageView imgProductWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgProductWallet == null) {
        break missingId;
      }

      id = R.id.tvProductWallet;
      TextView tvProductWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvProductWallet == null) {
        break missingId;
      }

      id = R.id.imgPurchaseWallet;
      ImageView imgPurchaseWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgPurchaseWallet == null) {
        break missingId;
      }

      id = R.id.tvPurchaseWallet;
      TextView tvPurchaseWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseWallet == null) {
        break missingId;
      }

      id = R.id.imgCashbackWallet;
      ImageView imgCashbackWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgCashbackWallet == null) {
        break missingId;
      }

      id = R.id.tvCashbackWallet;
      TextView tvCashbackWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvCashbackWallet == null) {
        break missingId;
      }

      id = R.id.imgRedeemWallet;
      ImageView imgRedeemWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgRedeemWallet == null) {
        break missingId;
      }

      id = R.id.tvRedeemWallet;
      TextView tvRedeemWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemWallet == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvProductDetail;
      TextView tvProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDetail == null) {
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

      // The extra containers are checked like every other view, and the first one absent stops
      // binding here.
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

      // The buttons are checked last. When several views are absent, the message names an earlier
      // one, not these.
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

      // Reached only if no lookup broke out. The root cast assumes the layout's top element is a
      // RelativeLayout.
      return new ActivityProductDescriptionBinding((RelativeLayout) rootView, imgBack, btnCart, imgProduct, tvProductName, tvProductCode, tvSalePrice, tvDiscount, tvMrp, tvDp, tvBonusPoint, tvBv, imgProductWallet, tvProductWallet, imgPurchaseWallet, tvPurchaseWallet, imgCashbackWallet, tvCashbackWallet, imgRedeemWallet, tvRedeemWallet, tvDescription, tvProductDetail, imgDecrement, imgIncrement, extraDetailsView, extraOptionsView, extraPanelView, extraActionsView, btnAddToCart, btnBuyNow);
    }
    // Runs only after a break. It converts the stored id to its package:type/entry resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
