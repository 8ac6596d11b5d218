/*
 * Shows UPI reports in a RecyclerView using the same bank transfer row layout as the settlement
 * list. UpiViewHolder finds the row's views once, and bindItem fills them from the UpiReportData
 * at each position. bindItem also colours the card by status text. The support and print icons
 * call openReportAction on the hosting UpiReportActivity with an action code, a tag and the row's
 * item.
 */
package app.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.reports.UpiReportActivity;
import com.dornevia.digitalservices.pojos.reports.UpiReportData;

import java.util.ArrayList;

public class UpiReportAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is a raw list stored as passed, not copied. Every element must be a UpiReportData,
     * since bindItem casts each one.
     */
    private ArrayList reports;

    public UpiReportAdapter(Context context, ArrayList drData) {
        this.context = context;
        this.reports = drData;
    }

    @Override
    public UpiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The row is inflated without attaching, because RecyclerView adds it to the parent
        // itself.
        View parentView = layoutInflater.inflate(R.layout.bank_transfer_reports_layout, parent, false);
        return new UpiViewHolder(parentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates UpiViewHolder instances.
        UpiViewHolder itemViewHolder = (UpiViewHolder) holder;
        bindItem(itemViewHolder, position);
    }

    public void bindItem(UpiViewHolder holder, int position) {
        String id = String.valueOf(((UpiReportData) reports.get(position)).getId());
        String txnId = ((UpiReportData) reports.get(position)).getTxnId();
        // Two lines are built from transaction ID and bank reference. For example, T1 and B9 give
        // "TxnId : T1 | " and then "BankRefNo : B9", and a null value prints as "null".
        String accountinfo = "TxnId : " + ((UpiReportData) reports.get(position)).getTxnId() + " | \nBankRefNo : "
                + ((UpiReportData) reports.get(position)).getBankRefID();

        String status = "Status : " + ((UpiReportData) reports.get(position)).getStatus();
        String statusname = ((UpiReportData) reports.get(position)).getStatus();
        String remarks = ((UpiReportData) reports.get(position)).getRemarks();
        String id1 = String.valueOf(((UpiReportData) reports.get(position)).getId());

        String date = "Txn Date : " + ((UpiReportData) reports.get(position)).getTxnDate();
        String amount = "amount : " + ((UpiReportData) reports.get(position)).getTransferAmount();
        String paymentType = "" + ((UpiReportData) reports.get(position)).getPaymentType();

        // The UPI row puts the VPA, name and pay mode into the account text view. These come from
        // getAccount_no, getBenificiaryName and getBankName.
        String bank_account = "VPA : " + ((UpiReportData) reports.get(position)).getAccount_no()
                + " | Name : " + ((UpiReportData) reports.get(position)).getBenificiaryName()
                + " | Pay Mode : " + ((UpiReportData) reports.get(position)).getBankName();

        holder.txnIdText.setText(accountinfo);
        holder.statusText.setText(status);
        holder.accountText.setText(bank_account);
        holder.accountText.setTextColor(context.getResources().getColor(R.color.black));
        holder.dateText.setText(date);
        holder.separator.setVisibility(View.GONE);
        holder.amountText.setText(amount);
        holder.paymentTypeText.setText(paymentType);
        // Only the surcharge is shown, in the view the layout names for commission.
        String comm = "Surcharge : " + ((UpiReportData) reports.get(position)).getSurchargeAmount();
        holder.surchargeText.setText(comm);
        holder.surchargeText.setTextColor(context.getResources().getColor(R.color.black));

        // The match ignores case, and success is tested before pending. So "SUCCESS" takes the
        // success colour, "pending" takes the pending colour, and any other status takes the third
        // colour. getStatus must not return null.
        if (((UpiReportData) reports.get(position)).getStatus().toLowerCase().contains("success"))
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.transfer_txn_success));
        else if (((UpiReportData) reports.get(position)).getStatus().toLowerCase().contains("pending"))
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.transfer_txn_pending));
        else holder.card.setBackgroundColor(context.getResources().getColor(R.color.transfer_txn_other));

        holder.supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A support tap reaches the host only when the context is a UpiReportActivity. It
                // passes code 1 with the tag "support".
                if (context instanceof UpiReportActivity) {
                    ((UpiReportActivity) context).openReportAction(1, "support", (UpiReportData) reports.get(position));
                }
            }
        });

        // A print tap passes code 2 with the tag "print". This cast is unguarded, so the context
        // must be a UpiReportActivity.
        holder.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UpiReportActivity) context).openReportAction(2, "print", (UpiReportData) reports.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return reports.size();
    }

    /**
     * Caches each row's child views so that bindItem can set them without further lookups.
     */
    public static class UpiViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        CardView card;
        ImageView supportButton;
        ImageView printButton;
        TextView txnIdText;
        TextView statusText;
        TextView dateText;
        TextView accountText;
        TextView amountText;
        TextView paymentTypeText;
        TextView separator;
        TextView surchargeText;

        public UpiViewHolder(View itemView) {
            super(itemView);

            txnIdText = itemView.findViewById(R.id.txn_id_text_bank_transfer_report_layout);
            statusText = itemView.findViewById(R.id.status_text_bank_transfer_report_layout);
            dateText = itemView.findViewById(R.id.date_text_bank_transfer_report_layout);
            separator = itemView.findViewById(R.id.img_bank_transfer_report_layout);
            accountText = itemView.findViewById(R.id.bank_info_text_bank_transfer_report_layout);
            amountText = itemView.findViewById(R.id.amount_text_bank_transfer_report_layout);
            paymentTypeText = itemView.findViewById(R.id.dmt_id_text_bank_transfer_report_layout);
            // The commission text view of the shared layout is bound here as surchargeText.
            surchargeText = itemView.findViewById(R.id.commission_text_bank_transfer_report_layout);
            container = itemView.findViewById(R.id.rr1_bank_transfer_report_layout);
            card = itemView.findViewById(R.id.crd_bank_transfer_report_layout);
            supportButton = itemView.findViewById(R.id.imgbtnSupport_bank_transfer_report_layout);
            printButton = itemView.findViewById(R.id.imgbtnPrint_bank_transfer_report_layout);
        }
    }
}
