/*
 * Lists discount coupons and fills each card with the coupon code, discount kind, validity dates
 * and maximum discount. It forwards the coupon behind a tapped apply button to the host screen.
 * Binding reads every field from the CouponData at the row position, and the click handler looks
 * the coupon up again by the position captured at bind time. Only an OrderConfirmationPageActivity
 * host receives the selection.
 */
package app.shop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.commerce.OrderConfirmationPageActivity
import com.lantetor.m2cbazaar.store.pojos.CouponData

class CouponAdapter(
    private val context: Context,
    private val coupons: List<CouponData>,
    private val flagType: Int
) : RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {

    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardLayout: RelativeLayout = itemView.findViewById(R.id.coupon_card)
        val titleView: TextView = itemView.findViewById(R.id.coupon_code_title)
        val validityView: TextView = itemView.findViewById(R.id.coupon_code_validity)
        val maxDiscountView: TextView = itemView.findViewById(R.id.coupon_code_title2)
        val applyButton: TextView = itemView.findViewById(R.id.apply_btn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        return CouponViewHolder(
            LayoutInflater.from(context).inflate(R.layout.coupon_layout, parent, false)
        )
    }

    override fun getItemCount(): Int = coupons.size

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val couponId = coupons[position].couponId
        val couponCode = coupons[position].couponCode
        var effectiveDate = coupons[position].effectiveDate
        var expiryDate = coupons[position].expiryDate
        val discountAmount = coupons[position].discAmount
        val isFlat = coupons[position].isFlat
        val discountType = coupons[position].discountType
        val maxDiscount = coupons[position].discountUpTo

        val code = couponCode.uppercase()
        // An isFlat of 0 gives a percentage label and any other value a flat label, e.g. code
        // "save10", discAmount 10, isFlat 0 gives "SAVE10 (10 % Off)".
        val titleText: String = if (isFlat == 0) {
            "$code ($discountAmount % Off)"
        } else {
            "$code ($discountAmount Flat Off)"
        }

        // A value longer than ten characters keeps only its first ten, which for an ISO-style
        // timestamp is the year-month-day part; shorter values are shown unchanged.
        if (effectiveDate.length > 10) {
            effectiveDate = effectiveDate.substring(0, 10)
        }

        if (expiryDate.length > 10) {
            expiryDate = expiryDate.substring(0, 10)
        }

        val validityText = "Valid from $effectiveDate to $expiryDate"

        holder.validityView.text = validityText
        holder.maxDiscountView.text = "Max Discount: $maxDiscount"
        holder.titleView.text = titleText

        // The listener captures the bind-time position, so a tap refers to whatever coupon sits at
        // that index when it happens.
        holder.applyButton.setOnClickListener { view ->
            onCouponClick(position, view)
        }
    }

    /**
     * The coupon is read from the list at tap time rather than being held by the listener.
     */
    private fun onCouponClick(position: Int, view: View) {
        if (context is OrderConfirmationPageActivity) {
            context.onCouponSelected(coupons[position])
        }
    }
}
