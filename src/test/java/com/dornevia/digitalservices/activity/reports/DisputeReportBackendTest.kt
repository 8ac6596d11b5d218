package com.dornevia.digitalservices.activity.reports

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helper.PreferenceStore
import backend.BackendStandIn
import backend.Jobs
import backend.Screens
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.help_support.DisputeRegistrationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Raise a dispute and list disputes (J39): the support button of a recharge report row opens
 * DisputeRegistrationActivity; the dispute it raises shows in the hub's Dispute report, while an empty
 * remark and a second dispute on the same transaction are refused. On a phone screen a finger reaches the row's
 * Dispute, the dispute screen's Proceed and word Back, and the report's status menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DisputeReportBackendTest {
    @After
    fun tearDown() {
        BackendStandIn.stop()
    }

    /** Taps the first row's Dispute, as laid out on the screen. */
    private fun dispute(list: RecyclerView) {
        list.requestLayout()
        Screens.tap(Jobs.await { list.findViewHolderForAdapterPosition(0) }!!.itemView.findViewById(R.id.supportButton))
    }

    private fun raise(report: RechargeReportActivity, list: RecyclerView, remark: String): String {
        dispute(list)
        val screen: DisputeRegistrationActivity = Screens.open(shadowOf(report).nextStartedActivity)
        screen.findViewById<EditText>(R.id.edit_remarks)!!.setText(remark)
        Screens.tap(screen.findViewById(R.id.btn_proceed))
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(dev.shreyaspatil.MaterialDialog.R.id.button_positive)!!.performClick()
        return Jobs.await { ShadowDialog.getLatestDialog().takeIf { it != confirm && it.isShowing }
            ?.findViewById<TextView>(dev.shreyaspatil.MaterialDialog.R.id.textView_message)?.text?.toString() }!!
    }

    @Test
    fun raisedDisputeIsListedOnceAndASecondIsRefused() {
        val context = Jobs.signIn("DS1001")
        PreferenceStore.setMemberCode(context, "DS1001")
        val member = BackendStandIn.member("DS1001")!!
        val txn = BackendStandIn.post(member, "MainWallet", -199.0, "Mobile Recharge", "Recharge",
            mapOf("mobile" to "9000000001", "operator" to "Jio"))!!

        // The side menu's Reports entry opens the hub with report 1.
        val hub = Screens.open<ReportsViewerActivity>(Intent(context, ReportsViewerActivity::class.java).putExtra("report", 1))
        val report: RechargeReportActivity = Screens.open(Screens.tile(hub, hub.binding.serviceRecycler, "Recharge"))
        val list = report.findViewById<RecyclerView>(R.id.rv_recharge_report)!!
        assertNotNull(Jobs.await { (list.adapter?.itemCount ?: 0) == 1 })
        // An empty remark is refused on the screen and nothing is sent.
        dispute(list)
        val empty: DisputeRegistrationActivity = Screens.open(shadowOf(report).nextStartedActivity)
        Screens.tap(empty.findViewById(R.id.btn_proceed))
        assertEquals("Required", empty.findViewById<EditText>(R.id.edit_remarks)!!.error)
        assertTrue(BackendStandIn.records["disputes"].isNullOrEmpty())
        Screens.tap(Screens.word(empty.findViewById(R.id.back_icon), "Back"))
        assertTrue(empty.isFinishing)
        assertEquals("Dispute registered", raise(report, list, "Recharge not received"))
        assertEquals("Dispute already raised for this transaction", raise(report, list, "Again"))

        val disputes: DisputeTransactionReportActivity = Screens.open(Screens.tile(hub, hub.binding.serviceRecycler, "Dispute"))
        val rows = disputes.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertNotNull(Jobs.await { (rows.adapter?.itemCount ?: 0) == 1 })
        assertTrue(Screens.row(rows, 0).findViewById<TextView>(R.id.txnId)!!.text.contains("TXN" + txn.id))
        // The total beside the list adds up the disputed amounts.
        assertEquals(disputes.getString(R.string.rupee_symbol) + " 199.0", disputes.totalTvTrans.text.toString())
        // The status menu opens on a tap.
        val status = disputes.findViewById<AutoCompleteTextView>(R.id.spinner)!!
        rows.requestLayout() // back where the screen lays it out, after Screens.row
        Screens.tap(status)
        assertTrue(status.isPopupShowing)
    }
}
