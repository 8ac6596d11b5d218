/*
 * Masks an account number by dropping every non-digit, keeping the first two and last four digits
 * and putting an X in place of each digit between them.
 */
package app.helper

abstract class AccountNumberMasker {

    companion object {

        //Account Number masking
        fun maskAccountNumber(accountNumber: String): String {
            val digitsOnly = accountNumber.replace("[^0-9]".toRegex(), "")
            if (digitsOnly.length < 6) return accountNumber // fallback if too short

            val first2 = digitsOnly.substring(0, 2)
            val last4 = digitsOnly.substring(digitsOnly.length - 4)
            // For example, "12-3456-7890" has 10 digits, which gives 4 X and the result
            // "12XXXX7890".
            val maskedCenter = "X".repeat(digitsOnly.length - 6)

            return first2 + maskedCenter + last4
        }
    }

}
