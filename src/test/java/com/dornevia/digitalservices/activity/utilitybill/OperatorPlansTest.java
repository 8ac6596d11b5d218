package com.dornevia.digitalservices.activity.utilitybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.helpers.constant.OperatorPlansActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The plan picker of mobile recharge (J12): MobileRechargeFragment hands it the PlanApi answer for the
 * number's operator; it shows the plan tabs, loads the number's offers itself and returns the chosen amount.
 */
@RunWith(RobolectricTestRunner.class)
public class OperatorPlansTest {
    @Before
    public void setUp() {
        Jobs.startBackend();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    private static String planApi(String operator) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendStandIn.baseUrl()
                + "/Recharge/PlanApi?Operator=" + operator + "&Circle=Delhi%20NCR").openConnection();
        c.setRequestMethod("POST");
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void offersLoadAndTheSelectedPlanAmountIsReturned() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OperatorPlansActivity.class)
                .putExtra("json", planApi("Jio")).putExtra("mobile", "9812345678").putExtra("operator", "Jio");
        ActivityController<OperatorPlansActivity> controller = Robolectric.buildActivity(OperatorPlansActivity.class, intent).setup();
        OperatorPlansActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvFullT).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvTopUp).getVisibility());

        RecyclerView plans = activity.findViewById(R.id.plansRecycler);
        assertNotNull(Jobs.await(() -> {
            plans.measure(0, 0);
            plans.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = plans.findViewHolderForAdapterPosition(0);
            return holder != null && ((TextView) holder.itemView.findViewById(R.id.txtDesciption)).getText()
                    .toString().contains("Special offer for 9812345678");
        }));

        RecyclerView.ViewHolder holder = plans.findViewHolderForAdapterPosition(0);
        holder.itemView.findViewById(R.id.txtSelect).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("199", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void theOffersTabOpensAfterTheOffersFailedToLoad() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OperatorPlansActivity.class)
                .putExtra("json", planApi("Jio")).putExtra("mobile", "9812345678").putExtra("operator", "Jio");
        BackendStandIn.stop();
        OperatorPlansActivity activity = Robolectric.buildActivity(OperatorPlansActivity.class, intent).setup().get();
        assertNotNull(Jobs.await(() -> (activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0));
        activity.findViewById(R.id.tvROffer).performClick();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.plansRecycler)).getAdapter().getItemCount());
    }
}
