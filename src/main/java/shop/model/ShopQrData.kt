/*
 * Data class, so equals, hashCode and copy cover all four mutable fields.
 */
package shop.model

data class ShopQrData(
    var id: Int,

    var msg: String,

    var vpa: String,

    var qrCode: String
)
