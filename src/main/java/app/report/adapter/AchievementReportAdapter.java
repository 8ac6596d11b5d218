/*
 * Shows a list of AchievementReportData entries as cards in a RecyclerView. The constructor keeps
 * the caller's context and list. onCreateViewHolder inflates item_achievement_report into a holder
 * that looks up its child views once. onBindViewHolder casts that holder and passes it to
 * bindItem, which formats the entry at the given position. getItemCount reads the same list, so
 * the caller must notify the adapter after changing it.
 */
package app.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.reports.AchievementReportData;

import java.util.ArrayList;

public class AchievementReportAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * Raw list held by reference; every element must be an AchievementReportData or the cast in
     * bindItem throws ClassCastException.
     */
    private ArrayList items;

    /**
     * Caches the row's views so binding does no lookups; generic ids such as tv_bank_name and
     * tv_aadhar are given achievement fields here.
     */
    public static class AchievementViewHolder extends RecyclerView.ViewHolder {
        TextView idText,extraText,payDateText,payableText,summaryText,amountText,extraLabel,detailLabel;
        RelativeLayout layout;
        CardView card;

        public AchievementViewHolder(View v) {
            super(v);
            idText = (TextView) v.findViewById(R.id.tv_txn_id);
            extraText = (TextView) v.findViewById(R.id.tv_bank_name);
            payDateText = (TextView) v.findViewById(R.id.tv_date);
            payableText = (TextView) v.findViewById(R.id.tv_hiddenrow);
            summaryText = (TextView) v.findViewById(R.id.tv_aadhar);
            amountText = (TextView) v.findViewById(R.id.tv_amount);
            extraLabel = (TextView) v.findViewById(R.id.tv_type);
            detailLabel = (TextView) v.findViewById(R.id.tv_commission);
            layout = (RelativeLayout) v.findViewById(R.id.layout_detail);
            card = (CardView) v.findViewById(R.id.card_detail);
        }
    }

    public AchievementReportAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AchievementViewHolder(LayoutInflater.from(context).inflate(R.layout.item_achievement_report, parent, false));
    }

    /**
     * Holds the entry from the most recent bindItem call, so after scrolling it refers to
     * whichever row was bound last, not to any one row.
     */
    AchievementReportData currentItem;
    public void bindItem(AchievementViewHolder holder, int position) {

        currentItem = (AchievementReportData) items.get(position);

        String id = currentItem.getDate();
        String userId = currentItem.getMemberId();

        String txnId =  "Id : "+currentItem.getSrId();
        String payDate;
        // Only the date part of a longer timestamp is shown
        if(currentItem.getPayDate().length()>10){
            // For example, a 19-character value keeps characters 0 to 9, while a value of 10 or
            // fewer characters is shown whole; getPayDate must not be null because its length is
            // read.
            payDate =  "PayDate : "+currentItem.getPayDate().substring(0,10);
        }else{
            payDate =  "PayDate : "+currentItem.getPayDate();
        }

        String amount = "Amount : "+context.getString(R.string.rupee_symbol)+" "+currentItem.getAmount();
        String payableAmount = "Payable Amount : "+context.getString(R.string.rupee_symbol)+" "+currentItem.getPayableAmount();
        String status = "TDS : "+context.getString(R.string.rupee_symbol)+" "+currentItem.getTds();
        String paymentType = "Daily Working : "+context.getString(R.string.rupee_symbol)+" "+currentItem.getAdminCharge();

        // Builds a three-line summary of the Amount, TDS and Daily Working labels, where the first
        // two lines end in " |" before their line break.
        String tdsAmountVal = amount +" |\n"+ status +" |\n"+ paymentType;

        holder.payableText.setText(payableAmount);
        holder.idText.setText(txnId);
        // The bank-name, type and commission views are hidden on every bind, so a recycled row
        // never shows them.
        holder.extraText.setVisibility(View.GONE);
        holder.summaryText.setText(tdsAmountVal);
        holder.payDateText.setText(payDate);
        holder.amountText.setText(amount);
        holder.extraLabel.setVisibility(View.GONE);
        holder.detailLabel.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((AchievementViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
