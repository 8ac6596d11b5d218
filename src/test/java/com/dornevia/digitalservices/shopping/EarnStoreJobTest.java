package com.dornevia.digitalservices.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity;
import com.dornevia.digitalservices.activity.reports.EarnStoreTransactionReportActivity;
import com.dornevia.digitalservices.activity.reports.StoreProgramPerformanceReportActivity;
import com.squareup.picasso.PicassoProvider;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J55: the earn-store categories lead to the category's partner stores; a member not yet onboarded is led to onboard; the store reports total their rows and count the opens of the member's store links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EarnStoreJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void categoryStoresAreListedAndTheMemberOnboards() throws Exception {
    Jobs.signIn("DS1001");
    // The store rows load their logos with Picasso, which the library's own provider sets up.
    Robolectric.setupContentProvider(PicassoProvider.class);
    HomeStoreActivity home = Screens.open(Screens.homeTile("My Store"));
    RecyclerView categories = home.recyclerView;
    assertNotNull(Jobs.await(() -> categories.getAdapter() != null && categories.getChildCount() == 2));
    Screens.tap(categories.getChildAt(0).findViewById(R.id.item1));
    Intent open = shadowOf(home).getNextStartedActivity();
    assertEquals("Shopping", open.getStringExtra("category"));

    StoreCategoryWiseActivity category = Robolectric.buildActivity(StoreCategoryWiseActivity.class, open).setup().get();
    RecyclerView stores = category.findViewById(R.id.rvStoreCatList);
    assertNotNull(Jobs.await(() -> stores.getAdapter() != null && stores.getChildCount() == 2));
    assertEquals("Fashion Hub", ((TextView) stores.getChildAt(0).findViewById(R.id.nameText)).getText().toString());

    // Copying a store link (the row's Copy, tapped as on a phone) needs the store onboarding first.
    Screens.tap(stores.getChildAt(0).findViewById(R.id.copy_icon));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent onboard = shadowOf(category).getNextStartedActivity();
    EarnStoreOnBoardingActivity onboarding = Robolectric.buildActivity(EarnStoreOnBoardingActivity.class, onboard).setup().get();
    Screens.tap(onboarding.findViewById(R.id.proceed_button));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(Jobs.await(() -> BackendStandIn.INSTANCE.getRecords().containsKey("cscMerchants")
        && !BackendStandIn.INSTANCE.getRecords().get("cscMerchants").isEmpty()));
    assertEquals("CSC1001", BackendStandIn.INSTANCE.getRecords().get("cscMerchants").get(0).get("MerchantCode"));

    // The onboarding's Ok goes back through the splash, which reads the member again; the store's link, with the
    // member's merchant code, is then copied.
    AlertDialog done = Jobs.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
        && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE) != null
        ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
    done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    PreferenceStore.setLoginStatus(onboarding, true); // as the member's login left it
    SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
        Jobs.await(() -> shadowOf(onboarding).getNextStartedActivity())).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(MainActivity.class.getName(), Jobs.await(() -> shadowOf(splash).getNextStartedActivity()).getComponent().getClassName());
    StoreCategoryWiseActivity again = Robolectric.buildActivity(StoreCategoryWiseActivity.class, open).setup().get();
    RecyclerView linked = again.findViewById(R.id.rvStoreCatList);
    assertNotNull(Jobs.await(() -> linked.getAdapter() != null && linked.getChildCount() == 2));
    Screens.tap(linked.getChildAt(0).findViewById(R.id.copy_icon));
    ClipboardManager clipboard = again.getSystemService(ClipboardManager.class);
    assertEquals(BackendStandIn.baseUrl() + "/store/11?ref=CSC1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void storeReportsTotalTheirRows() throws Exception {
    Jobs.signIn("DS1001");
    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    BackendStandIn.INSTANCE.post(member, "MainWallet", 120.0, "Earn Store", "Store payout", Map.of("store", "Fashion Hub", "sale", "2000"), "Success");
    BackendStandIn.INSTANCE.post(member, "MainWallet", 75.5, "Earn Store", "Store payout", Map.of("store", "Book Nook", "sale", "1500"), "Success");
    // The member onboards as a store merchant and shoppers open its Fashion Hub link three times.
    open("/api/V1_CSCMerchantProgram_Onboarding_ver3?MemberId=1001");
    for (int i = 0; i < 3; i++) open("/store/11?ref=CSC1001");
    // Each report's totals, under its two rows, add the rows' sales and payouts.
    EarnStoreTransactionReportActivity txns = Screens.open(Screens.homeTile("Transaction"));
    RecyclerView rows = txns.findViewById(R.id.report_earn_store_transaction_recycler);
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
    assertEquals("\u20b9 3500.0", ((TextView) txns.findViewById(R.id.report_earn_store_transaction_total_text_trans)).getText().toString());
    assertEquals("\u20b9 195.50", ((TextView) txns.findViewById(R.id.report_earn_store_transaction_total_text_com_trans)).getText().toString());
    StoreProgramPerformanceReportActivity stores = Screens.open(Screens.homeTile("Performance"));
    RecyclerView perStore = stores.findViewById(R.id.recycler_view_store);
    assertNotNull(Jobs.await(() -> perStore.getAdapter() != null && perStore.getAdapter().getItemCount() == 2));
    assertEquals("\u20b9 3500.0", ((TextView) stores.findViewById(R.id.total_trans_text)).getText().toString());
    assertEquals("\u20b9 195.50", ((TextView) stores.findViewById(R.id.total_compre_trans_text)).getText().toString());
    // Each row counts the opens of the member's link to its store (Book Nook has none).
    assertEquals("Total Click : 0", ((TextView) perStore.getChildAt(0).findViewById(R.id.tv_recharge_date)).getText().toString());
    assertEquals("Total Click : 3", ((TextView) perStore.getChildAt(1).findViewById(R.id.tv_recharge_date)).getText().toString());
  }

  @Test
  public void onboardingLeftBeforeItsReplyShowsNothingAfterwards() throws Exception {
    Jobs.signIn("DS1001");
    Robolectric.setupContentProvider(PicassoProvider.class);
    HomeStoreActivity home = Screens.open(Screens.homeTile("My Store"));
    assertNotNull(Jobs.await(() -> home.recyclerView.getChildCount() == 2));
    Screens.tap(home.recyclerView.getChildAt(0).findViewById(R.id.item1));
    StoreCategoryWiseActivity category = Screens.open(shadowOf(home).getNextStartedActivity());
    RecyclerView stores = category.findViewById(R.id.rvStoreCatList);
    assertNotNull(Jobs.await(() -> stores.getChildCount() == 2));
    Screens.tap(stores.getChildAt(0).findViewById(R.id.copy_icon));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ActivityController<EarnStoreOnBoardingActivity> onboarding =
        Robolectric.buildActivity(EarnStoreOnBoardingActivity.class, shadowOf(category).getNextStartedActivity()).setup();
    Screens.tap(onboarding.get().findViewById(R.id.proceed_button));
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    while ((onboarding.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
      shadowOf(Looper.getMainLooper()).runOneTask(); // up to the Yes, which sends the request
    }
    // The member goes back before the reply comes: the closed screen shows no dialog when it does.
    onboarding.get().getOnBackPressedDispatcher().onBackPressed();
    onboarding.pause().stop().destroy();
    for (int i = 0; i < 80; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    assertSame(confirm, ShadowDialog.getLatestDialog());
  }

  /** Requests the path from the stand-in, as a browser opens a link. */
  private static void open(String path) throws Exception {
    try (InputStream in = new URL(BackendStandIn.baseUrl() + path).openStream()) {
      in.readAllBytes();
    }
  }
}
