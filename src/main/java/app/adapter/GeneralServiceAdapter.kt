/*
 * Shows service items as colored cards in a RecyclerView, each with a title and an image loaded by
 * Glide. A tap passes the card's item to the listener given at construction, and
 * ServiceClickListener lets implementers receive it through onServiceClick. The list can be
 * swapped with updateItems or setItems, and every visible row is then rebound.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.options.WalletAction
import app.ui.binding.CardItemBinding
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.GeneralServiceItemModel

class GeneralServiceAdapter(
    private val context: Context,
    private var list: ArrayList<GeneralServiceItemModel>,
    private val onItemClickListener: GeneralServiceItemClickListener,
    private val serviceName: String = ""
) : RecyclerView.Adapter<GeneralServiceAdapter.GeneralServiceViewHolder>() {

    interface GeneralServiceItemClickListener {
        fun onItemClick(item: GeneralServiceItemModel)
    }

    /**
     * The listener under the name the dashboard fragments implement; a tap reaches onServiceClick.
     */
    interface ServiceClickListener : GeneralServiceItemClickListener {
        fun onServiceClick(model: GeneralServiceItemModel)

        override fun onItemClick(item: GeneralServiceItemModel) = onServiceClick(item)
    }

    /**
     * ViewHolder representing each item view in the RecyclerView.
     * Binds data to UI elements and handles item click.
     */
    inner class GeneralServiceViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GeneralServiceItemModel) {
            // The listener is set again on every bind, so a recycled holder never fires with the
            // item it showed earlier.
            binding.root.setOnClickListener { onItemClickListener.onItemClick(item) }
            binding.title.text = item.name

            // Names are matched by exact string against the labels, so any name that equals no
            // label, even one differing only in case, gets blue_app.
            val cardColorRes = when (item.name) {
                WalletAction.WALLET_TRANSFER.label -> R.color.cardGreen
                WalletAction.UPI_QR_CODE.label -> R.color.paytmColor
                WalletAction.MONEY_TRANSFER.label -> R.color.cardBlue
                WalletAction.SETTLEMENT.label -> R.color.cardRed
                WalletAction.WALLET_QR_CODE.label -> R.color.wallet_qr_code
                WalletAction.INCOME_WALLET.label -> R.color.loan
                WalletAction.PANCARD.label -> R.color.cardBrown
                WalletAction.FUND_REQUEST.label -> R.color.fund_blue
                WalletAction.INSURANCE.label -> R.color.insurance
                WalletAction.LOAN.label -> R.color.cardPurple
                else -> R.color.blue_app
            }

            // The color is set for every item, so a recycled card never keeps the previous row's
            // color.
            binding.card.setCardBackgroundColor(
                ContextCompat.getColor(context, cardColorRes)
            )

            // The logo is shown while the avatar loads.
            Glide.with(context)
                .load(item.avatar)
                .placeholder(R.drawable.logo)
                .into(binding.image)
        }
    }

    /**
     * Inflates item layout and creates ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralServiceViewHolder {
        // The parent is passed so the card gets its layout params, but the view is not attached
        // because RecyclerView adds it itself.
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GeneralServiceViewHolder(binding)
    }

    /**
     * Returns total count of items.
     */
    override fun getItemCount(): Int = list.size

    /**
     * Binds data to ViewHolder at position.
     */
    override fun onBindViewHolder(holder: GeneralServiceViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * Updates item list and refreshes adapter.
     */
    fun updateItems(itemList: ArrayList<GeneralServiceItemModel>) {
        // Only the reference is stored, so later changes the caller makes to the same list show up
        // at the next notify.
        this.list = itemList
        // Every visible row is rebound, with no per-item change animations.
        notifyDataSetChanged()
    }

    /**
     * Same as updateItems.
     */
    fun setItems(itemList: ArrayList<GeneralServiceItemModel>) = updateItems(itemList)
}
