package app.helper

/**
 * An amount in words through NumberToWords; the fraction is dropped.
 */
fun numberToWords(amount: Double): String = NumberToWords.toWords(amount.toInt())

fun amountInWords(amount: Double): String = numberToWords(amount)

fun Double.toWords(): String = numberToWords(this)
