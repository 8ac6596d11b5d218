package com.dornevia.digitalservices.booking.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import adapters.BusTripAdapter.TripViewHolder;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.ActivityListBinding;
import app.ui.binding.ListScreenBinding7;
import app.ui.binding.LoginScreenBinding;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.booking.bus_testing.TestingBusBookingCurrentTripDetails;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J56: the member picks the cities and the day, sees the trips that run and opens one to choose its boarding point. */
@RunWith(RobolectricTestRunner.class)
public class BusTripSearchJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  private static ViewGroup content(Activity activity) {
    return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  /** Opens the city list the way the search screen does and taps the city in the given row. */
  private static void pickCity(BusOnboardingActivity search, int row) throws InterruptedException {
    ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
    CitySelectionActivity cities = Robolectric.buildActivity(CitySelectionActivity.class, pick.intent).setup().get();
    RecyclerView list = ListScreenBinding7.bind(content(cities)).recyclerView;
    assertNotNull(Jobs.await(() -> list.getChildCount() == 3));
    list.getChildAt(row).performClick();
    shadowOf(search).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
  }

  @Test
  public void tripsBetweenTheChosenCitiesAreListedAndOpen() throws Exception {
    Jobs.signIn("DS1001");
    BusOnboardingActivity search = Screens.open(Screens.homeTile("Bus"));
    LoginScreenBinding form = LoginScreenBinding.bind(content(search));
    form.usernameInput.performClick();
    pickCity(search, 1);
    form.passwordInput.performClick();
    pickCity(search, 0);
    assertEquals("Mumbai", form.usernameInput.getText().toString());
    form.confirmInput.performClick();
    ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    form.submitButton.performClick();

    Intent found = shadowOf(search).getNextStartedActivity();
    assertEquals("3", found.getStringExtra("sourceId"));
    BookingAvailableTripsActivity trips = Robolectric.buildActivity(BookingAvailableTripsActivity.class, found).setup().get();
    RecyclerView list = ActivityListBinding.bind(content(trips)).recyclerView;
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    // Off a device Retrofit answers on OkHttp's thread, so the rows are laid out once asked for here.
    list.requestLayout();
    assertNotNull(Jobs.await(() -> list.getChildCount() == 2));
    // The row shows the trip as the trip screen does: clock times, duration and fare.
    TripViewHolder row = (TripViewHolder) list.getChildViewHolder(list.getChildAt(1));
    assertEquals("10:00 PM - 02:30 AM", row.getTimeView().getText().toString());
    assertEquals("04:30 Hour", row.getDurationView().getText().toString());
    assertEquals("₹ 600", row.getFareView().getText().toString());
    list.getChildAt(1).performClick();

    Intent trip = shadowOf(trips).getNextStartedActivity();
    assertEquals(TestingBusBookingCurrentTripDetails.class.getName(), trip.getComponent().getClassName());
    assertEquals("600", trip.getStringExtra("fare"));
    TestingBusBookingCurrentTripDetails details = Robolectric.buildActivity(TestingBusBookingCurrentTripDetails.class, trip).setup().get();
    // The 22:00 trip arrives at 02:30.
    assertEquals("10:00 PM - 02:30 AM", details.binding.fourthLabel.getText().toString());
    assertEquals("04:30 Hour", details.binding.sixthLabel.getText().toString());
  }
}
