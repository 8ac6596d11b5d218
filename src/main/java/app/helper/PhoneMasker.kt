/*
 * Masks a phone number by keeping its first two and last two digits around a fixed "-XXX-XXX-"
 * pattern, whatever the digit count. For example, "98765 43210" gives "98-XXX-XXX-10", and input
 * with fewer than four digits is returned unchanged.
 */
package app.helper

abstract class PhoneMasker {

    companion object {

        //Phone Number masking
        fun maskPhone(originalNumber: String): String {
            val cleaned = originalNumber.replace("[^0-9]".toRegex(), "")
            if (cleaned.length < 4) return originalNumber  // fallback if too short
            return cleaned.substring(0, 2) + "-XXX-XXX-" + cleaned.substring(cleaned.length - 2)
        }
    }

}
