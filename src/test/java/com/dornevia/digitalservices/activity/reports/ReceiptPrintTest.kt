package com.dornevia.digitalservices.activity.reports

import android.Manifest
import android.widget.Button
import com.dantsu.escposprinter.connection.DeviceConnection
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.reports.receipt.SettlementTransferPrintActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Receipt print (J38): the print button sends the receipt, logo first, to the paired ESC/POS
 * printer (the printer stand-in records it); without the Bluetooth permission nothing is printed.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiptPrintTest {
    @Test
    fun printSendsTheReceiptOnlyOnceBluetoothIsAllowed() {
        DeviceConnection.sent.clear()
        val activity = Robolectric.buildActivity(SettlementTransferPrintActivity::class.java).setup().get()
        val print = activity.findViewById<Button>(R.id.btnReceiptDownload)!!

        print.performClick()
        assertEquals(0, DeviceConnection.sent.size)

        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.BLUETOOTH)
        print.performClick()
        assertEquals(1, DeviceConnection.sent.size)
        val text = String(DeviceConnection.sent[0], Charsets.UTF_8)
        assertTrue(text.startsWith("[C]<img>"))
        assertTrue(text.contains("Payment may take up to 3 working days"))
    }
}
