/*
 * Replaces the last five characters with XXXXX, so "12345678" becomes "123XXXXX" and a
 * five-character string becomes "XXXXX". Shorter strings come back unchanged.
 */
package app.helpers

object MobileNumberMasker {
    fun maskMobileNumber(mobileNumber: String): String {
        return if (mobileNumber.length >= 5) {
            mobileNumber.substring(0, mobileNumber.length - 5) + "XXXXX"
        } else {
            mobileNumber
        }
    }
}
