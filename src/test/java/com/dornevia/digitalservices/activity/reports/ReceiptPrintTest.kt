package com.dornevia.digitalservices.activity.reports

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.helper.PreferenceStore
import app.network.ApiClient
import app.network.RequestBodyFactory
import backend.BackendStandIn
import backend.Jobs
import backend.Screens
import backend.settlementAccounts
import com.dantsu.escposprinter.connection.DeviceConnection
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.reports.receipt.AepsTransactionPrintActivity
import com.dornevia.digitalservices.activity.reports.receipt.ConfirmationPagePrintActivity
import com.dornevia.digitalservices.activity.reports.receipt.LicReceiptPrintActivity
import com.dornevia.digitalservices.activity.reports.receipt.MobileRechargePrintActivity
import com.dornevia.digitalservices.activity.reports.receipt.MoneyTransferPrintActivity
import com.dornevia.digitalservices.activity.reports.receipt.SettlementTransferPrintActivity
import com.dornevia.digitalservices.activity.reports.receipt.UpiTransferPrintActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * Receipt view and print (J38): the settlement receipt is fetched from the backend stand-in and
 * shown; the print button sends it, logo first, to the paired ESC/POS printer (the printer
 * stand-in records it), and only once the Bluetooth permission is granted. A recharge's receipt, opened from the
 * recharge report's print button, is shared as an image through the app's file provider, downloaded and closed; the
 * other reports' receipts share theirs the same way. On a phone's screen, each tapped as a finger does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiptPrintTest {
    @Before
    fun setUp() {
        Jobs.signIn("DS1001")
        // FileProvider keeps the folders it resolved for the process; each test here has new ones.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    @After
    fun tearDown() {
        BackendStandIn.stop()
    }

    @Test
    fun fetchedReceiptIsShownAndPrintedOnlyOnceBluetoothIsAllowed() {
        // The settlement as PaymentSettlementActivity posts it, to the member's saved settlement account.
        settlementAccounts[1001] = mapOf("Accountholder_name" to "Verma Stores", "Bank_name" to "State Bank",
            "Account_no" to "XXXX4321", "Ifsccode" to "SBIN0001234", "mobile" to "9000000001")
        val context = RuntimeEnvironment.getApplication()
        runBlocking(Dispatchers.IO) {
            ApiClient.memberService.postToEndpoint("V1_Settlement_Direct_Ver3", RequestBodyFactory.buildEncryptedBody(
                mapOf("MemberId" to "1001", "TransferAmount" to "250", "TransactionPassword" to "123456", "latitude" to "", "longitude" to "")))
        }
        val txn = BackendStandIn.transactions.last()
        DeviceConnection.sent.clear()

        val intent = Intent(context, SettlementTransferPrintActivity::class.java).putExtra("id", txn.id)
        val activity = Robolectric.buildActivity(SettlementTransferPrintActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tvConsumerName)!!
        val deadline = System.currentTimeMillis() + 10000
        while (name.text.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Verma Stores", name.text.toString())
        assertEquals("TXN" + txn.id, activity.findViewById<TextView>(R.id.tvBillerTransactionId)!!.text.toString())

        val print = activity.findViewById<Button>(R.id.btnReceiptDownload)!!
        Screens.tap(print)
        assertEquals(0, DeviceConnection.sent.size)

        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH)
        Screens.tap(print)
        assertEquals(1, DeviceConnection.sent.size)
        val text = String(DeviceConnection.sent[0], Charsets.UTF_8)
        assertTrue(text.startsWith("[C]<img>"))
        assertTrue(text.contains("[L] Name [R]Verma Stores"))
        assertTrue(text.contains("TXN" + txn.id))
    }

    @Test
    fun rechargeReceiptFromTheReportIsSharedAsAnImage() {
        val member = BackendStandIn.memberById("1001")!!
        BackendStandIn.post(member, "MainWallet", -199.0, "Mobile Recharge", "Recharge", mapOf("mobile" to "9812345678", "operator" to "Jio"))
        Jobs.signIn("DS1001")
        val report = Robolectric.buildActivity(RechargeReportActivity::class.java).setup().get()
        val list = report.findViewById<RecyclerView>(R.id.rv_recharge_report)!!
        assertNotNull(Jobs.await { list.adapter != null && list.adapter!!.itemCount == 1 })
        val receipt = Jobs.follow(report, Screens.row(list, 0).findViewById<View>(R.id.printButton)!!, MobileRechargePrintActivity::class.java)
        assertNotNull(Jobs.await { receipt.binding.detailText.text.toString() == "9812345678" })

        Screens.tap(receipt.findViewById(R.id.btn_receipt_share)!!)
        val chooser = shadowOf(receipt).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.dornevia.digitalservices.fileprovider/shared_images/" + File(receipt.cacheDir, "shared_images").list()!!.single(),
            stream.toString())

        // The gallery's stream can't be written under Robolectric, so the download ends in either toast.
        val toasts = ShadowToast.shownToastCount()
        Screens.tap(receipt.findViewById(R.id.download_receipt)!!)
        assertTrue(ShadowToast.shownToastCount() > toasts)
        Screens.tap(receipt.findViewById(R.id.img_receipt_close)!!)
        assertTrue(receipt.isFinishing)
    }

    @Test
    fun eachReportsReceiptIsSharedAsAContentUriTheReceiverMayRead() {
        val member = BackendStandIn.memberById("1001")!!
        val unreadable = listOf(
            Triple(AepsTransactionPrintActivity::class.java, "AEPS", R.id.btnReceiptShare),
            Triple(LicReceiptPrintActivity::class.java, "LIC Premium", R.id.share_button),
            Triple(MoneyTransferPrintActivity::class.java, "Money Transfer", R.id.receipt_share),
            Triple(SettlementTransferPrintActivity::class.java, "Settlement", R.id.btnReceiptShare),
            Triple(UpiTransferPrintActivity::class.java, "UPI Transfer", R.id.btn_receipt_share),
            Triple(ConfirmationPagePrintActivity::class.java, "Bill Payment", R.id.btnReceiptShare)).filter { (screen, service, share) ->
            // Each report's print button opens its receipt with the transaction's id; an AEPS withdrawal is a credit.
            val txn = BackendStandIn.post(member, "MainWallet", if (service == "AEPS") 100.0 else -100.0, service, service)!!
            val receipt = Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", txn.id)).setup().get()
            assertNotNull(screen.simpleName, Jobs.await { Screens.hasText(receipt.window.decorView, "TXN" + txn.id) })
            Screens.tap(receipt.findViewById(share)!!)
            !Jobs.sharesReadable(shadowOf(receipt).nextStartedActivity, "")
        }.map { it.first.simpleName }
        assertEquals(listOf<String>(), unreadable)
    }
}
