/*
 * Shows store transaction records in a RecyclerView, one inflate_reports card per list entry. The
 * adapter keeps the caller's list by reference and, on binding, fills the card from the entry at
 * that position. The tag chosen at construction picks one of two layouts of the same views: tag 2
 * shows summary counts with a merchant name, and any other tag shows one transaction's id, date,
 * details and status.
 */
package com.dornevia.digitalservices.pojos.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;

import java.util.ArrayList;

public class StoreTransactionAdapter extends RecyclerView.Adapter<StoreTransactionAdapter.MyViewHolder> {

    private ArrayList<StoreTransactionHistoryData> storeTransactionList;
    private Context context;
    /**
     * Package-private and left at 0 by the two-argument constructor, so that constructor always
     * gets the per-transaction layout in the else branch.
     */
    int tag;

    public StoreTransactionAdapter(Context context, ArrayList<StoreTransactionHistoryData> transactionList) {
        this.context = context;

        this.storeTransactionList = transactionList;

    }

    /**
     * Pass 2 as tag for the summary layout; any other value behaves like the two-argument
     * constructor.
     */
    public StoreTransactionAdapter(Context context, ArrayList<StoreTransactionHistoryData> transactionList, int tag){
        this.context = context;
        this.storeTransactionList = transactionList;
        this.tag = tag;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each branch writes every text it uses on a recycled holder, so nothing from an earlier
        // binding shows through in the views it sets.
        if (tag==2){

            // In this layout the id field supplies the click total and the date field supplies the
            // transaction total, shown in tv_recharge_date and tv_rp_code.
            String idd = "Total Click : "+ storeTransactionList.get(position).getTxnId();
            String date = "Total Transaction : "+ storeTransactionList.get(position).getTxnDate();
            String name = "Merchant Name : "+ storeTransactionList.get(position).getMerchant();
            String amount = "Amount : "+ storeTransactionList.get(position).getSaleAmount();



            holder.tv_id.setText(name);
            holder.tv_id.setTextSize(15);
            holder.tv_rp_code.setText(date);
            holder.tv_recharge_date.setText(idd);
            holder.tv_amount.setText(amount);



            // Both balance and type rows are hidden here, so only name, count and amount lines
            // remain visible.
            holder.tv_current_bal.setVisibility(View.GONE);
            holder.tv_cr_dr_type.setVisibility(View.GONE);

            holder.tv_username.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        }
        else {


            String id = "Id : "+ storeTransactionList.get(position).getTxnId();
            String date = "Date : "+ storeTransactionList.get(position).getTxnDate();
            // Merchant, sale amount and payout are joined with " | " into one line shown in
            // tv_recharge_date.
            String name = "Merchant Name : "+ storeTransactionList.get(position).getMerchant()+" | Sale Amount : "+
                    storeTransactionList.get(position).getSaleAmount()+" | Payout : "+
                    storeTransactionList.get(position).getPayout();
            String amount = "Amount : "+ storeTransactionList.get(position).getSaleAmount();
            // String concatenation turns any status value into text, and a null status shows as
            // "null".
            String status = ""+ storeTransactionList.get(position).getStatus();



            holder.tv_id.setText(id);
            holder.tv_rp_code.setText(date);
            holder.tv_recharge_date.setText(name);
            holder.tv_amount.setText(amount);
            holder.tv_current_bal.setText(status);

            holder.tv_username.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            holder.tv_cr_dr_type.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the card the parent's layout
        // params while leaving attachment to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.inflate_reports, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the count reflects the shared list's current size.
        return storeTransactionList.size();
    }

    /**
     * Looks up all card views once per holder so binding can reuse them without repeated
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView tv_id, tv_rp_code, tv_recharge_date, tv_amount, tv_current_bal, tv_username, tv_number, tv_cr_dr_type;
        RelativeLayout rel;
        CardView cardView;


        public MyViewHolder(View view) {
            super(view);
            tv_id = (TextView) view.findViewById(R.id.tv_id);
            tv_rp_code = (TextView) view.findViewById(R.id.tv_rp_code);
            tv_recharge_date = (TextView) view.findViewById(R.id.tv_recharge_date);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_cr_dr_type = (TextView) view.findViewById(R.id.tv_cr_dr_type);
            tv_current_bal = (TextView) view.findViewById(R.id.tv_current_bal);
            tv_username =(TextView) view.findViewById(R.id.tv_username);
            rel = (RelativeLayout) view.findViewById(R.id.rel);
            cardView = (CardView) view.findViewById(R.id.cardview);
        }
    }

}
