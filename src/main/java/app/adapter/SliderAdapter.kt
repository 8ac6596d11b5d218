/*
 * Binds banner items to a RecyclerView, where each row shows a remote image with a white
 * description caption. The list is held in a var, but nothing here reassigns it, so the row count
 * follows the list given at construction. Each row also gets a click listener that passes the
 * tapped view to a private handler.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.SliderItem

class SliderAdapter(
    private val context: Context,
    private var sliderItems: List<SliderItem>
) : RecyclerView.Adapter<SliderAdapter.SliderViewHolder>() {


    /**
     * Looks up the row's views once per holder, so binds of a recycled row reuse them without
     * searching the layout again.
     */
    class SliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bannerImage: ImageView = itemView.findViewById(R.id.view_flipper_image_view)
        private val previewImage: ImageView = itemView.findViewById(R.id.iv_preview)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_description)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_slider, parent, false)
        return SliderViewHolder(view)
    }

    override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
        val item = sliderItems[position]

        // Set description


        holder.descriptionView.text = item.description

        // Size and colour are set on every bind, so each recycled row shows a 16sp white caption.
        // The image below uses the same fixed base address as ImageSliderAdapter, with memory and
        // disk caching turned off.
        holder.descriptionView.textSize = 16f




        holder.descriptionView.setTextColor(Color.WHITE)
        // Load image using Glide
        Glide.with(holder.itemView)
            .load("http://bannerhost.example/MobileBanner/" + item.imageUrl)
            .centerCrop()
            .placeholder(R.drawable.android_placeholder)
            .apply(RequestOptions.skipMemoryCacheOf(true))
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .into(holder.bannerImage)

        // The listener is replaced on each bind, so a recycled row passes its own view to the
        // handler.
        holder.itemView.setOnClickListener { onSliderClick(it) }
    }

    override fun getItemCount(): Int = sliderItems.size

    private fun onSliderClick(view: View) {


    }


}
