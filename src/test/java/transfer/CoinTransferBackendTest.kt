/*
 * Sends a coin transfer from DS1001 to DS1002 through IncomeTransferViewModel with a sealed body.
 * Each reply is parsed as {Code, Message}, and both members' CoinWallet balances are read straight
 * from BackendStandIn. The wrong PIN goes first, so the refusal is checked against balances that
 * have not yet changed.
 */
package transfer

import app.helpers.RequestEncryptor
import backend.BackendStandIn
import backend.Jobs
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Coin transfer (J36) as CoinTransferActivity sends it: the sealed {MemberId, ToMemberId, TransferAmount,
 * TransactionPassword} body through IncomeTransferViewModel to the stand-in, whose reply the screen reads as
 * {Code, Message}.
 */
@RunWith(RobolectricTestRunner::class)
class CoinTransferBackendTest {
    @Before
    fun setUp() {
        Jobs.signIn("DS1001")
    }

    @After
    fun tearDown() {
        BackendStandIn.stop()
    }

    private fun transfer(pin: String, amount: String): JSONObject {
        val viewModel = IncomeTransferViewModel()
        val result = viewModel.transferResult()
        // The empty observer keeps the LiveData active while the test polls its value.
        result.observeForever { }
        viewModel.submitTransfer(RequestEncryptor.buildEncryptedBody(mapOf(
            "MemberId" to "1001", "ToMemberId" to "DS1002", "TransferAmount" to amount, "TransactionPassword" to pin)))
        var tries = 0
        // At most 250 rounds of idling the main looper with 20 ms sleeps, about 5 seconds, before
        // giving up.
        while (result.value == null && tries++ < 250) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertNotNull("no reply from the transfer", result.value)
        // getOrThrow rethrows a failed Result, so a transport error fails the test instead of
        // being parsed.
        return JSONObject(result.value!!.getOrThrow())
    }

    /**
     * The !! makes the test fail at once if the member or its CoinWallet entry is missing; after
     * reset each CoinWallet holds 500.
     */
    private fun coins(code: String): Double = BackendStandIn.member(code)!!.wallets["CoinWallet"]!!

    @Test
    fun rightPinMovesCoinsAndWrongPinMovesNone() {
        val from = coins("DS1001")
        val to = coins("DS1002")

        val refused = transfer("0000", "100")
        assertEquals("400", refused.optString("Code"))
        assertEquals("Invalid Transaction Password", refused.optString("Message"))
        assertEquals(from, coins("DS1001"), 0.001)

        // 123456 is DS1001's transaction PIN. With both wallets at 500, a transfer of 100 leaves
        // 400 and 600.
        val done = transfer("123456", "100")
        assertEquals("200", done.optString("Code"))
        assertEquals(from - 100, coins("DS1001"), 0.001)
        assertEquals(to + 100, coins("DS1002"), 0.001)
    }
}
