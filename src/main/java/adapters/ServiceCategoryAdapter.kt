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
import com.dornevia.digitalservices.pojos.ServiceCategoryModel

/**
 * Grid of service categories (icon and name); a tap hands the category to the listener.
 */
class ServiceCategoryAdapter(
    private val context: Context,
    private val categories: List<ServiceCategoryModel>,
    private val listener: CategoryClickListener
) : RecyclerView.Adapter<ServiceCategoryAdapter.CategoryViewHolder>() {

    interface CategoryClickListener {
        fun onCategoryClick(category: ServiceCategoryModel)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.serviceIcon)
        val nameView: TextView = itemView.findViewById(R.id.serviceName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.service_grid_item, parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.nameView.text = category.name
        Glide.with(context).load(category.icon).placeholder(R.drawable.other_service_placeholder).into(holder.iconView)
        holder.itemView.setOnClickListener { listener.onCategoryClick(category) }
    }

    override fun getItemCount(): Int = categories.size
}
