package com.dornevia.digitalservices.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import backend.AepsMicroAtmEndpointsKt;
import com.dornevia.digitalservices.R;
import com.paysprint.onboardinglib.activities.HostActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * J28: AEPS onboarding as the screens run it: through the onboarding SDK screen (the backend gives
 * the merchant's details, the SDK onboards, the status is saved and the AEPS dashboard opens), or
 * through the onboarding form whose request the member then has approved, from the home's AEPS Approval tile,
 * with the Aadhaar OTP (on a phone, the OTP section takes the request's place once the request is sent).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AepsOnboardingJobTest {
    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void onboardedMerchantReachesTheAepsDashboard() throws Exception {
        Jobs.signIn("DS1001");
        AepsOnBoardingActivity screen = Robolectric.buildActivity(AepsOnBoardingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult sdk = Jobs.await(shadow::getNextStartedActivityForResult);
        assertNotNull("onboarding SDK opened", sdk);
        assertEquals(HostActivity.class.getName(), sdk.intent.getComponent().getClassName());
        assertEquals("DS1001", sdk.intent.getStringExtra("mCode"));
        assertEquals("9000000001", sdk.intent.getStringExtra("mobile"));

        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class, sdk.intent).create();
        shadow.receiveResult(sdk.intent, Activity.RESULT_OK, shadowOf(host.get()).getResultIntent());
        Intent dashboard = Jobs.await(() -> { // skips the SDK screen's start
            Intent next = shadow.getNextStartedActivity();
            return next == null || next.getComponent().getClassName().equals(AepsDashboardActivity.class.getName()) ? next : null;
        });
        assertNotNull("dashboard opened", dashboard);
        assertEquals("DS1001", AepsMicroAtmEndpointsKt.getAepsMerchants().get(1001));
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message)).getText().toString();
    }

    /** Signs DS1001 in, opens the AEPS onboarding form from the home tile and fills in the merchant's details and location. */
    private static AepsOnBoardingNewActivity openFilledOnboardingForm() throws Exception {
        Jobs.signIn("DS1001");
        AepsOnBoardingNewActivity form = Screens.open(Screens.homeTile("AEPS Onboarding"));
        EditText firstName = form.findViewById(R.id.name_input);
        assertNotNull("member details filled in", Jobs.await(() -> firstName.getText().toString().equals("Asha")));
        int[] fields = {R.id.edit_text1, R.id.edit_text5, R.id.edit_text2, R.id.address_input, R.id.edit_text8, R.id.edit_text19,
                R.id.edit_text16, R.id.edit_text12, R.id.edit_text18, R.id.edit_text14, R.id.edit_text15, R.id.edit_text13, R.id.edit_text17};
        String[] values = {"Verma", "Asha Traders", "12 Market Road", "Camp", "234567890124", "ABCDE1234F",
                "Asha Store", "14 Market Road", "Maharashtra", "Pune", "Pune", "Camp", "411001"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        ReflectionHelpers.setField(form, "latitude", 18.52); // the device's location fix
        ReflectionHelpers.setField(form, "longitude", 73.85);
        return form;
    }

    @Test
    public void formRequestIsApprovedWithTheAadhaarOtp() throws Exception {
        AepsOnBoardingNewActivity form = openFilledOnboardingForm();
        form.findViewById(R.id.submit_button_3).performClick();
        Jobs.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        assertNotNull("request sent", Jobs.await(() -> dialogMessage().equals("AEPS onboarding request submitted")));

        AepsApprovalRequestActivity approval = Screens.open(Screens.homeTile("AEPS Approval"));
        TextView aadhaar = approval.findViewById(R.id.txtAEPSAppAdharNo);
        assertNotNull("request shown", Jobs.await(() -> aadhaar.getText().toString().equals("234567890124")));
        approval.latitude = 18.52;
        approval.longitude = 73.85;
        assertFalse("no OTP before the request", approval.findViewById(R.id.txtAdharOTPAEPS).isShown());
        Screens.tap(approval.findViewById(R.id.btnAEPSAppRequest_Request2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String otp = Jobs.await(() -> BackendStandIn.INSTANCE.getOtps().get("9000000001"));
        assertNotNull("OTP sent", otp);
        Jobs.await(() -> approval.findViewById(R.id.aepsOtpRequestLayout).isShown());
        ((EditText) approval.findViewById(R.id.txtAdharOTPAEPS)).setText(otp);
        assertFalse("request section gone", approval.findViewById(R.id.btnAEPSAppRequest_Request2).isShown());
        Screens.tap(approval.findViewById(R.id.btnOtpValidateAEPS));
        AlertDialog approved = Jobs.await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && "AEPS onboarding approved".equals(shadowOf(d).getMessage().toString()) ? d : null;
        });
        assertNotNull("approved", approved);
        assertEquals("DS1001", AepsMicroAtmEndpointsKt.getAepsMerchants().get(1001));
    }

    @Test
    public void failedFormRequestLeavesTheFormUsable() throws Exception {
        AepsOnBoardingNewActivity form = openFilledOnboardingForm();
        Jobs.loseConnection(); // the network fails: nothing answers at the backend's address
        form.findViewById(R.id.submit_button_3).performClick();
        Jobs.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        assertNotNull("submit enabled again", Jobs.await(() -> form.findViewById(R.id.submit_button_3).isEnabled()));
        assertEquals(0, form.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void formRequestAnsweredWithAServerErrorCanBeSentAgain() throws Exception {
        AepsOnBoardingNewActivity form = openFilledOnboardingForm();
        // The onboarding service fails on the server: the request is answered with HTTP 500.
        BackendStandIn.INSTANCE.on("V1_AepsOnboarding_Server1_Ver2", call -> { throw new IllegalStateException("service down"); });
        form.findViewById(R.id.submit_button_3).performClick();
        Jobs.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        assertNotNull("submit enabled again", Jobs.await(() -> form.findViewById(R.id.submit_button_3).isEnabled()));
        assertEquals("Response code: 500", ShadowToast.getTextOfLatestToast());
    }
}
