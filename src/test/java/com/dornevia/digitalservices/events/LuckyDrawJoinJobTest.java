package com.dornevia.digitalservices.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** J58: the member lists the lucky draws, joins one (the entry is paid from the main wallet) and sees it under "my draws". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LuckyDrawJoinJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** Like Jobs.await, but moves the clock on: with the blinking paused, answers come in only as it moves. */
  private static Boolean settle(java.util.function.BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(25);
    }
    return done.getAsBoolean() ? true : null;
  }

  /** Opens the lucky draws from the home tile and waits for its two draws. */
  private static DrawAllEventActivity openDraws() throws Exception {
    // The cards blink without end; frames then run only as the clock moves, not on every idle.
    ShadowChoreographer.setPaused(true);
    DrawAllEventActivity all = Screens.open(Screens.homeTile("Lucky Draw"));
    RecyclerView list = all.findViewById(R.id.draw_all_list);
    assertNotNull(settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    return all;
  }

  @Test
  public void joiningADrawPaysTheEntryAndListsItAmongMyDraws() throws Exception {
    Jobs.signIn("DS1001");
    DrawAllEventActivity all = openDraws();
    RecyclerView list = all.findViewById(R.id.draw_all_list);

    list.getChildAt(0).findViewById(R.id.txtJoinAmount).performClick();
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    assertNotNull(Jobs.await(() -> member.getWallets().get("MainWallet") == 4900.0));

    DrawMyEventActivity mine = Screens.open(Screens.homeTile("My Draws"));
    RecyclerView joined = mine.findViewById(R.id.recycler_view);
    assertNotNull(settle(() -> joined.getAdapter() != null && joined.getAdapter().getItemCount() == 1));
    // The row's Details, a finger high, opens the draw's details on a tap.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    View details = joined.getChildAt(0).findViewById(R.id.txtDetails);
    assertTrue(details.getHeight() >= 48 * details.getResources().getDisplayMetrics().density);
    Screens.tap(details);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(MyEventDetailsActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    // Its Back, a placeholder with its word, takes a finger's tap on a phone (the click runs once a frame has passed).
    Screens.tap(mine.findViewById(R.id.back_icon));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertTrue(mine.isFinishing());
  }

  @Test
  public void joinRefusedForAShortBalanceKeepsTheListOpenAndRecordsNothing() throws Exception {
    Jobs.signIn("DS1001");
    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    member.getWallets().put("MainWallet", 20.0);
    DrawAllEventActivity all = openDraws();
    RecyclerView list = all.findViewById(R.id.draw_all_list);

    list.getChildAt(0).findViewById(R.id.txtJoinAmount).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    assertNotNull(settle(() -> ShadowDialog.getLatestDialog() != confirm));
    Dialog answer = ShadowDialog.getLatestDialog();
    assertEquals("Insufficient Balance",
        ((TextView) answer.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message)).getText().toString());
    // The failure's Ok only closes the dialog: the list stays for another try (a success's Ok closes it).
    answer.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    assertFalse(all.isFinishing());
    assertNull(BackendStandIn.INSTANCE.getRecords().get("luckyDrawJoins"));
    assertEquals(20.0, member.getWallets().get("MainWallet"), 0.001);
  }
}
