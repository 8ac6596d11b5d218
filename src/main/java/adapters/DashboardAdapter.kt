/*
 * Builds a nested list: each outer row is a category whose inner RecyclerView shows its items
 * through StatsAdapter in a three-column grid. Item taps reach onItemClick through StatsAdapter,
 * and a tap on the "view more" link reaches onMoreClick with the category.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.mbiz.DashboardCategory
import com.dornevia.digitalservices.pojos.mbiz.DashboardItem

/**
 * The MBiz dashboard's categories: a title, a "view more" link when the category asks for one, and
 * its items as a three-column grid.
 */
class DashboardAdapter(
    private val categories: List<DashboardCategory>,
    private val onItemClick: (DashboardItem) -> Unit,
    private val onMoreClick: (DashboardCategory) -> Unit
) : RecyclerView.Adapter<DashboardAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.categoryTitle)
        val more: TextView = view.findViewById(R.id.categoryMore)
        val items: RecyclerView = view.findViewById(R.id.categoryItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mbiz_category, parent, false))

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.title.text = category.title
        // GONE also removes the link from layout, so categories without it leave no gap where it
        // would be.
        holder.more.visibility = if (category.showViewMore) View.VISIBLE else View.GONE
        holder.more.setOnClickListener { onMoreClick(category) }
        // A new layout manager and a new StatsAdapter are made on every bind, so a recycled row
        // drops the previous category's grid entirely.
        holder.items.layoutManager = GridLayoutManager(holder.itemView.context, 3)
        holder.items.adapter = StatsAdapter(category.items, onItemClick)
    }
}
