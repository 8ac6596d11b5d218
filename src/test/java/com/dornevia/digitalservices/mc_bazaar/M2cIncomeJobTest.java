/*
 * Checks two M2C income screens for member 1001 without going through a login: the holding
 * referral income list with its balance label, and the franchise income fragment for one category.
 * setUp starts BackendStandIn and writes the member id, an auth token and the login role into both
 * preference helpers before any screen is built. A local await idles the main looper and sleeps
 * between polls, and fails the test outright when time runs out.
 */
package com.dornevia.digitalservices.mc_bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.PreferenceStore;
import app.helper.PrefsManager;
import backend.BackendStandIn;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.mc_bazaar.activities.referral.HoldingIncomeActivity;
import com.lantetor.m2cbazaar.activities.fragment.franchise.FranchiseIncomeStatusFragment;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J51: a member's M2C incomes, the holding (not yet released) referral income and the franchise income rows. */
@RunWith(RobolectricTestRunner.class)
public class M2cIncomeJobTest {
  @Before
  public void setUp() {
    BackendStandIn.start();
    Context context = RuntimeEnvironment.getApplication();
    // PrefsManager has to be initialised with a context before putString can store anything.
    PrefsManager.INSTANCE.init(context);
    PrefsManager.INSTANCE.putString("memberId", "1001");
    PreferenceStore.setMemberId(context, "1001");
    // The auth name is a token issued by BackendStandIn itself for DS1001, so the screens'
    // requests carry one of its own tokens.
    PreferenceStore.setAuthName(context, BackendStandIn.INSTANCE.newToken(BackendStandIn.member("DS1001")));
    PreferenceStore.setLoginAs(context, 1);
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Allows up to 500 rounds of idle plus a 10 ms sleep, about five seconds.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  // One test: the shop's Retrofit client keeps the first Application's preferences for its headers.
  @Test
  public void heldReferralIncomeAndFranchiseIncomesAreListed() throws Exception {
    HoldingIncomeActivity activity = Robolectric.buildActivity(HoldingIncomeActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.list);
    TextView label = activity.getBinding().label;
    // The row count and the label are awaited together; the label check passes once it ends with
    // "240.0".
    await(() -> list.getAdapter().getItemCount() == 2 && label.getText().toString().endsWith("240.0"));
    // The label is the resource prefix followed by the balance with one decimal place.
    assertEquals(activity.getString(R.string.holding_balance_with_colon) + "240.0", label.getText().toString());

    // Off the JVM, Retrofit answers on OkHttp's thread (on a device, on the main one); a host with no
    // window lets the fragment touch its views from there.
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
    // The fragment reads a categoryID argument, which is set here to 3 before it is attached.
    FranchiseIncomeStatusFragment fragment = new FranchiseIncomeStatusFragment();
    Bundle args = new Bundle();
    args.putInt("categoryID", 3);
    fragment.setArguments(args);
    // commitNow attaches the fragment at once, so its binding exists before the await reads it.
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    // The adapter is set only after the answer arrives, so its presence marks the list as loaded;
    // the count is then checked once.
    await(() -> fragment.getBinding().recyclerView.getAdapter() != null);
    assertEquals(2, fragment.getBinding().recyclerView.getAdapter().getItemCount());
  }
}
