package com.dornevia.digitalservices.mc_bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.mc_bazaar.packages.WalletsBalanceTransferActivity;
import com.dornevia.digitalservices.mc_bazaar.store.ProductDescriptionActivity;
import com.dornevia.digitalservices.mc_bazaar.store.commerce.AddAddressActivity;
import com.dornevia.digitalservices.mc_bazaar.store.commerce.CartActivity;
import com.dornevia.digitalservices.mc_bazaar.store.commerce.CategoriesActivity;
import com.dornevia.digitalservices.mc_bazaar.store.commerce.CategoryItemsActivity;
import com.dornevia.digitalservices.mc_bazaar.store.commerce.OrderConfirmationPageActivity;
import com.dornevia.digitalservices.mc_bazaar.store.commerce.ThankYouActivity;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * J50: a product goes into the cart, the cart is ordered to an address the member adds and paid from the M2C wallets; the home's
 * M2C Categories tile opens the shop's categories, each listing its items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class M2cShoppingJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** Taps the field and, in the list that it opens, the row with this name. */
  private static void pick(TextView field, String name) throws InterruptedException {
    Screens.tap(field);
    RecyclerView rows = Jobs.await(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      RecyclerView list = d == null || !d.isShowing() ? null : d.findViewById(R.id.dialog_rv);
      return list != null && list.getAdapter() != null ? list : null;
    });
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      TextView row = Screens.row(rows, i).findViewById(R.id.address_txt);
      if (name.contentEquals(row.getText())) row.performClick();
    }
  }

  /** The cart screen opened on DS1001's cart, which holds one of product 101. */
  private static CartActivity openCartWithOneProduct() {
    Map<String, Object> line = new HashMap<>();
    line.put("SNo", 1);
    line.put("MemberId", 1001);
    line.put("ProductId", 101);
    line.put("Qty", 1);
    BackendStandIn.INSTANCE.getRecords().put("cart", new java.util.ArrayList<>(List.of(line)));
    CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
    return cart;
  }

  @Test
  public void productIsOrderedAndPaidFromTheM2cWallets() throws Exception {
    Context context = Jobs.signIn("DS1001");
    BackendStandIn.Member member = BackendStandIn.member("DS1001");

    // The home's M2C Bazaar tile opens the shop; its best offer (the largest discount) opens that product.
    M2cMainActivity shop = Screens.open(Screens.homeTile("M2C Bazaar"));
    assertNotNull(Jobs.await(() -> shop.recyclerBestOffer.getAdapter() != null));
    Screens.row(shop.recyclerBestOffer, 0).findViewById(R.id.card_layout).performClick();
    ProductDescriptionActivity description = Screens.open(shadowOf(shop).getNextStartedActivity());
    assertNotNull(Jobs.await(() -> "Basmati Rice 5kg".contentEquals(description.binding.tvProductName.getText())));
    description.binding.btnAddToCart.performClick();
    Intent cartIntent = Jobs.await(() -> shadowOf(description).getNextStartedActivity());
    assertEquals(CartActivity.class.getName(), cartIntent.getComponent().getClassName());

    CartActivity cart = Robolectric.buildActivity(CartActivity.class, cartIntent).setup().get();
    assertNotNull(Jobs.await(() -> cart.binding.cartAmountCardView.getVisibility() == View.VISIBLE
        && PreferenceStore.getSavingBalance(context) != null));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Screens.tap(cart.binding.cartAmountCardView);
    Intent confirmIntent = shadowOf(cart).getNextStartedActivity();
    assertEquals(OrderConfirmationPageActivity.class.getName(), confirmIntent.getComponent().getClassName());

    OrderConfirmationPageActivity order = Robolectric.buildActivity(OrderConfirmationPageActivity.class, confirmIntent).setup().get();
    // The page takes the cart's 20 bonus points off in coins and shows the rest (560 - 20) as payable.
    String payable = order.getString(R.string.app_rs) + " 540.0";
    assertNotNull(Jobs.await(() -> payable.contentEquals(order.binding.textView1.getText())));
    assertEquals("Usable: 20.0", order.binding.textView8.getText().toString());
    // Only the coupon running today is offered; the one that ended last month is not.
    assertNotNull(Jobs.await(() -> order.recycler.getAdapter() != null));
    assertEquals(1, order.recycler.getAdapter().getItemCount());
    // The member's first address, added from the order screen, is the one it offers; the page's controls are
    // tapped as a finger does on a phone.
    Screens.tap(order.findViewById(R.id.addNewAddress));
    AddAddressActivity address = Screens.open(shadowOf(order).getNextStartedActivity());
    address.etName.setText("Asha Verma");
    address.etMobile.setText("9000000001");
    address.etPincode.setText("411001");
    address.etAddress1.setText("12 Market Road");
    address.etAddress2.setText("Shivaji Nagar");
    address.etLandmark.setText("Near the bus stand");
    pick(address.tvState, "Maharashtra");
    pick(address.tvCity, "Pune");
    Screens.tap(address.btnSave);
    assertNotNull(Jobs.await(() -> BackendStandIn.INSTANCE.getRecords().get("address") != null));
    assertEquals("Pune", BackendStandIn.INSTANCE.getRecords().get("address").get(0).get("CityName"));
    Screens.tap(order.findViewById(R.id.tvSelectAddress));
    Dialog picker = Jobs.await(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      RecyclerView list = d == null ? null : d.findViewById(R.id.recyclerView);
      return list != null && list.getChildCount() == 1 ? d : null;
    });
    Screens.tap(((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.address_txt));
    Screens.tap(order.findViewById(R.id.tvConfirmPayment));
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();

    Intent thanks = Jobs.await(() -> shadowOf(order).getNextStartedActivity());
    assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
    List<Map<String, Object>> orders = BackendStandIn.INSTANCE.getRecords().get("order");
    assertEquals(1, orders.size());
    assertEquals(560.0, orders.get(0).get("NetAmount"));
    // What the page said is payable is what the M2C wallets lost: the product and purchase wallets 56 each, the M2C main
    // wallet the rest; the 20 points left the coin wallet.
    assertEquals(300.0 - 56.0, member.getWallets().get("ProductWallet"), 0.001);
    assertEquals(200.0 - 56.0, member.getWallets().get("PurchaseWallet"), 0.001);
    assertEquals(1000.0 - 428.0, member.getWallets().get("M2cMainWallet"), 0.001);
    assertEquals(500.0 - 20.0, member.getWallets().get("CoinWallet"), 0.001);
    assertEquals(5000.0, member.getWallets().get("MainWallet"), 0.001);
    Screens.tap(order.binding.cardView1);
    assertTrue(order.isFinishing());
  }

  @Test
  public void categoryListsItsItems() throws Exception {
    Jobs.signIn("DS1001");
    CategoriesActivity categories = Screens.open(Screens.homeTile("M2C Categories"));
    CategoryItemsActivity marrow = Screens.open(Screens.tile(categories, categories.categoriesRecycler, "Marrow"));
    assertEquals("Marrow", marrow.tvTitle.getText().toString());
    assertEquals(3, marrow.recycler.getAdapter().getItemCount());
  }

  @Test
  public void cartThatTheM2cWalletCannotPayIsRechargedFromTheMainWallet() throws Exception {
    Context context = Jobs.signIn("DS1001");
    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    member.getWallets().put("M2cMainWallet", 100.0);
    CartActivity cart = openCartWithOneProduct();
    assertNotNull(Jobs.await(() -> cart.binding.cartAmountCardView.getVisibility() == View.VISIBLE
        && "100.0".equals(PreferenceStore.getSavingBalance(context))));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Screens.tap(cart.binding.cartAmountCardView);
    // The cart (560) is above the M2C wallet (100): no order screen, the add-money offer instead.
    assertNull(shadowOf(cart).getNextStartedActivity());
    WalletsBalanceTransferActivity recharge = Jobs.follow(cart,
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive),
        WalletsBalanceTransferActivity.class);
    assertNull(BackendStandIn.INSTANCE.getRecords().get("order"));
    recharge.binding.inputField.setText("500");
    recharge.binding.confirmButton.performClick();
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    Jobs.enterMpin(recharge, "123456");
    assertNotNull(Jobs.await(() -> member.getWallets().get("M2cMainWallet") == 600.0));
    assertEquals(4500.0, member.getWallets().get("MainWallet"), 0.001);
  }

  @Test
  public void couponComesOffThePayableAmount() throws Exception {
    Context context = Jobs.signIn("DS1001");
    CartActivity cart = openCartWithOneProduct();
    assertNotNull(Jobs.await(() -> cart.binding.cartAmountCardView.getVisibility() == View.VISIBLE
        && PreferenceStore.getSavingBalance(context) != null));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Screens.tap(cart.binding.cartAmountCardView);
    OrderConfirmationPageActivity order = Screens.open(shadowOf(cart).getNextStartedActivity());
    String rs = order.getString(R.string.app_rs);
    assertNotNull(Jobs.await(() -> (rs + " 540.0").contentEquals(order.binding.textView1.getText())
        && order.recycler.getAdapter() != null));
    // The running coupon (50 off a purchase of 500 or more) is checked against the 540 payable and comes off it.
    Screens.row(order.recycler, 0).findViewById(R.id.apply_btn).performClick();
    assertNotNull(Jobs.await(() -> (rs + " 490.0").contentEquals(order.binding.textView1.getText())));
  }
}
