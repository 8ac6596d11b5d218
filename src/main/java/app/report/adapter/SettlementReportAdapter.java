/*
 * Shows a list of settlement reports in a RecyclerView, one card per item. onCreateViewHolder
 * inflates the shared bank transfer row layout, SettlementViewHolder finds its child views once,
 * and bindItem fills them from the SettlementReportData at the given position. bindItem also picks
 * the card colour from the status text. The support and print icons call openReport on the hosting
 * SettlementRequestHistoryActivity with an action code, a tag and the row's item.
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
import com.dornevia.digitalservices.activity.reports.SettlementRequestHistoryActivity;
import com.dornevia.digitalservices.pojos.reports.SettlementReportData;

import java.util.ArrayList;

public class SettlementReportAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * This is a raw list kept as passed rather than copied. Every element must be a
     * SettlementReportData, since bindItem casts each one.
     */
    private ArrayList reports;

    public SettlementReportAdapter(Context context, ArrayList drData) {
        this.context = context;
        this.reports = drData;
    }

    @Override
    public SettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout parameters are resolved against it.
        View parentView = layoutInflater.inflate(R.layout.bank_transfer_reports_layout, parent, false);
        return new SettlementViewHolder(parentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SettlementViewHolder
        // instances.
        SettlementViewHolder itemViewHolder = (SettlementViewHolder) holder;
        bindItem(itemViewHolder, position);
    }

    public void bindItem(SettlementViewHolder holder, int position) {
        String id = String.valueOf(((SettlementReportData) reports.get(position)).getId());
        String txnId = ((SettlementReportData) reports.get(position)).getTxnId();
        // Builds two lines from the transaction and bank reference. For example, T1 and B9 give
        // "TxnId : T1 | " followed by "BankRefNo : B9" on the next line, and a null value prints
        // as "null".
        String accountinfo = "TxnId : " + ((SettlementReportData) reports.get(position)).getTxnId() + " | \nBankRefNo : "
                + ((SettlementReportData) reports.get(position)).getBankRefID();

        String status = "status : " + ((SettlementReportData) reports.get(position)).getStatus();
        String statusname = ((SettlementReportData) reports.get(position)).getStatus();
        String remarks = ((SettlementReportData) reports.get(position)).getRemarks();
        String id1 = String.valueOf(((SettlementReportData) reports.get(position)).getId());

        String date = "DateOfTransaction : " + ((SettlementReportData) reports.get(position)).getTxnDate();
        String amount = "amount : " + ((SettlementReportData) reports.get(position)).getTransferAmount();
        String paymentType = "" + ((SettlementReportData) reports.get(position)).getPaymentType();

        // Joins account number, beneficiary name and bank name into one line with " | " between
        // them.
        String bank_account = "Account No : " + ((SettlementReportData) reports.get(position)).getAccount_no()
                + " | Beneficiary Name : " + ((SettlementReportData) reports.get(position)).getBenificiaryName()
                + " | Bank Name : " + ((SettlementReportData) reports.get(position)).getBankName();

        holder.txnIdText.setText(accountinfo);
        holder.statusText.setText(status);
        holder.accountText.setText(bank_account);
        holder.dateText.setText(date);
        holder.separator.setVisibility(View.GONE);
        holder.amountText.setText(amount);
        holder.paymentTypeText.setText(paymentType);
        String comm = "Commission : " + ((SettlementReportData) reports.get(position)).getCommission()
                + " | TDS : " + ((SettlementReportData) reports.get(position)).getTDS()
                + " | Surcharge : " + ((SettlementReportData) reports.get(position)).getSurchargeAmount();
        holder.commissionText.setText(comm);
        holder.commissionText.setTextColor(context.getResources().getColor(R.color.black));

        // Lowercasing makes the match ignore case, so "SUCCESS" gets the success colour, "Pending"
        // gets the pending colour, and something like "Failed" falls to the third colour. Success
        // is tested first, so a status containing both words counts as success. getStatus must not
        // return null here.
        if (((SettlementReportData) reports.get(position)).getStatus().toLowerCase().contains("success"))
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.transfer_txn_success));
        else if (((SettlementReportData) reports.get(position)).getStatus().toLowerCase().contains("pending"))
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.transfer_txn_pending));
        else holder.card.setBackgroundColor(context.getResources().getColor(R.color.transfer_txn_other));

        holder.supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A support tap reaches the host only when the context is a
                // SettlementRequestHistoryActivity and does nothing otherwise. It passes code 1
                // with the tag "support".
                if (context instanceof SettlementRequestHistoryActivity) {
                    ((SettlementRequestHistoryActivity) context).openReport(1, "support", (SettlementReportData) reports.get(position));
                }
            }
        });

        // A print tap passes code 2 and the tag "print". This cast is unguarded, so the context
        // must be a SettlementRequestHistoryActivity when print is tapped.
        holder.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SettlementRequestHistoryActivity) context).openReport(2, "print", (SettlementReportData) reports.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return reports.size();
    }

    /**
     * Holds the row's child views, looked up once per inflated row so that binding does not search
     * the view tree again.
     */
    public static class SettlementViewHolder extends RecyclerView.ViewHolder {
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
        TextView commissionText;

        public SettlementViewHolder(View itemView) {
            super(itemView);

            txnIdText = itemView.findViewById(R.id.txn_id_text_bank_transfer_report_layout);
            statusText = itemView.findViewById(R.id.status_text_bank_transfer_report_layout);
            dateText = itemView.findViewById(R.id.date_text_bank_transfer_report_layout);
            separator = itemView.findViewById(R.id.img_bank_transfer_report_layout);
            accountText = itemView.findViewById(R.id.bank_info_text_bank_transfer_report_layout);
            amountText = itemView.findViewById(R.id.amount_text_bank_transfer_report_layout);
            // The dmt_id text view of the layout carries the payment type.
            paymentTypeText = itemView.findViewById(R.id.dmt_id_text_bank_transfer_report_layout);
            commissionText = itemView.findViewById(R.id.commission_text_bank_transfer_report_layout);
            container = itemView.findViewById(R.id.rr1_bank_transfer_report_layout);
            card = itemView.findViewById(R.id.crd_bank_transfer_report_layout);
            supportButton = itemView.findViewById(R.id.imgbtnSupport_bank_transfer_report_layout);
            printButton = itemView.findViewById(R.id.imgbtnPrint_bank_transfer_report_layout);
        }
    }
}
