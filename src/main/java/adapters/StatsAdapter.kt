/*
 * Renders dashboard items as icon-and-title tiles in the item_service layout; DashboardAdapter
 * creates one per category for its inner grid and passes its own item callback. Without a
 * callback, taps do nothing.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.mbiz.DashboardItem

/** Dashboard items as icon and title tiles; a tap hands the item on (nothing by default). */
class StatsAdapter(
    private val items: List<DashboardItem>,
    private val onClick: (DashboardItem) -> Unit = {}
) : RecyclerView.Adapter<StatsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.serviceImage)
        val title: TextView = view.findViewById(R.id.serviceText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_service, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // An iconResId of 0 is treated as no icon, so setImageResource is skipped and this bind
        // leaves the ImageView unchanged.
        if (item.iconResId != 0) holder.icon.setImageResource(item.iconResId)
        holder.title.text = item.title
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
