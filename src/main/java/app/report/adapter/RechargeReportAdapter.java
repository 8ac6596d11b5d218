/*
 * Lists mobile recharge records as colour-coded cards with support and print actions, reusing the
 * money_transfer_report_list_item layout. onCreateViewHolder inflates that layout into a
 * RechargeViewHolder, and onBindViewHolder casts the holder and delegates to bindRechargeItem. The
 * icon listeners call openRechargeAction on the RechargeReportActivity held as the Context. Every
 * list element must be a RechargeReportData.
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
import com.dornevia.digitalservices.activity.reports.RechargeReportActivity;
import com.dornevia.digitalservices.pojos.reports.RechargeReportData;

import java.util.ArrayList;

public class RechargeReportAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList items;

    public RechargeReportAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Field names are remapped onto the shared layout's ids: statusText is the accountText view,
     * rechargeText is the statusText view and serviceTypeText is the paymentTypeText view.
     */
    public static class RechargeViewHolder extends RecyclerView.ViewHolder {

        TextView txnInfoText,rechargeText, statusText,amountText, serviceTypeText,commissionText,dateText,hiddenText;
        RelativeLayout container;
        CardView cardView;
        ImageView supportButton,printButton;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            txnInfoText = itemView.findViewById(R.id.txnInfoText);
            statusText = itemView.findViewById(R.id.accountText);
            dateText = itemView.findViewById(R.id.dateText);
            hiddenText = itemView.findViewById(R.id.hiddenText);
            rechargeText = itemView.findViewById(R.id.statusText);
            amountText = itemView.findViewById(R.id.amountText);
            serviceTypeText = itemView.findViewById(R.id.paymentTypeText);
            commissionText = itemView.findViewById(R.id.commissionText);
            container = itemView.findViewById(R.id.container);
            cardView = itemView.findViewById(R.id.cardView);
            supportButton = itemView.findViewById(R.id.supportButton);
            printButton = itemView.findViewById(R.id.printButton);
        }
    }

    /**
     * Reads the RechargeReportData at position. The info line gets only the transaction id, and
     * the recharge view gets mobile number and operator on two lines. The amount view gets the
     * recharge amount, the type view gets the service type, and the red commission line gets
     * commission and TDS.
     */
    public void bindRechargeItem(RechargeViewHolder holder, int position) {
        int id = ((RechargeReportData)items.get(position)).getId();
        String title = ((RechargeReportData)items.get(position)).getTxnId();
        String txnInfo = "TxnId : "+((RechargeReportData)items.get(position)).getTxnId();
        String status = "status : "+((RechargeReportData)items.get(position)).getStatus();
        String bankName = ((RechargeReportData)items.get(position)).getStatus();
        String deliveryMeta = ""+((RechargeReportData)items.get(position)).getMobileNo();
        String orderNo = ((RechargeReportData)items.get(position)).getId()+"";
        String transfer_type = "DateOfTransaction : "+((RechargeReportData)items.get(position)).getTxnDate();
        String beneficiary_name = "Recharge : "+((RechargeReportData)items.get(position)).getMobileNo() + "\nOperator : " + ((RechargeReportData)items.get(position)).getOperator() ;
        String remark = "amount : "+((RechargeReportData)items.get(position)).getRec_amount();
        String dated = ""+((RechargeReportData)items.get(position)).getService_type();
        holder.txnInfoText.setText(txnInfo);
        holder.statusText.setText(status);
        holder.rechargeText.setText(beneficiary_name);
        holder.dateText.setText(transfer_type);
        holder.hiddenText.setVisibility(View.GONE);
        holder.amountText.setText(remark);
        holder.serviceTypeText.setText(dated);
        holder.commissionText.setText("Commission : "+((RechargeReportData)items.get(position)).getCommission()+" | TDS : "+((RechargeReportData)items.get(position)).getTDS());
        holder.commissionText.setTextColor(context.getResources().getColor(R.color.txnRED));

        // A lowercased substring match picks light green for success, then orange for pending, and
        // red for every other status. All three paths set a colour, so a recycled card always
        // shows the state of its current record.
        if(((RechargeReportData)items.get(position)).getStatus().toLowerCase().contains("success")){
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.aeps_lightgreen));
        }
        else if(((RechargeReportData)items.get(position)).getStatus().toLowerCase().contains("pending")){
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.md_orange_200));
        }
        else{
            holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.aeps_red));
        }

        // Position is captured at bind time. The support action receives code 1 only when the
        // Context is a RechargeReportActivity; otherwise the click does nothing.
        holder.supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(context instanceof RechargeReportActivity){
                    RechargeReportActivity rechargeReportActivity =(RechargeReportActivity)context;
                    rechargeReportActivity.openRechargeAction(1,"support",(RechargeReportData) items.get(position));
                }
            }
        });

        holder.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The print handler casts the Context without checking. A print click therefore
                // throws ClassCastException unless the adapter was created with the recharge
                // report activity. It passes code 2 and the record.
                RechargeReportActivity rechargeReportActivity =(RechargeReportActivity) context;
                rechargeReportActivity.openRechargeAction(2,"print",(RechargeReportData) items.get(position));
            }
        });

    }

    @NonNull
    @Override
    public RechargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, because RecyclerView
        // attaches it itself.
        return new RechargeViewHolder(LayoutInflater.from(context).inflate(R.layout.money_transfer_report_list_item,parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindRechargeItem((RechargeViewHolder)holder,position);
    }
}
