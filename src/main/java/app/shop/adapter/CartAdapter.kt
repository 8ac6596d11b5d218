/*
 * Shows cart items in a RecyclerView and hands each row tap back to the hosting CartActivity.
 * onCreateViewHolder inflates one item_cart row, whose views CartViewHolder looks up once.
 * onBindViewHolder fills that row from cartItems and sets four click listeners. Each listener
 * passes the tapped item and the viewType given at construction to a CartActivity method.
 */
package app.shop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.commerce.CartActivity
import com.lantetor.m2cbazaar.store.pojos.CartItemData

class CartAdapter(
    private val context: Context,
    private val cartItems: ArrayList<CartItemData>,
    private var viewType: Int
) : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {

    /**
     * Looks up each row's views once per inflated row, so binding a recycled row needs no further
     * lookups.
     */
    class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productImage: ImageView = itemView.findViewById(R.id.product_image)
        val productName: TextView = itemView.findViewById(R.id.product_name)
        val productCode: TextView = itemView.findViewById(R.id.product_code)
        val netAmount: TextView = itemView.findViewById(R.id.net_amount)
        val unitPriceText: TextView = itemView.findViewById(R.id.unit_price_text)
        val itemLayout: ConstraintLayout = itemView.findViewById(R.id.item_layout)
        val quantityText: TextView = itemView.findViewById(R.id.quantity_text)
        val deleteButton: ImageView = itemView.findViewById(R.id.delete_button)
        val decrementButton: ImageView = itemView.findViewById(R.id.decrement_button)
        val editButton: TextView = itemView.findViewById(R.id.edit_button)
    }

    /**
     * The viewType argument is not read, since every row uses item_cart; it shadows the
     * constructor's viewType, which is what the click callbacks receive.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false)
        return CartViewHolder(view)
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        bindCartItem(holder, position)
    }

    private fun bindCartItem(holder: CartViewHolder, position: Int) {
        val cartItem = cartItems[position]
        // productImage is appended to the image base URL, so it must hold a path relative to that
        // base.
        val imageUrl = ApiConfig.getImageBaseUrl() + cartItem.productImage
        Glide.with(context)
            .load(imageUrl)
            .placeholder(R.drawable.image_placeholder)
            .into(holder.productImage)

        holder.productName.text = cartItem.productName
        holder.productCode.text = cartItem.productCode
        // The price reads as the rupee_symbol string, one space, then netAmount as Kotlin prints
        // it.
        val netAmountText = "${context.getString(R.string.rupee_symbol)} ${cartItem.netAmount}"
        holder.netAmount.text = netAmountText
        holder.quantityText.text = cartItem.quantity.toString()

        // Listeners are set again on every bind because holders are recycled, and each lambda
        // captures this position's item, so a tap reports the row's current item.
        holder.deleteButton.setOnClickListener {
            onDeleteClicked(cartItem, it)
        }

        holder.decrementButton.setOnClickListener {
            onDecrementClicked(cartItem, it)
        }

        holder.editButton.setOnClickListener {
            onEditClicked(cartItem, it)
        }

        holder.itemLayout.setOnClickListener {
            onItemLayoutClicked(cartItem, it)
        }
    }

    /**
     * Each click handler ignores the clicked view and does nothing unless the context is a
     * CartActivity; the smart cast after the is-check allows the call.
     */
    private fun onDeleteClicked(cartItem: CartItemData, view: View) {
        if (context is CartActivity) {
            context.decrementQuantity(cartItem, viewType)
        }
    }

    private fun onDecrementClicked(cartItem: CartItemData, view: View) {
        if (context is CartActivity) {
            context.incrementQuantity(cartItem, viewType)
        }
    }

    private fun onEditClicked(cartItem: CartItemData, view: View) {
        if (context is CartActivity) {
            context.onDeleteClick(cartItem, viewType)
        }
    }

    private fun onItemLayoutClicked(cartItem: CartItemData, view: View) {
        if (context is CartActivity) {
            context.onItemClick(cartItem, viewType)
        }
    }

    /**
     * The size is read from the list reference on each call, so the count follows later changes to
     * that list once the adapter is notified of them.
     */
    override fun getItemCount(): Int {
        return cartItems.size
    }
}
