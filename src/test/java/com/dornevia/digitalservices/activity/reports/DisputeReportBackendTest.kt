package com.dornevia.digitalservices.activity.reports

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helper.PreferenceStore
import backend.BackendStandIn
import com.dornevia.digitalservices.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Dispute list (J39): a dispute raised on a recharge, as DisputeRegistrationActivity posts it, shows
 * in DisputeTransactionReportActivity, which asks the backend stand-in through the app's Volley queue.
 */
@RunWith(RobolectricTestRunner::class)
class DisputeReportBackendTest {
    @Before
    fun setUp() {
        BackendStandIn.start()
    }

    @After
    fun tearDown() {
        BackendStandIn.stop()
    }

    private fun raise(txnId: String, remarks: String): String {
        val body = FormBody.Builder().add("MemberId", "DS1001").add("TransactionId", txnId)
            .add("DisputeRemarks", remarks).add("DisputeType", "1").build()
        val request = Request.Builder().url(BackendStandIn.baseUrl() + "/api/Masters/Raise_Complain").post(body).build()
        return OkHttpClient().newCall(request).execute().body!!.string()
    }

    @Test
    fun raisedDisputeIsListedOnceAndASecondIsRefused() {
        val member = BackendStandIn.memberById("1001")!!
        val txn = BackendStandIn.post(member, "MainWallet", -199.0, "Mobile Recharge", "Recharge",
            mapOf("mobile" to "9000000001", "operator" to "Jio"))!!
        assertTrue(raise("TXN" + txn.id, "Recharge not received").contains("Dispute registered"))
        assertTrue(raise("TXN" + txn.id, "Again").contains("already raised"))

        val context = RuntimeEnvironment.getApplication()
        PreferenceStore.setMemberId(context, "1001")
        PreferenceStore.setLoginAs(context, 1)
        val activity = Robolectric.buildActivity(DisputeTransactionReportActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val deadline = System.currentTimeMillis() + 10000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.txnId)!!.text.contains("TXN" + txn.id))
    }
}
