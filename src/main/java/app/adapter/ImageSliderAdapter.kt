/*
 * Shows slider banners in a RecyclerView, one image per item. onCreateViewHolder inflates the
 * slide layout, and onBindViewHolder passes the item at that position to bind. bind builds the
 * image address from a fixed base plus the item's imageUrl and hands it to Glide.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.SliderItem

class ImageSliderAdapter(private val images: List<SliderItem>) :
    RecyclerView.Adapter<ImageSliderAdapter.ImageSliderViewHolder>() {

    inner class ImageSliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.slide_image)

        fun bind(item: SliderItem) {
            val imageUrl = item.imageUrl
            // Memory and disk caching are both turned off, so every bind downloads the banner
            // again. The placeholder shows until that load finishes.
            Glide.with(itemView.context).load("http://bannerhost.example/MobileBanner/"+imageUrl)
                .centerCrop()
                .placeholder(R.drawable.android_placeholder)
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSliderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_slider_image, parent, false)
        return ImageSliderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageSliderViewHolder, position: Int) {
        holder.bind(images[position])
    }

    override fun getItemCount() = images.size
}
