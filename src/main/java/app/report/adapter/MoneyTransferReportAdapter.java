/*
 * Lists money-transfer records as colour-coded cards with support and print actions.
 * onCreateViewHolder inflates money_transfer_report_list_item into a MoneyTransferViewHolder.
 * onBindViewHolder casts the holder and delegates to bindTransferItem, which reads the
 * MoneyTransferReportData at the position and fills the views. The support and print icons call
 * back into the hosting MoneyTransferReportActivity through the stored Context, so that Context
 * serves for inflation, colours and navigation alike. The list is held by reference, and its size
 * drives getItemCount.
 */
package app.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.reports.MoneyTransferReportActivity;
import com.dornevia.digitalservices.pojos.reports.MoneyTransferReportData;

import java.util.ArrayList;

public class MoneyTransferReportAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList items;

    public MoneyTransferReportAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Holds the row views. statusText is bound to the accountText id and accountText to the
     * statusText id, so the status string lands in the layout's account slot and the account
     * details land in its status slot.
     */
    public static class MoneyTransferViewHolder extends RecyclerView.ViewHolder {

        TextView txnInfoText,accountText, statusText,amountText, paymentTypeText,commissionText,dateText,hiddenText;
        RelativeLayout container;
        CardView cardView;
        ImageView supportButton,printButton;

        public MoneyTransferViewHolder(View itemView) {
            super(itemView);
            txnInfoText = itemView.findViewById(R.id.txnInfoText);
            statusText = itemView.findViewById(R.id.accountText);
            dateText = itemView.findViewById(R.id.dateText);
            hiddenText = itemView.findViewById(R.id.hiddenText);
            accountText = itemView.findViewById(R.id.statusText);
            amountText = itemView.findViewById(R.id.amountText);
            paymentTypeText = itemView.findViewById(R.id.paymentTypeText);
            commissionText = itemView.findViewById(R.id.commissionText);
            container = itemView.findViewById(R.id.container);
            cardView = itemView.findViewById(R.id.cardView);
            supportButton = itemView.findViewById(R.id.supportButton);
            printButton = itemView.findViewById(R.id.printButton);
        }
    }

    /**
     * Builds each text from getters on the record at position. Transaction id and bank reference
     * go on the info line, and account number, beneficiary and bank go on one combined line.
     * Commission, TDS and surcharge are joined on the commission line, which is coloured red.
     */
    public void bindTransferItem(MoneyTransferViewHolder holder, int position) {
        int id = ((MoneyTransferReportData)items.get(position)).getId();
        String title = ((MoneyTransferReportData)items.get(position)).getTxnId();
        String txnInfo = "TxnId : "+((MoneyTransferReportData)items.get(position)).getTxnId() + " | \nBankRefNo : "+((MoneyTransferReportData)items.get(position)).getBankRefID();
        String accountTxt = "status : "+((MoneyTransferReportData)items.get(position)).getStatus();
        String bankName = ((MoneyTransferReportData)items.get(position)).getStatus();
        String deliveryMeta = ""+((MoneyTransferReportData)items.get(position)).getRemarks();
        String orderNo = ((MoneyTransferReportData)items.get(position)).getId()+"";
        String transfer_type = "DateOfTransaction : "+((MoneyTransferReportData)items.get(position)).getTxnDate();
        String beneficiary_name = "amount : "+((MoneyTransferReportData)items.get(position)).getTransferAmount();
        String remark = ""+((MoneyTransferReportData)items.get(position)).getPaymentType();
        String dated = "Account No : "+((MoneyTransferReportData)items.get(position)).getAccount_no() + " | Beneficiary Name : "+((MoneyTransferReportData)items.get(position)).getBenificiaryName() + " | Bank Name : "+((MoneyTransferReportData)items.get(position)).getBankName();
        holder.txnInfoText.setText(txnInfo);
        holder.statusText.setText(accountTxt);
        holder.accountText.setText(dated);
        holder.dateText.setText(transfer_type);
        holder.hiddenText.setVisibility(View.GONE);
        holder.amountText.setText(beneficiary_name);
        holder.paymentTypeText.setText(remark);
        holder.commissionText.setText("Commission : "+((MoneyTransferReportData)items.get(position)).getCommission()+" | TDS : "+((MoneyTransferReportData)items.get(position)).getTDS() + " | Surcharge : " + ((MoneyTransferReportData)items.get(position)).getSurchargeAmount());
        holder.commissionText.setTextColor(context.getResources().getColor(R.color.txnRED));

        // Status is lowercased and matched by substring, and success is checked first. SUCCESS or
        // Success gives light green, anything containing pending gives orange, and every other
        // value, an empty one included, gives red.
        if(((MoneyTransferReportData)items.get(position)).getStatus().toLowerCase().contains("success")){
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.aeps_lightgreen));
        }
        else if(((MoneyTransferReportData)items.get(position)).getStatus().toLowerCase().contains("pending")){
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.md_orange_200));
        }
        else{
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.aeps_red));
        }

        // The listener captures the position from this bind, so it acts on whatever item sits at
        // that index when clicked. It calls openDetail with code 1 only when the Context really is
        // the report activity.
        holder.supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(context instanceof MoneyTransferReportActivity){
                    MoneyTransferReportActivity activity =(MoneyTransferReportActivity)context;
                    activity.openDetail(1,"support",(MoneyTransferReportData) items.get(position));
                }
            }
        });

        holder.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the support handler, this one has no instanceof check, so a print click
                // with any other Context throws ClassCastException. The adapter must therefore be
                // built with the activity itself as Context. It passes code 2 and the record.
                MoneyTransferReportActivity activity =(MoneyTransferReportActivity) context;
                activity.openDetail(2,"print",(MoneyTransferReportData) items.get(position));
            }
        });

    }

    @NonNull
    @Override
    public MoneyTransferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoneyTransferViewHolder(LayoutInflater.from(context).inflate(R.layout.money_transfer_report_list_item,parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        this.bindTransferItem((MoneyTransferViewHolder)holder,position);
    }
}
