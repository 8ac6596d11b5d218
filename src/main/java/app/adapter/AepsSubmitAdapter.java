/*
 * Shows a list of AepsSubmitData records in a RecyclerView, one inflated row per record with date,
 * narration, amount and a fourth text colored by its own value. onCreateViewHolder inflates the
 * row and the holder looks up its four TextViews once. onBindViewHolder hands each position to
 * bindTransaction, which resets font size and typeface, picks the color and fills the texts. Every
 * element of the untyped list must be an AepsSubmitData, or the cast in bindTransaction fails.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.AepsSubmitData;

import java.util.ArrayList;

public class AepsSubmitAdapter extends RecyclerView.Adapter<AepsSubmitAdapter.AepsSubmitViewHolder> {

    /**
     * The reference passed in is stored as is, so the caller's later edits to this list reach the
     * screen once the adapter is notified.
     */
    private ArrayList items;
    private Context context;
    /**
     * Overwritten on every bind, so it holds the element of the most recently bound row, not of
     * any particular row.
     */
    AepsSubmitData currentItem;

    public AepsSubmitAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
    }

    public class AepsSubmitViewHolder extends RecyclerView.ViewHolder{
        TextView dateText;
        TextView narrationText;
        TextView amountText;
        TextView txnDateText;

        public AepsSubmitViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.txtDate);
            narrationText = itemView.findViewById(R.id.txtNarration);
            amountText = itemView.findViewById(R.id.txtAmt);
            txnDateText = itemView.findViewById(R.id.txtTxnDate);

        }
    }

    public void bindTransaction(@NonNull AepsSubmitViewHolder viewHolder, int position ){
        currentItem = (AepsSubmitData) items.get(position);

        // Size and typeface are set on every bind so a recycled row never keeps earlier styling;
        // 12 is in scaled pixels, the unit of setTextSize(float).
        viewHolder.dateText.setTextSize(12);
        viewHolder.narrationText.setTextSize(12);
        viewHolder.amountText.setTextSize(12);
        viewHolder.txnDateText.setTextSize(12);

        viewHolder.dateText.setTypeface(Typeface.DEFAULT);
        viewHolder.narrationText.setTypeface(Typeface.DEFAULT);
        viewHolder.amountText.setTypeface(Typeface.DEFAULT);
        viewHolder.txnDateText.setTypeface(Typeface.DEFAULT);

        // Lower-casing first makes "DR", "Dr" and "dr" all match and show orange; any other value,
        // such as "cr", shows green.
        if(currentItem.getTxnDate().toLowerCase().equals("dr")){
            viewHolder.txnDateText.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            viewHolder.txnDateText.setTextColor(context.getResources().getColor(R.color.green));
        }


        viewHolder.dateText.setText(currentItem.getDate());
        viewHolder.narrationText.setText(currentItem.getNarration());
        viewHolder.amountText.setText(currentItem.getAmt());
        viewHolder.txnDateText.setText(currentItem.getTxnDate());
    }

    @NonNull
    @Override
    public AepsSubmitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AepsSubmitViewHolder(LayoutInflater.from(context)
                                        .inflate(R.layout.recycler_aeps_submited, parent, false));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AepsSubmitViewHolder holder, int position) {
        bindTransaction(holder, position);
    }
}
