/*
 * Finds each separate run of exactly ten digits in a text and rewrites it in place, either keeping
 * the first two and last three digits (mask, maskTenDigitNumbers) or hiding the first six
 * (maskTenDigitNumbersEnd). maskKeepFirstTwoLastFour instead masks a whole string by its length.
 */
package app.helper

abstract class CardNumberMasker {

    companion object {

        //Credit  Card masking
        private fun keepFirstTwoLastThree(matchResult: MatchResult): CharSequence {
            val number = matchResult.value
            val first2 = number.substring(0, 2)
            // Each match is exactly ten digits, so index 7 leaves the last three. "9876543210"
            // becomes "98XXXXX210".
            val last3 = number.substring(7) // last 3 digits
            return first2 + "XXXXX" + last3
        }

        private fun maskFirstSixDigits(matchResult: MatchResult): CharSequence {
            val number = matchResult.value
            val first6Masked = "X".repeat(6) // masking first 6 digits
            // "9876543210" becomes "XXXXXX3210".
            val remaining = number.substring(6) // keep remaining 4 digits
            return first6Masked + remaining
        }

        fun maskTenDigitNumbers(input: String): String {
            // Because of the word boundaries, a run of eleven or more digits, or digits joined to
            // letters, is not matched and stays as it is.
            val regex = "\\b\\d{10}\\b".toRegex()
            return regex.replace(input, ::keepFirstTwoLastThree)
        }

        fun mask(input: String): String = maskTenDigitNumbers(input)

        fun maskTenDigitNumbersEnd(input: String): String {
            val regex = "\\b\\d{10}\\b".toRegex()
            return regex.replace(input, ::maskFirstSixDigits)
        }

        fun maskKeepFirstTwoLastFour(input: String): String {
            // The length counts every character, not just digits, so spaces and dashes count
            // toward the six and can land in the kept ends.
            if (input.length < 6) return input // too short, no masking

            val first2 = input.take(2)
            val last4 = input.takeLast(4)
            val maskedMiddle = "X".repeat(input.length - 6)

            return first2 + maskedMiddle + last4

        }
    }

}
