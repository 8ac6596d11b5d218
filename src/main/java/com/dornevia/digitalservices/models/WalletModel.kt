/*
 * Describes one balance wallet keyed by BalanceWallet; isRaw defaults to 1.
 */
package com.dornevia.digitalservices.models

import app.options.BalanceWallet

data class WalletModel(
    val id : Int,
    val name : String,
    val code : BalanceWallet,
    val avatar : Int,
    val isRaw: Int = 1,

)
