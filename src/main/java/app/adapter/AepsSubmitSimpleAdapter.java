/*
 * Binds AepsSubmitData records to the simple row layout, which has its own view ids. Font size and
 * typeface are not reset here, so they come from the layout. Each position is cast to
 * AepsSubmitData, its fields are copied into four TextViews, and the fourth view is colored by its
 * value.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.AepsSubmitData;

import java.util.ArrayList;

public class AepsSubmitSimpleAdapter extends RecyclerView.Adapter<AepsSubmitSimpleAdapter.AepsSubmitSimpleViewHolder> {

    private ArrayList items;
    private Context context;
    /**
     * Reassigned on each bindTransaction call, so it only ever points at the element last bound.
     */
    AepsSubmitData currentItem;

    public AepsSubmitSimpleAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
    }

    public class AepsSubmitSimpleViewHolder extends RecyclerView.ViewHolder{
        TextView dateText;
        TextView narrationText;
        TextView amountText;
        TextView txnDateText;

        public AepsSubmitSimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.txtSimpleDate);
            narrationText = itemView.findViewById(R.id.txtSimpleNarration);
            amountText = itemView.findViewById(R.id.txtSimpleAmt);
            txnDateText = itemView.findViewById(R.id.txtSimpleTxnDate);

        }
    }

    public void bindTransaction(@NonNull AepsSubmitSimpleViewHolder viewHolder, int position ){
        currentItem = (AepsSubmitData) items.get(position);

        // Case-insensitive match: "Dr" becomes "dr" and is shown orange; every other value is
        // shown green.
        if(currentItem.getTxnDate().toLowerCase().equals("dr")){
            viewHolder.txnDateText.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            viewHolder.txnDateText.setTextColor(context.getResources().getColor(R.color.green));
        }


        // Color and text are both set on every bind, so a recycled holder always shows the color
        // that matches its new item.
        viewHolder.dateText.setText(currentItem.getDate());
        viewHolder.narrationText.setText(currentItem.getNarration());
        viewHolder.amountText.setText(currentItem.getAmt());
        viewHolder.txnDateText.setText(currentItem.getTxnDate());
    }

    @NonNull
    @Override
    public AepsSubmitSimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AepsSubmitSimpleViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.recycler_aeps_submit_simple, parent, false));

    }

    @Override
    public int getItemCount() {
        // Count follows the backing list's size each time RecyclerView asks, with no extra header
        // or footer rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AepsSubmitSimpleViewHolder holder, int position) {
        bindTransaction(holder, position);
    }
}
