/*
 * Shows the value of each entry of a fixed list in an education_level_item row, one row per entry.
 */
package listadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.ItemKeyValue

/**
 * Rows of a choice list in a bottom sheet; a tap hands the chosen item to onItemClick.
 */
class EducationLevelAdapter(
    private val items: List<ItemKeyValue>,
    private val onItemClick: (ItemKeyValue) -> Unit
) : RecyclerView.Adapter<EducationLevelAdapter.ItemViewHolder>() {

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused on each bind.
         */
        val valueView: TextView = itemView.findViewById(R.id.itemValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.education_level_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.valueView.text = item.value
        // The listener is set again on every bind, so a recycled row reports the item now at its
        // position, not the one it first showed.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
