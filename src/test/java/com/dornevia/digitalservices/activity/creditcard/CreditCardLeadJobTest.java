package com.dornevia.digitalservices.activity.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.FormBinding;
import app.ui.binding.RegistrationFormBinding2;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.CreditCardRequest;
import com.dornevia.digitalservices.GeneralFragmentActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.creditcard.fragments.CreditCardRequestFragment;
import com.dornevia.digitalservices.activity.creditcard.fragments.PersonalLoanRequestFragment;
import com.dornevia.digitalservices.finance.ApplyFinanceActivity;
import com.dornevia.digitalservices.fragments.CustomerLoanLeadFragment;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J53: the home grid's credit-card request form sends the member's lead, which the backend records; its loan lead
 * tile shows the customer's loan form, which asks for what is missing and still takes a pick from a list shown when
 * the phone turned; its Apply for Loan tile sends the member's application with the picked loan type, bank and PDF;
 * its Credit Card tile's form is titled as one; on a phone screen, tapped as a finger does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditCardLeadJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void creditCardLeadIsRecorded() throws Exception {
    Context context = Jobs.signIn("DS1001");
    FinancialCreditLoanRequestActivity host = Screens.open(Screens.homeTile("Credit Card\nRequest"));
    CreditCardRequestFragment form = (CreditCardRequestFragment) host.getSupportFragmentManager().findFragmentById(R.id.hostFragment);
    FormBinding views = form.binding;

    ListView types = new ListView(context);
    types.setAdapter(views.dropdownInput.getAdapter());
    views.dropdownInput.getOnItemClickListener().onItemClick(types, null, 1, 1);
    views.textInput6.setText("Ravi Kumar");
    views.textInput4.setText("9876543210");
    views.textInput8.setText("Maharashtra");
    views.textInput2.setText("ravi@mail.test");
    views.textInput1.setText("5 Hill Road, Pune");
    views.textInput7.setText("411001");
    views.textInput3.setText("Near the temple");
    views.textInput5.setText("45000");
    Screens.tap(views.radioFour);
    Screens.tap(views.radioTwo);
    Screens.tap(views.submitButton);
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();

    List<Map<String, Object>> leads = Jobs.await(() -> {
      List<Map<String, Object>> made = BackendStandIn.INSTANCE.getRecords().get("loanLeads");
      return made == null || made.isEmpty() ? null : made;
    });
    assertNotNull(leads);
    assertEquals("Ravi Kumar", leads.get(0).get("name"));
    assertEquals("2", leads.get(0).get("customer_type"));
    assertEquals("1001", leads.get(0).get("MemberId"));

    // The request report (today, all statuses) lists the lead.
    CreditLoanRequestReportActivity report = Screens.open(Screens.homeTile("Request Report"));
    assertNotNull(Jobs.await(() -> report.recyclerView.getAdapter() != null));
    assertEquals(1, report.recyclerView.getAdapter().getItemCount());
    // Its status menu opens on a tap.
    Screens.tap(report.autoCompleteTextView);
    assertTrue(report.autoCompleteTextView.isPopupShowing());
  }

  @Test
  public void personalLoanLeadSendsTheCustomerTypePickedFromTheTypedList() throws Exception {
    Context context = Jobs.signIn("DS1001");
    FinancialCreditLoanRequestActivity host = Screens.open(Screens.homeTile("Personal Loan\nRequest"));
    PersonalLoanRequestFragment form = (PersonalLoanRequestFragment) host.getSupportFragmentManager().findFragmentById(R.id.hostFragment);
    RegistrationFormBinding2 views = form.binding;

    // Typing "Bu" leaves Business (the third customer type) alone in the list, where it is picked.
    views.dropdownInput.setText("Bu");
    assertNotNull(Jobs.await(() -> views.dropdownInput.getAdapter().getCount() == 1));
    ListView types = new ListView(context);
    types.setAdapter(views.dropdownInput.getAdapter());
    views.dropdownInput.getOnItemClickListener().onItemClick(types, null, 0, 0);
    views.zipInput.setText("Ravi Kumar");
    views.addressInput.setText("9876543210");
    views.extraInput.setText("Maharashtra");
    views.emailInput.setText("ravi@mail.test");
    views.nameInput.setText("5 Hill Road, Pune");
    views.noteInput.setText("411001");
    views.phoneInput.setText("Near the temple");
    views.cityInput.setText("45000");
    Screens.tap(views.optionFour);
    Screens.tap(views.saveButton);
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();

    List<Map<String, Object>> leads = Jobs.awaitRecords("loanLeads");
    assertNotNull(leads);
    assertEquals("2", leads.get(0).get("customer_type"));
  }

  @Test
  public void creditCardTileShowsItsTitle() throws Exception {
    Jobs.signIn("DS1001");
    CreditCardRequest form = Screens.open(Screens.homeTile("Credit Card"));
    assertEquals("Credit Card Request", ((Toolbar) form.findViewById(R.id.toolbar)).getTitle().toString());
  }

  /** Opens the dropdown's list of choices and taps the one at this position. */
  private static void choose(ApplyFinanceActivity form, int dropdown, int position) {
    Screens.tap(form.findViewById(dropdown));
    RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.optional_list);
    Screens.row(choices, position).findViewById(R.id.optionTitle).performClick();
  }

  @Test
  public void loanApplicationIsRecordedWithItsDocument() throws Exception {
    Context context = Jobs.signIn("DS1001");
    ApplyFinanceActivity form = Screens.open(Screens.homeTile("Apply for Loan"));
    assertNotNull(Jobs.await(() -> (int) ReflectionHelpers.getField(form, "loanTypeListLoaded") == 1
        && (int) ReflectionHelpers.getField(form, "loanBankListLoaded") == 1));
    choose(form, R.id.dropdown_loan_type, 1);
    choose(form, R.id.dropdown_loantype_list, 0);
    ((EditText) form.findViewById(R.id.amount_input)).setText("250000");
    ((EditText) form.findViewById(R.id.gst_input)).setText("27ABCDE1234F1Z5");

    // The PDF as a document picker hands it back: a content URI with its name.
    File pdf = new File(context.getCacheDir(), "images/itr-2025.pdf");
    pdf.getParentFile().mkdirs();
    Files.write(pdf.toPath(), "%PDF-1.4 ITR".getBytes());
    Robolectric.setupContentProvider(FileProvider.class);
    Screens.tap(form.findViewById(R.id.tvPdfSelect));
    ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
    shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
        new Intent().setData(FileProvider.getUriForFile(context, "com.dornevia.digitalservices.fileprovider", pdf)));
    assertEquals("itr-2025.pdf", ((TextView) form.findViewById(R.id.tvPdf)).getText().toString());
    Screens.tap(form.findViewById(R.id.button_submit));
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();

    List<Map<String, Object>> made = Jobs.awaitRecords("loanApplications");
    assertNotNull(made);
    assertEquals("2", made.get(0).get("LoanType"));
    assertEquals("State Bank", made.get(0).get("BankName"));
    assertEquals("250000", made.get(0).get("RequestAmount"));
    assertEquals("1", made.get(0).get("IsNew"));
  }

  @Test
  public void loanLeadTileShowsTheLoanFormThatAsksForTheMobileFirst() throws Exception {
    Jobs.signIn("DS1001");
    GeneralFragmentActivity host = Screens.open(Screens.homeTile("Loan Lead\nRequest"));
    shadowOf(Looper.getMainLooper()).idle();
    CustomerLoanLeadFragment form = (CustomerLoanLeadFragment) host.getSupportFragmentManager().getFragments().get(0);
    assertEquals("Loan Lead Request", form.binding.titleView.getText().toString());
    assertFalse(form.binding.input1.getText().toString().isEmpty());

    Screens.tap(form.binding.button);
    assertEquals("Mobile number is required", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void anEducationLevelPickedAfterThePhoneTurnsFillsItsField() throws Exception {
    Jobs.signIn("DS1001");
    ActivityController<GeneralFragmentActivity> host =
        Robolectric.buildActivity(GeneralFragmentActivity.class, Screens.homeTile("Loan Lead\nRequest")).setup();
    shadowOf(Looper.getMainLooper()).idle();
    Screens.tap(((CustomerLoanLeadFragment) host.get().getSupportFragmentManager().getFragments().get(0)).binding.input7);
    // The phone turns with the levels shown: the sheet comes back over the new form and a tap there picks Graduation.
    host.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    List<Fragment> shown = host.get().getSupportFragmentManager().getFragments();
    RecyclerView levels = ((DialogFragment) shown.get(1)).getDialog().findViewById(R.id.recyclerView);
    Screens.tap(levels.findViewHolderForAdapterPosition(4).itemView);
    assertEquals("GRADUATION", ((CustomerLoanLeadFragment) shown.get(0)).binding.input7.getText().toString());
  }
}
