/*
 * Shows a member's team as a table, one row per MemberTeamData with seven text columns. bindMember
 * first resets the row to a white background and restyles alternate children. It then copies each
 * field into its TextView, reading the element from the list again for every column. The holder
 * maps ids txt1 to txt4 to id, code, name and registration date, txt5 and txt6 to the introducer's
 * code and name, and txt7 to the level.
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
import com.dornevia.digitalservices.pojos.MemberTeamData;

import java.util.ArrayList;

public class MemberTeamAdapter extends RecyclerView.Adapter<MemberTeamAdapter.MemberTeamViewHolder> {

    private ArrayList members;
    private Context context;

    public MemberTeamAdapter(Context context, ArrayList members){
        this.context = context;
        this.members = members;
    }

    /**
     * Static, so it keeps no reference to the adapter; all binding logic therefore sits in
     * bindMember.
     */
    public static class MemberTeamViewHolder extends RecyclerView.ViewHolder{
        LinearLayout row;
        TextView memberIdText;
        TextView memberCodeText;
        TextView memberNameText;
        TextView registrationDateText;
        TextView levelIdText;
        TextView introCodeText;
        TextView introNameText;

        public MemberTeamViewHolder(@NonNull View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.layrow);
            memberIdText = itemView.findViewById(R.id.txt1);
            memberCodeText = itemView.findViewById(R.id.txt2);
            memberNameText = itemView.findViewById(R.id.txt3);
            registrationDateText = itemView.findViewById(R.id.txt4);
            introCodeText = itemView.findViewById(R.id.txt5);
            introNameText = itemView.findViewById(R.id.txt6);
            levelIdText = itemView.findViewById(R.id.txt7);
        }
    }

    public void bindMember(MemberTeamViewHolder holder, int position){
        // Resetting background and text style on every bind gives a recycled row the same starting
        // look as a freshly inflated one.
        holder.row.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        // Only children at even indexes 0, 2, 4 and so on are restyled, each cast to TextView, so
        // the row layout must put a TextView at every even index; odd-index children keep their
        // layout styling.
        for(int i = 0; i<holder.row.getChildCount(); i++){
            if(i%2 == 0) {
                TextView v = (TextView) holder.row.getChildAt(i);
                v.setTextColor(context.getResources().getColor(android.R.color.black));
                v.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            }
        }


        // The element at position is fetched and cast once per column; all seven reads see the
        // same item as long as the list is not changed mid-bind.
        holder.memberIdText.setText(((MemberTeamData) members.get(position)).getMemberId());
        holder.memberCodeText.setText(((MemberTeamData) members.get(position)).getMemberCode());
        holder.memberNameText.setText(((MemberTeamData) members.get(position)).getMemberName());
        holder.registrationDateText.setText(((MemberTeamData) members.get(position)).getRegistrationDate());
        holder.introCodeText.setText(((MemberTeamData) members.get(position)).getIntrocode());
        holder.introNameText.setText(((MemberTeamData) members.get(position)).getIntroname());
        holder.levelIdText.setText(((MemberTeamData) members.get(position)).getLevelId());


    }

    @NonNull
    @Override
    public MemberTeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
          View mtitem = LayoutInflater.from(context).inflate(R.layout.recycler_item_member_team,
                parent, false);
        return new MemberTeamViewHolder(mtitem);
    }


    @Override
    public int getItemCount() {
        // No extra rows are added, so the row count equals the list size.
        return members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MemberTeamViewHolder holder, int position) {
        bindMember(holder, position);
    }
}
