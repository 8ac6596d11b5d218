/*
 * Feeds banner images to a ViewPager2 and makes the pager appear endless by doubling its list as
 * the user nears the end. Each bind loads an image with Glide from a fixed base address joined
 * with the item's image URL. In display mode 3 it also loads from the item's image id, and that
 * later load replaces the first in the same view. Binding the second-to-last item posts
 * doubleItemsTask on the pager, so the list grows outside the bind pass.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.fragments.HomeFragment;
import com.dornevia.digitalservices.pojos.modals.ImageSlider;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class BannerSliderAdapter extends RecyclerView.Adapter<BannerSliderAdapter.BannerViewHolder> {

  static class BannerViewHolder extends RecyclerView.ViewHolder {
    private RoundedImageView imageView;

    public BannerViewHolder(@NonNull View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.imageSlide);
    }
  }

  private ArrayList items;
  private Context context;
  private ViewPager2 viewPager;
  /**
   * Set only by the five-argument constructor; the three-argument one leaves it null and
   * displayMode at 0, and the click check then stops before using it.
   */
  private HomeFragment homeFragment;
  private int displayMode;
  // Appends the list to itself so the slider can keep scrolling forward.
  private Runnable doubleItemsTask = new Runnable() {
    @Override
    public void run() {
      // addAll of the list onto itself: a 4-item list becomes 8, then 16 the next time the new
      // second-to-last item is bound.
      items.addAll(items);
      notifyDataSetChanged();
    }

  };


  public BannerSliderAdapter(Context context, ArrayList items, ViewPager2 viewPager, int displayMode, HomeFragment homeFragment) {
    this.context = context;
    this.items = items;
    this.viewPager = viewPager;
    this.displayMode = displayMode;
    this.homeFragment = homeFragment;
  }

  /**
   * With this constructor displayMode stays 0, so only the URL-based image loads and taps on a
   * banner do nothing.
   */
  public BannerSliderAdapter(Context context, ArrayList items, ViewPager2 viewPager) {
    this.context = context;
    this.items = items;
    this.viewPager = viewPager;
  }

  @NonNull
  @Override
  public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    return new BannerViewHolder(
        LayoutInflater.from(context).inflate(R.layout.recycler_item_banner,
            viewGroup, false)
    );
  }

  public void bindBanner(@NonNull BannerViewHolder holder, int position) {
    Glide.with(context).load("http://banners.example/MiddleBanner/"+((ImageSlider) items.get(position)).getImageUrl())
        .into(holder.imageView);

    if(displayMode == 3)
        Glide.with(context).load(((ImageSlider) items.get(position)).getImageId())
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The click reads the item at the position captured at bind time; only an item with id
            // 31 in mode 3 calls back into the fragment.
            if(displayMode == 3 && ((ImageSlider) items.get(position)).getId() == 31){
              homeFragment.onBannerAction(1, "Worked" );
            }
          }
        });


    // Example: with 5 items, binding position 3 posts the task. Posting delays the list change
    // until after the current layout pass, so the data does not change while RecyclerView is
    // binding.
    if(position == items.size() - 2) {
      viewPager.post(doubleItemsTask);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
    bindBanner(holder, position);
  }


}
