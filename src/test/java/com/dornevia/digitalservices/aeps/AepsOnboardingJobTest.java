package com.dornevia.digitalservices.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import backend.BackendStandIn;
import backend.Jobs;
import backend.P4EndpointsKt;
import com.paysprint.onboardinglib.activities.HostActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * J28: AEPS onboarding as the screen runs it: the backend gives the merchant's details, the
 * onboarding SDK screen onboards the merchant, the status is saved and the AEPS dashboard opens.
 */
@RunWith(RobolectricTestRunner.class)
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
        assertEquals("DS1001", P4EndpointsKt.getAepsMerchants().get(1001));
    }
}
