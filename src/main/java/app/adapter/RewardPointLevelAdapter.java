/*
 * Lists reward-point payouts for one level, one table row per RewardPointLevelData. Each row shows
 * member code, contact number, pay date, two amounts, level, and the code and contact of the
 * member the income came from. bindLevel restyles the row's even-index children, then copies eight
 * fields into their TextViews, casting the list element again for each column. The adapter only
 * displays data; it sets no click handlers.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.RewardPointLevelData;

import java.util.ArrayList;

public class RewardPointLevelAdapter extends RecyclerView.Adapter<RewardPointLevelAdapter.RewardPointLevelViewHolder> {
    /**
     * Untyped list; each element is cast to RewardPointLevelData when its row is bound.
     */
    private ArrayList items;
    private Context context;

    public RewardPointLevelAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter, though its constructor only
     * looks up the nine views.
     */
    public class RewardPointLevelViewHolder extends RecyclerView.ViewHolder{
        LinearLayout row;
        TextView memberCodeText;
        TextView contactNoText;
        TextView payDateText;
        TextView amountText;
        TextView levelIdText;
        TextView amount2Text;
        TextView incomeFromCodeText;
        TextView incomeFromContactNoText;

        public RewardPointLevelViewHolder(@NonNull View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.rewardLevelRow);
            memberCodeText = itemView.findViewById(R.id.rewardLevelMemberCode);
            contactNoText = itemView.findViewById(R.id.rewardLevelContactNo);
            payDateText = itemView.findViewById(R.id.rewardLevelPayDate);
            amountText = itemView.findViewById(R.id.rewardLevelAmount);
            levelIdText = itemView.findViewById(R.id.rewardLevelLevelId);
            amount2Text = itemView.findViewById(R.id.rewardLevelAmount1);
            incomeFromCodeText = itemView.findViewById(R.id.rewardLevelIncFromCode);
            incomeFromContactNoText = itemView.findViewById(R.id.rewardLevelIncFromContactNo);
        }
    }

    public void bindLevel(RewardPointLevelViewHolder holder, int position){
        // The background is reset to white on every bind, so new and recycled rows start alike.
        holder.row.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        // Children at indexes 0, 2, 4 and so on are cast to TextView and styled black, 12 sp
        // sans-serif, with 5 px top and bottom padding and none at the sides; odd-index children
        // keep their layout look.
        for(int i = 0; i<holder.row.getChildCount(); i++){
            if(i%2 == 0) {
                TextView v = (TextView) holder.row.getChildAt(i);
                v.setTextColor(context.getResources().getColor(android.R.color.black));
                v.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                v.setTextSize(12);
                v.setPadding(0,5,0,5);
            }
        }

        // Each column re-fetches and casts the element at position; all reads see the same item
        // while the list is unchanged.
        holder.memberCodeText.setText(((RewardPointLevelData) items.get(position)).getMEMBERCODE());
        holder.contactNoText.setText(((RewardPointLevelData) items.get(position)).getCONTACTNO());
        holder.payDateText.setText(((RewardPointLevelData) items.get(position)).getPaydate());
        holder.amountText.setText(((RewardPointLevelData) items.get(position)).getAmount());
        holder.levelIdText.setText(((RewardPointLevelData) items.get(position)).getLevelId());
        // amount2Text shows getAMOUNT1 while amountText shows getAmount, two separate fields of
        // the same item.
        holder.amount2Text.setText(((RewardPointLevelData) items.get(position)).getAMOUNT1());
        holder.incomeFromCodeText.setText(((RewardPointLevelData) items.get(position)).getIncFromCode());
        // The last column shows the contact number of the member the income came from, paired with
        // incomeFromCodeText above.
        holder.incomeFromContactNoText.setText(((RewardPointLevelData) items.get(position)).getIncomeFContactNo());
    }

    @NonNull
    @Override
    public RewardPointLevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View levelitem = LayoutInflater.from(context).inflate(R.layout.recycler_rewardpoint_level,
                parent, false);
        return new RewardPointLevelViewHolder(levelitem);
    }

    @Override
    public int getItemCount() {
        // No extra rows are added, so the row count equals the list size.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RewardPointLevelViewHolder holder, int position) {
        bindLevel(holder, position);
    }
}
