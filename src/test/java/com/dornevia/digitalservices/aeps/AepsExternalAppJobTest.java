package com.dornevia.digitalservices.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import backend.BackendStandIn;
import backend.Jobs;
import backend.AepsMicroAtmEndpointsKt;
import com.dornevia.digitalservices.R;
import com.isu.aeps.androidsdk_en.AepsServiceStandIn;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * J29: an onboarded merchant's AEPS cash withdrawal from the dashboard: the backend hands out the
 * transaction's credentials, the external AEPS app (installed here as a stand-in) runs it and its
 * receipt is shown; the withdrawal is credited to the merchant's AEPS wallet. The amount dialog still starts the
 * withdrawal after the screen is recreated (rotation).
 */
@RunWith(RobolectricTestRunner.class)
public class AepsExternalAppJobTest {
    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cashWithdrawalRunsThroughTheExternalAepsApp() throws Exception {
        Context context = Jobs.signIn("DS1001");
        BackendStandIn.Member member = BackendStandIn.memberById("1001");
        AepsMicroAtmEndpointsKt.getAepsMerchants().put(1001, "DS1001");
        BackendStandIn.INSTANCE.post(member, "AepsWallet", 250.0, "AEPS", "AEPS CW 0124", Collections.emptyMap(), "Success");
        ComponentName app = new ComponentName("com.isu.aeps.androidsdk_en", AepsServiceStandIn.class.getName());
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, launcher);

        // Robolectric registers the manifest's PicassoProvider but does not create it as a device does at start.
        Robolectric.setupContentProvider((Class<android.content.ContentProvider>) Class.forName("com.squareup.picasso.PicassoProvider"));
        AepsDashboardActivity dashboard = Robolectric.buildActivity(AepsDashboardActivity.class).setup().get();
        TextView balance = dashboard.findViewById(R.id.footer_text_6);
        assertNotNull("balance shown", Jobs.await(() -> balance.getText().toString().equals("250.00")));
        Location here = new Location("gps");
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        ReflectionHelpers.callInstanceMethod(dashboard, "handleLocation", ClassParameter.from(Location.class, here));

        dashboard.findViewById(R.id.fourth_card).performClick();
        DialogFragment amount = Jobs.await(() ->
                (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("AmountInputDialog"));
        ((EditText) amount.getDialog().findViewById(R.id.text)).setText("1000");
        amount.getDialog().findViewById(R.id.submitButton).performClick();

        ShadowActivity shadow = shadowOf(dashboard);
        ShadowActivity.IntentForResult open = Jobs.await(shadow::getNextStartedActivityForResult);
        assertNotNull("external AEPS app opened", open);
        assertEquals("com.isu.aeps.androidsdk_en", open.intent.getComponent().getPackageName());
        Activity aepsApp = Robolectric.buildActivity(AepsServiceStandIn.class, open.intent).create().get();
        shadow.receiveResult(open.intent, Activity.RESULT_OK, shadowOf(aepsApp).getResultIntent());

        String receipt = ShadowToast.getTextOfLatestToast();
        assertTrue(receipt, receipt.contains("Status :SUCCESS") && receipt.contains("Transaction Amount :1000"));
        // The customer's account (10000 at the external app) gives its bank and what is left.
        assertTrue(receipt, receipt.contains("Bank Name :State Bank of India") && receipt.contains("Balance :9000.00"));
        Map<String, Object> initiated = BackendStandIn.INSTANCE.getRecords().get("aepsInitiated").get(0);
        assertEquals(1, initiated.get("TransactionType"));
        assertTrue(receipt.contains("Transaction client ref id :" + initiated.get("TransId")));
        // The external app reports the withdrawal to the backend, which credits the merchant's AEPS wallet.
        assertNotNull("AEPS wallet credited", Jobs.await(() -> member.getWallets().get("AepsWallet") == 1250.0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void amountDialogRestoredAfterRotationStartsTheWithdrawal() throws Exception {
        Jobs.signIn("DS1001");
        AepsMicroAtmEndpointsKt.getAepsMerchants().put(1001, "DS1001");
        Robolectric.setupContentProvider((Class<android.content.ContentProvider>) Class.forName("com.squareup.picasso.PicassoProvider"));
        ActivityController<AepsDashboardActivity> controller = Robolectric.buildActivity(AepsDashboardActivity.class).setup();
        controller.get().findViewById(R.id.fourth_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();

        AepsDashboardActivity dashboard = controller.get();
        Location here = new Location("gps");
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        ReflectionHelpers.callInstanceMethod(dashboard, "handleLocation", ClassParameter.from(Location.class, here));
        DialogFragment amount = Jobs.await(() ->
                (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("AmountInputDialog"));
        ((EditText) amount.getDialog().findViewById(R.id.text)).setText("1000");
        amount.getDialog().findViewById(R.id.submitButton).performClick();
        List<Map<String, Object>> initiated = Jobs.awaitRecords("aepsInitiated");
        assertNotNull("withdrawal not started", initiated);
        assertEquals(1000.0, initiated.get(0).get("Amount"));
    }
}
