/*
 * Renders MrData records as simple text rows. onCreateViewHolder inflates mr_report_item_view,
 * onBindViewHolder casts the holder and delegates to bindMrItem, and getItemCount follows the size
 * of the list held by reference. Every element must be an MrData, and the Context must be able to
 * resolve the gstColor resource.
 */
package app.report.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.reports.MrData;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class MrReportAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList items;

    public MrReportAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public static class MrViewHolder extends RecyclerView.ViewHolder {

        TextView categoryText,dateText, referenceText,labelText, amountText,statusText;

        public MrViewHolder(View itemView) {
            super(itemView);

            categoryText = itemView.findViewById(R.id.categoryTxt);
            dateText = itemView.findViewById(R.id.dateTxt);
            referenceText = itemView.findViewById(R.id.referenceTxt);
            labelText = itemView.findViewById(R.id.labelTxt);
            amountText = itemView.findViewById(R.id.amountTxt);
            statusText = itemView.findViewById(R.id.statusTxt);
        }
    }

    public void bindMrItem(MrViewHolder holder, int position) {
        // Only the first ten characters of the date are kept. The date string must be at least ten
        // characters long, or substring throws StringIndexOutOfBoundsException.
        String date = "Transaction Date : "+((MrData) items.get(position)).getMr_date().substring(0,10);
        String narration = ((MrData)items.get(position)).getMr_narration();
        // The amount gets a leading space, the rupee sign and another space before the value.
        String amount = " \u20b9 "+((MrData)items.get(position)).getMr_amount();
        String status = ((MrData)items.get(position)).getMr_status().toLowerCase();
        String title = ((MrData)items.get(position)).getMr_category() +
                " : "+((MrData)items.get(position)).getMr_narration();
        String reference = "Reference Id : "+((MrData)items.get(position)).getMr_bankRefId();

        // Status was lowercased above, so success in any casing turns green and is displayed in
        // lower case. Anything else, pending included, turns red. Both branches set a colour, so a
        // recycled row never keeps a stale one.
        if (status.equals("success")){
            holder.statusText.setTextColor(ContextCompat.getColor(context,R.color.gstColor));
        }
        else {
            holder.statusText.setTextColor(Color.RED);
        }

        holder.dateText.setText(date);
        holder.referenceText.setText(reference);
        holder.amountText.setText(amount);
        holder.statusText.setText(status);
        holder.categoryText.setText(title);
    }

    @NonNull
    @Override
    public MrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MrViewHolder(LayoutInflater.from(context).inflate(R.layout.mr_report_item_view,parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindMrItem((MrViewHolder)holder,position);
    }

}
