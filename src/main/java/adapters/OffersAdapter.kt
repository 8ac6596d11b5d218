package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.cashli.OffersResponse

/**
 * Grid of Cashli offers (brand logo and title); a tap hands the offer to the listener.
 */
class OffersAdapter(
    private val context: Context,
    private val offers: ArrayList<OffersResponse.Content>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(offersResponse: OffersResponse.Content)
    }

    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.serviceIcon)
        val nameView: TextView = itemView.findViewById(R.id.serviceName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder =
        OfferViewHolder(LayoutInflater.from(context).inflate(R.layout.service_grid_item, parent, false))

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        holder.nameView.text = offer.title
        Glide.with(context).load(offer.brand?.imageUrl).placeholder(R.drawable.other_service_placeholder).into(holder.iconView)
        holder.itemView.setOnClickListener { listener.onItemClick(offer) }
    }

    override fun getItemCount(): Int = offers.size
}
