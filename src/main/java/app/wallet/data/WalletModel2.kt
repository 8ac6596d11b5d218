/*
 * Holds one wallet's id, name, type code and avatar as data.
 */
package app.wallet.data

import app.options.WalletType

data class WalletModel2(
    val id: Int,
    val name: String,
    val code: WalletType,
    val avatar: Int

) {
    /**
     * Output is labelled WalletModel, listing fields in constructor order.
     */
    override fun toString(): String {
        return "WalletModel(id=$id, name=$name, code=$code, avatar=$avatar)"
    }
}
