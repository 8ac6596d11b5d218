/*
 * Plain mutable holder of four strings; not a data class, so equality is by reference.
 */
package shop.model

class ShopInfo(
    var sCode: String,

    var sName: String,

    var sContact: String,

    var sAddress: String
)
