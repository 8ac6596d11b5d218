/*
 * Renders shop records as plain text rows: onCreateViewHolder inflates the row layout,
 * ShopViewHolder caches its four TextViews, and onBindViewHolder copies the code, name, contact
 * and address of the shop at that position. Rows have no click handling.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import shop.model.ShopInfo

/**
 * Rows of the field employee's shop list: code, name, contact and address of each shop.
 */
class ShopListAdapter(private val context: Context, private val shops: ArrayList<ShopInfo>) :
    RecyclerView.Adapter<ShopListAdapter.ShopViewHolder>() {

    class ShopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val codeView: TextView = itemView.findViewById(R.id.tvShopCode)
        val nameView: TextView = itemView.findViewById(R.id.tvShopName)
        val contactView: TextView = itemView.findViewById(R.id.tvShopContact)
        val addressView: TextView = itemView.findViewById(R.id.tvShopAddress)
    }

    /**
     * Inflates with the context passed to the constructor rather than the parent's, so rows take
     * that context's theme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder =
        ShopViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_list_item, parent, false))

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        // The list is the caller's own; changes to it show only once the caller notifies the
        // adapter.
        val shop = shops[position]
        holder.codeView.text = shop.sCode
        holder.nameView.text = shop.sName
        holder.contactView.text = shop.sContact
        holder.addressView.text = shop.sAddress
    }

    override fun getItemCount(): Int = shops.size
}
