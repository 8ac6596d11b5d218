package com.dornevia.digitalservices.activity.digitalkyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import androidx.fragment.app.Fragment;
import app.ui.binding.FormDialogBinding;
import backend.BackendStandIn;
import backend.Jobs;
import com.dornevia.digitalservices.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J06: a member without KYC (the splash opens the KYC dashboard for them) completes it on step one-four. */
@RunWith(RobolectricTestRunner.class)
public class DigitalKycJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void memberChoosesCollectionCentreAndCompletesKyc() throws Exception {
    Jobs.signIn("DS1002");
    KycDashboardActivity screen = Robolectric.buildActivity(KycDashboardActivity.class).setup().get();
    Fragment step = screen.getSupportFragmentManager().findFragmentById(R.id.mainFrameView);
    FormDialogBinding form = FormDialogBinding.bind(step.requireView());

    pick(form.dropdownC, "Maharashtra");
    pick(form.dropdownD, "Pune Zone");
    pick(form.dropdownB, "Pune");
    pick(form.dropdownA, "Kothrud Centre");
    form.inputE.setText("411038");
    form.inputD.setText("ravi.kumar@mail.test");
    form.saveButton.performClick();

    BackendStandIn.Member ravi = BackendStandIn.member("DS1002");
    assertNotNull("KYC not completed", Jobs.await(() -> ravi.getKycDone() == 1));
    assertEquals("ravi.kumar@mail.test", ravi.getEmail());
    assertEquals("411038", ravi.getZip());
    assertEquals("Pune", ravi.getCity());
  }

  /** Waits until the dropdown lists the entry (after its prompt), then chooses it as a tap does. */
  private static void pick(AutoCompleteTextView dropdown, String name) throws InterruptedException {
    Integer position = Jobs.await(() -> {
      ListAdapter entries = dropdown.getAdapter();
      for (int i = 1; entries != null && i < entries.getCount(); i++) {
        if (name.equals(entries.getItem(i))) return i;
      }
      return null;
    });
    assertNotNull(name + " not listed", position);
    dropdown.getOnItemClickListener().onItemClick(null, null, position, position);
  }
}
