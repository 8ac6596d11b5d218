package com.dornevia.digitalservices.pojos.pan

/**
 * Data model for a single PAN service transaction history item.
 */
data class PanHistoryItem(
    val id: Int,                    // Unique transaction ID
    val txnDate: String,            // Transaction date
    val refId: String,              // Reference ID for the PAN application
    val firstname: String,          // Applicant's first name
    val middlename: String,         // Applicant's middle name
    val lastname: String,           // Applicant's last name
    val mode: String,               // Service mode (e.g., "premium", "express")
    val gender: String,             // Gender
    val mobile: String,             // Mobile number
    val email: String,              // Email address
    val isCorrection: Int,          // Whether it's a correction request (1=Yes)
    val amount: Double,             // Transaction amount in rupees
    val status: Int,                // Transaction status (1=Complete, 2=Pending, 3=Rejected)
    val isRefunded: Int,            // Refund status (1=Refunded)
    val nsdlTxnId: String?,         // NSDL transaction ID (nullable)
    val nsdlAckNo: String?,         // NSDL acknowledgment number (nullable)
    val nsdlComplete: String?       // NSDL completion info (nullable)
) {
    /**
     * Get full name by concatenating all non-empty name parts
     */
    fun getFullName(): String {
        // Only empty parts are dropped, so there is no double space; whitespace-only parts are
        // kept, and an item with all three parts empty gives "".
        return listOf(firstname, middlename, lastname)
            .filter { it.isNotEmpty() }
            .joinToString(" ")
    }

    /**
     * Get formatted amount with currency symbol
     */
    fun getFormattedAmount(): String {
        // Always two decimals, e.g. 107.0 gives "₹107.00"; the format uses the device's default
        // locale, so the decimal separator follows it.
        return "\u20b9${String.format("%.2f", amount)}"
    }

    /**
     * Get user type display text based on mode and correction flag
     */
    fun getUserTypeDisplay(): String {
        // The correction flag is checked first, so a premium or express correction shows as
        // "Correction Request"; the mode match ignores case.
        return when {
            isCorrection == 1 -> "Correction Request"
            mode.equals("premium", ignoreCase = true) -> "Premium Customer"
            mode.equals("express", ignoreCase = true) -> "Express Service"
            else -> "Regular Customer"
        }
    }

    /**
     * Get status color hex string based on status code
     */
    fun getStatusColor(): String {
        // Status codes 1, 2 and 3 are shared by the colour, background, text and icon mappings;
        // any other code falls to the unknown entry in each.
        return when (status) {
            1 -> "#4CAF50"      // Green - Complete
            2 -> "#FF9800"      // Orange - Pending
            3 -> "#F44336"      // Red - Rejected
            else -> "#757575"   // Grey - Unknown
        }
    }

    /**
     * Get status background drawable name based on status code
     */
    fun getStatusBackgroundResource(): String {
        return when (status) {
            1 -> "status_complete_bg"
            2 -> "status_pending_bg"
            3 -> "status_rejected_bg"
            else -> "status_unknown_bg"
        }
    }

    /**
     * Get status text display
     */
    fun getStatusText(): String {
        return when (status) {
            1 -> "Complete"
            2 -> "Pending"
            3 -> "Rejected"
            else -> "Unknown"
        }
    }

    /**
     * Get status icon resource name based on status code
     */
    fun getStatusIconResource(): String {
        return when (status) {
            1 -> "ic_check_circle"
            2 -> "ic_pending"
            3 -> "ic_error"
            else -> "ic_help"
        }
    }

    /**
     * Whether any NSDL detail is available
     */
    val hasNsdlInfo: Boolean
        get() = !nsdlTxnId.isNullOrEmpty() ||
                !nsdlAckNo.isNullOrEmpty() ||
                !nsdlComplete.isNullOrEmpty()

    /**
     * Check if status can be checked
     * Returns true for pending and unknown statuses
     */
    fun isStatusCheckable(): Boolean {
        // True for pending (2) and for any code outside 1..3, such as 0 or 5, matching the
        // "Unknown" text; complete and rejected are never checkable.
        return status == 2 || status < 1 || status >= 4
    }

    /**
     * Check if the application is completed
     */
    fun isCompleted(): Boolean {
        return status == 1
    }

    /**
     * Check if the application is pending
     */
    fun isPending(): Boolean {
        return status == 2
    }

    /**
     * Check if the application is rejected
     */
    fun isRejected(): Boolean {
        return status == 3
    }

    /**
     * Check if the amount has been refunded
     */
    fun isRefundedStatus(): Boolean {
        // Only exactly 1 counts as refunded; any other value gives false.
        return isRefunded == 1
    }
}
