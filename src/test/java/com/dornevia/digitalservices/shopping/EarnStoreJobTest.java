package com.dornevia.digitalservices.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.squareup.picasso.PicassoProvider;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J55: the earn-store categories lead to the category's partner stores; a member not yet onboarded is led to onboard. */
@RunWith(RobolectricTestRunner.class)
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
    categories.getChildAt(0).findViewById(R.id.item1).performClick();
    Intent open = shadowOf(home).getNextStartedActivity();
    assertEquals("Shopping", open.getStringExtra("category"));

    StoreCategoryWiseActivity category = Robolectric.buildActivity(StoreCategoryWiseActivity.class, open).setup().get();
    RecyclerView stores = category.findViewById(R.id.rvStoreCatList);
    assertNotNull(Jobs.await(() -> stores.getAdapter() != null && stores.getChildCount() == 2));
    assertEquals("Fashion Hub", ((TextView) stores.getChildAt(0).findViewById(R.id.nameText)).getText().toString());

    // Copying a store link needs the store onboarding first.
    stores.getChildAt(0).findViewById(R.id.copy_icon).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent onboard = shadowOf(category).getNextStartedActivity();
    EarnStoreOnBoardingActivity onboarding = Robolectric.buildActivity(EarnStoreOnBoardingActivity.class, onboard).setup().get();
    onboarding.findViewById(R.id.proceed_button).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(Jobs.await(() -> BackendStandIn.INSTANCE.getRecords().containsKey("cscMerchants")
        && !BackendStandIn.INSTANCE.getRecords().get("cscMerchants").isEmpty()));
    assertEquals("CSC1001", BackendStandIn.INSTANCE.getRecords().get("cscMerchants").get(0).get("MerchantCode"));
  }
}
