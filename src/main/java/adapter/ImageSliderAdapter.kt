/*
 * Backs a ViewPager2 image carousel: getItemCount gives one page per banner, and onBindViewHolder
 * has Glide fetch that banner's image into the page's ImageView.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.MobileBannerSliderItem

/**
 * Gallery pager: one page per banner, showing the image at the banner's URL.
 */
class ImageSliderAdapter(
    private val items: ArrayList<MobileBannerSliderItem>,
    private val viewPager: ViewPager2
) : RecyclerView.Adapter<ImageSliderAdapter.SlideViewHolder>() {

    class SlideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.slide_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_slider_image, parent, false)
        return SlideViewHolder(view)
    }

    /**
     * Glide shows the placeholder drawable until the load finishes and ties the request to the
     * page's context; rebinding a recycled page starts a new load into the same ImageView, which
     * replaces the earlier request for that view.
     */
    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        Glide.with(holder.itemView.context).load(items[position].image)
            .placeholder(R.drawable.android_placeholder)
            .into(holder.imageView)
    }

    override fun getItemCount() = items.size
}
