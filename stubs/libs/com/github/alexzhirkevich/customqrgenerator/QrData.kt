// Stand-in for custom-qr-generator (com.github.alexzhirkevich:custom-qr-generator, JitPack, not served here),
// written from the app's calls: the data a QR code holds.
package com.github.alexzhirkevich.customqrgenerator

sealed interface QrData {
    fun encode(): String

    data class Url(val url: String) : QrData {
        override fun encode(): String = url
    }
}
