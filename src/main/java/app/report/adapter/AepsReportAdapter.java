/*
 * Shows a list of transaction report records as cards in a RecyclerView. onCreateViewHolder
 * inflates one card layout, and its holder caches the card's text views and its original
 * background. onBindViewHolder hands each holder and position to bindAepsItem. That method fills
 * the text from the record at that position and colours the card by transaction type. The context
 * and the items list are shared by every bind.
 */
package app.report.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.reports.MAtmReportData;

import java.util.ArrayList;

/**
 * Raw adapter: items is untyped, and every bind casts its entry to MAtmReportData, so the list
 * must hold only that type.
 */
public class AepsReportAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference, so getItemCount reads the current size of the caller's list on each call.
     */
    private ArrayList items;

    public AepsReportAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public class AepsViewHolder extends RecyclerView.ViewHolder {

        TextView txnInfoText,bankNameText,amountText,typeText,commissionText,dateText,hiddenText,remarkText;
        RelativeLayout container;
        CardView cardView;
        Drawable defaultCardBackground;

        public AepsViewHolder(View itemView) {
            super(itemView);
            txnInfoText = itemView.findViewById(R.id.txnInfoText);
            bankNameText = itemView.findViewById(R.id.accountText);
            dateText = itemView.findViewById(R.id.dateText);
            hiddenText = itemView.findViewById(R.id.hiddenText);
            remarkText = itemView.findViewById(R.id.statusText);
            amountText = itemView.findViewById(R.id.amountText);
            typeText = itemView.findViewById(R.id.paymentTypeText);
            commissionText = itemView.findViewById(R.id.commissionText);
            container = itemView.findViewById(R.id.container);
            cardView = itemView.findViewById(R.id.cardView);
            // The background is captured before any bind recolours the card, so the neutral branch
            // of bindAepsItem can restore it on a recycled holder.
            defaultCardBackground = cardView.getBackground();
        }
    }

    /**
     * Builds each label by concatenating a fixed prefix with a getter result, so a null field
     * shows as the text "null". A position of 0 shows items.get(0).
     */
    public void bindAepsItem(AepsViewHolder holder, int position) {
        int id = ((MAtmReportData)items.get(position)).getId();
        String title = ((MAtmReportData)items.get(position)).getTxnId();
        String txnInfo = "AepsTxnId : "+((MAtmReportData)items.get(position)).getTxnId() + " | \nBankRefNo : "+((MAtmReportData)items.get(position)).getBankRefNO();
        String accountTxt = "Aadhar : "+((MAtmReportData)items.get(position)).getAadhar();
        String bankName = ((MAtmReportData)items.get(position)).getAadhar();
        String deliveryMeta = ""+((MAtmReportData)items.get(position)).getTrans_Status();
        String status = "BankName : "+((MAtmReportData)items.get(position)).getBank_Name();
        String commetrans = "" + ((MAtmReportData)items.get(position)).getBank_Name() + " | Surcharge :"+"";
        String orderNo = ((MAtmReportData)items.get(position)).getId()+"";
        String transfer_type = "DateOfTransaction : "+((MAtmReportData)items.get(position)).getTxnDate();
        String beneficiary_name = ((MAtmReportData)items.get(position)).getAadhar();
        String remark = "Remark : "+((MAtmReportData)items.get(position)).getRemark();
        String dated = "amount : "+((MAtmReportData)items.get(position)).getAmount();
        String transferamount = ""+((MAtmReportData)items.get(position)).getType();
        holder.txnInfoText.setText(txnInfo);
        holder.bankNameText.setText(status);
        holder.remarkText.setText(remark);
        holder.dateText.setText(transfer_type);
        // The hidden field is collapsed on every bind, whatever the record holds.
        holder.hiddenText.setVisibility(View.GONE);
        holder.amountText.setText(dated);
        holder.typeText.setText(transferamount);
        holder.commissionText.setText("Commission : "+((MAtmReportData)items.get(position)).getCommission()+" | TDS : "+((MAtmReportData)items.get(position)).getTDS() + " | txnStatus : " + ((MAtmReportData)items.get(position)).getTrans_Status());
        // Every record's remark is drawn in the same red.
        holder.remarkText.setTextColor(context.getResources().getColor(R.color.txnRED));
        // getType must not be null. "BE" is checked before "CW", so a type containing both, such
        // as "BECW", gets the blue card with the amount hidden.
        if(((MAtmReportData)items.get(position)).getType().contains("BE")){
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.aeps_blue));
            holder.amountText.setVisibility(View.GONE);
        }
        else if(((MAtmReportData)items.get(position)).getType().contains("CW")){
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.aeps_red));
            holder.amountText.setVisibility(View.VISIBLE);
        }
        else{
            // Both the background and the amount visibility are reset here because holders are
            // reused. Without this, a card last bound to a "BE" record would keep its blue colour
            // and hidden amount.
            holder.cardView.setBackground(holder.defaultCardBackground);
            holder.amountText.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public AepsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        return new AepsViewHolder(LayoutInflater.from(context).inflate(R.layout.money_transfer_report_list_item,parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast succeeds because onCreateViewHolder only ever creates AepsViewHolder instances.
        bindAepsItem((AepsViewHolder)holder,position);
    }
}
