/*
 * Lists reward points earned per level, one row per RewardPointEarnData, showing active members,
 * level, points and daily points, plus a View button. bindItem restyles the row, fills the four
 * texts and sets the button to start RewardPointLevelDetailsActivity. It passes the row's level id
 * under the "level" extra, which is the only data handed to that activity. Every element of the
 * untyped list must be a RewardPointEarnData for the casts to succeed.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.income_report.RewardPointLevelDetailsActivity;
import com.dornevia.digitalservices.pojos.RewardPointEarnData;

import java.util.ArrayList;

public class RewardPointEarnAdapter extends RecyclerView.Adapter<RewardPointEarnAdapter.RewardPointEarnViewHolder> {

    private Context context;
    private ArrayList items;

    public RewardPointEarnAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
    }

    /**
     * Static holder; row is the LinearLayout whose children bindItem restyles, and viewButton is a
     * TextView used as the button.
     */
    public static class RewardPointEarnViewHolder extends RecyclerView.ViewHolder{
        LinearLayout row;
        TextView activeMemberText;
        TextView levelIdText;
        TextView pointEarnedText;
        TextView dailyPointText;
        TextView viewButton;

        public RewardPointEarnViewHolder(@NonNull View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.rewardEarnRow);
            activeMemberText = itemView.findViewById(R.id.rewardEarnActiveMembers);
            levelIdText = itemView.findViewById(R.id.rewardEarnLevel);
            pointEarnedText = itemView.findViewById(R.id.rewardEarnPoints);
            dailyPointText = itemView.findViewById(R.id.rewardEarnDaily);
            viewButton = itemView.findViewById(R.id.rewardEarnView);
        }
    }

    public void bindItem(RewardPointEarnViewHolder holder, int position){
        holder.row.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        // Even-index children are cast to TextView and given black 14 sp sans-serif text with 5 px
        // padding on all sides, so the layout must have a TextView at each even index.
        for(int i = 0; i<holder.row.getChildCount(); i++){
            if(i%2 == 0) {
                TextView v = (TextView) holder.row.getChildAt(i);
                v.setTextColor(context.getResources().getColor(android.R.color.black));
                v.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                v.setTextSize(14);
                v.setPadding(5,5,5,5);

                // These button settings sit inside the loop, so they run once for each even child
                // with identical values; the button is styled only when the row has at least one
                // child.
                holder.viewButton.setText("View");
                holder.viewButton.setPadding(0, 15, 0, 15);
                holder.viewButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_grey_outline));
                holder.viewButton.setTextColor(ContextCompat.getColor(context, R.color.grey));
            }
        }


        // Fields are copied in column order; each line fetches and casts the element at position
        // again.
        holder.activeMemberText.setText(((RewardPointEarnData) items.get(position)).gettActMem());
        holder.levelIdText.setText(((RewardPointEarnData) items.get(position)).getLevelId());
        holder.pointEarnedText.setText(((RewardPointEarnData) items.get(position)).getPointEarn());
        holder.dailyPointText.setText(((RewardPointEarnData) items.get(position)).getDailyPoint());

        // A new listener is set on each bind, and the click looks up items.get(position) with the
        // position captured here, so it uses whatever element is at that index when tapped.
        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The explicit Intent is started from the adapter's Context, with the level id as
                // a String-or-other extra exactly as getLevelId returns it.
                Intent detailsIntent = new Intent(context, RewardPointLevelDetailsActivity.class);
                detailsIntent.putExtra("level", ((RewardPointEarnData) items.get(position)).getLevelId());
                context.startActivity(detailsIntent);
            }
        });
    }

    @NonNull
    @Override
    public RewardPointEarnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.recycler_rewardpoint_earn,
                                parent, false);
        return new RewardPointEarnViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RewardPointEarnViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
