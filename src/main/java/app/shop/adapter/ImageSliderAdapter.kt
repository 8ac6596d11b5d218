/*
 * Feeds a ViewPager2 with slider images, loading each image through Glide only when sliderType is
 * 3. Binding the page two before the end posts a runnable to the pager, which doubles the backing
 * list in place and reports the new range, so pages keep extending as the user scrolls. The list
 * passed in is stored by reference, so the caller and the adapter share and grow the same
 * ArrayList.
 */
package app.shop.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.modals.ImageSlider
import com.makeramen.roundedimageview.RoundedImageView

class ImageSliderAdapter(
    private val context: Context,
    imageSliders: ArrayList<ImageSlider>,
    private val viewPager: ViewPager2,
    private val sliderType: Int
) : RecyclerView.Adapter<ImageSliderAdapter.ImageSliderViewHolder>() {

    lateinit var imageSliders: ArrayList<ImageSlider>

    // Appends the list to itself so the pager can keep scrolling forward
    private val loopRunnable = Runnable { duplicateItems(this) }

    class ImageSliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sliderImage: RoundedImageView = itemView.findViewById(R.id.image)
    }

    init {
        this.imageSliders = imageSliders
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSliderViewHolder {
        return ImageSliderViewHolder(
            LayoutInflater.from(context).inflate(R.layout.slider_layout, parent, false)
        )
    }

    override fun getItemCount(): Int = imageSliders.size

    override fun onBindViewHolder(holder: ImageSliderViewHolder, position: Int) {
        if (sliderType == 3) {
            val baseUrl = ApiConfig.getBaseUrl()
            val rawImageUrl = imageSliders[position].imageUrl
            // Every tilde is removed from the stored path before it is joined to the base URL, so
            // "~/img/a.png" becomes "/img/a.png".
            val imageUrl = baseUrl + rawImageUrl?.replace("~", "")

            // Disk and memory caching are both turned off, so every bind fetches the image again.
            Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.img_slider)
                .into(holder.sliderImage)

            Log.d("path", imageUrl)
        }

        holder.sliderImage.setOnClickListener { view ->
            onSliderClick(position, view)
        }

        // With 4 items, binding position 2 triggers the loop. Posting delays the list change until
        // after the current bind and layout pass.
        if (position == imageSliders.size - 2) {
            viewPager.post(loopRunnable)
        }
    }

    private fun onSliderClick(position: Int, view: View) {
        if (sliderType == 3) {
            imageSliders[position].id
        }
    }

    private fun duplicateItems(adapter: ImageSliderAdapter) {
        val oldSize = adapter.imageSliders.size
        adapter.imageSliders.addAll(adapter.imageSliders)
        // The new range starts at the old size and has the same length, so 4 items become 8 and
        // positions 4 to 7 are new.
        adapter.notifyItemRangeInserted(oldSize, oldSize)
    }
}
