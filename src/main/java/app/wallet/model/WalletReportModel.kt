/*
 * Holds one wallet transaction row with its date text, credit and debit amounts and narration, all
 * printed together by toString.
 */
package app.wallet.model

data class WalletReportModel(
    val txnDate: String,
    val credit: Double,
    val debit: Double,
    val narration: String
) {
    override fun toString(): String {
        return "M2CWalletReportModel(TxnDate=$txnDate, Credit=$credit, Debit=$debit, Narration=$narration)"
    }
}
