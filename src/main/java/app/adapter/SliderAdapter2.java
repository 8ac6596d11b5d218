/*
 * Supplies image pages to a ViewPager2, each an ImageView that Picasso fills from a SliderItem's
 * URL. Binding the page two before the end posts loadMoreTask, which grows the same list and
 * refreshes the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.SliderItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SliderAdapter2 extends RecyclerView.Adapter
{
    /**
     * The caller's own list, held without copying and mutated by loadMoreTask; every element must
     * be a SliderItem or the cast in bindSlide fails.
     */
    private ArrayList slides;
    private ViewPager2 viewPager;
    public SliderAdapter2(Context context, ArrayList slides, ViewPager2 viewPager2) {
        this.slides = slides;
        this.viewPager = viewPager2;
    }

        public void bindSlide(SliderViewHolder holder, int i){

        Picasso.get().load(((SliderItem)(slides.get(i))).getImageUrl()).into(holder.imageView);

    // Near the end of the list, append the slides again so paging can continue
    if(i== slides.size()-2){
        // Posted rather than run here because changing the data set while RecyclerView is binding
        // a view raises an error; with one slide, size-2 is -1, so nothing is ever appended.
        viewPager.post(loadMoreTask);
    }
    }
        @NonNull
        @Override
        public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SliderViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_container_slide, parent, false)
            );
        }

        @Override
        public int getItemCount() {
            return slides.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            bindSlide((SliderViewHolder) holder, position );

        }

    class SliderViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;

        SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageSlide);
        }
    }
    private Runnable loadMoreTask=new Runnable() {
        @Override
        public void run() {
            // Appends the current elements once more, doubling the list: 4 slides become 8, which
            // moves the trigger in bindSlide from position 2 to position 6.
            slides.addAll(slides);
            notifyDataSetChanged();
        }
    };
}
