package app.device2

import androidx.lifecycle.MutableLiveData
import app.cardreader.CardType

/**
 * What the card reader last reported, kept by the reader listeners (DeviceLogListener) for the
 * screen that drives the reader: card, PIN, device, battery, EMV and error results.
 */
class ReaderResults {
    @JvmField var cardType: CardType? = null
    @JvmField var needPin: Boolean = false
    @JvmField var pinType: Int = 0
    @JvmField var pinRetries: Int = 0
    @JvmField var cardInfo: Map<*, *>? = null
    @JvmField var deviceInfo: Map<*, *>? = null
    @JvmField var terminalSn: String? = null
    @JvmField var deviceRandom: String? = null
    /** 1 once the reader has sent its device information. */
    @JvmField val deviceState = MutableLiveData<Int>()
    @JvmField var batteryInfo: Map<*, *>? = null
    @JvmField var deviceLog: ArrayList<*>? = null
    @JvmField var pbocResult: Int = 0
    @JvmField var chipData: String? = null
    @JvmField var emvTlvData: String? = null
    @JvmField var pinInfo: Map<*, *>? = null
    @JvmField var errorCode: String? = null
    @JvmField var errorType: Int = 0
}

private val readerResults = ReaderResults()

fun getInstance(): ReaderResults = readerResults
