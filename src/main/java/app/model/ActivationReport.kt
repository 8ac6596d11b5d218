package app.model

/**
 * One activated coupon (package) row of the M2C coupon status reports, also the income status rows
 * of the franchise income reports. Every field has a default so that Gson fills a row that lacks a
 * key with it.
 */
data class ActivationReport(
    val productName: String = "",
    val amount: Double = 0.0,
    val date: String = "",
    val activateDate: String = "",
    val couponAmount: Double = 0.0,
    val duration: Int = 0,
    val completedMonths: Int = 0,
    val completeAmount: Double = 0.0,
    val status: String = ""
)
