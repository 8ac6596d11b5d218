/*
 * Lists categories as image-and-name tiles and passes a tapped tile's category, together with the
 * constructor's viewType, to CategoriesActivity.openCategory. Rows are inflated from item_category
 * and filled from the categories list by position.
 */
package app.shop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.commerce.CategoriesActivity
import com.lantetor.m2cbazaar.store.pojos.CategoriesData

class CategoriesAdapter(
    private val context: Context,
    private val categories: ArrayList<CategoriesData>,
    private var viewType: Int
) : RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>() {

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: RelativeLayout = itemView.findViewById(R.id.container)
        val image: ImageView = itemView.findViewById(R.id.image)
        val name: TextView = itemView.findViewById(R.id.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        bindCategory(holder, position)
    }

    private fun bindCategory(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        // Unlike the cart and product adapters, imgUrl is loaded as given, with no base URL
        // prefix, so it must already be a full address that Glide can load.
        val imageUrl = category.imgUrl
        Glide.with(context)
            .load(imageUrl)
            .placeholder(R.drawable.image_placeholder)
            .into(holder.image)

        holder.name.text = category.name

        // Only the container takes taps, and its listener is replaced on each bind so that a
        // recycled tile reports its current category.
        holder.container.setOnClickListener {
            onCategoryClicked(category, it)
        }
    }

    /**
     * Nothing happens when the adapter is hosted by any other kind of context.
     */
    private fun onCategoryClicked(category: CategoriesData, view: View) {
        if (context is CategoriesActivity) {
            context.openCategory(category, viewType)
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
