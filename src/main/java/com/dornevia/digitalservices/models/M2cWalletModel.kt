/*
 * Describes one selectable wallet keyed by WalletType; isRaw defaults to 1.
 */
package com.dornevia.digitalservices.models

import app.options.WalletType

data class M2cWalletModel(
    val id : Int,
    val name : String,
    val code : WalletType,
    val avatar : Int,
    val isRaw: Int = 1,

)
