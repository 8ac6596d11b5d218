/*
 * Shows CashDepositReportData entries as status-coloured cards in a RecyclerView, reusing the
 * item_aeps_transaction_report row layout. onBindViewHolder casts the holder and delegates to
 * bindItem. bindItem reads the entry at the position, fills the text views and chooses the card
 * background from the status. The adapter attaches no click handlers and keeps the caller's list
 * by reference, so getItemCount follows the caller's changes once the adapter is notified.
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
import com.dornevia.digitalservices.pojos.reports.CashDepositReportData;

import java.util.ArrayList;

public class CashDepositReportAdapter extends RecyclerView.Adapter{


    private Context context;
    /**
     * Every element must be a CashDepositReportData, or the casts in bindItem throw
     * ClassCastException.
     */
    private ArrayList items;

    /**
     * Holds one row's views; here tv_type shows the payment type and tv_aadhar the beneficiary
     * details.
     */
    public static class CashDepositViewHolder extends RecyclerView.ViewHolder {
        TextView txnIdText;
        TextView bankNameText;
        TextView dateText;
        TextView hiddenRow;
        TextView aadharText;
        TextView amountText;
        TextView paymentTypeText;
        TextView commissionText;
        RelativeLayout layout;
        CardView card;

        public CashDepositViewHolder(View v) {
            super(v);
            txnIdText = (TextView) v.findViewById(R.id.tv_txn_id);
            bankNameText = (TextView) v.findViewById(R.id.tv_bank_name);
            dateText = (TextView) v.findViewById(R.id.tv_date);
            hiddenRow = (TextView) v.findViewById(R.id.tv_hiddenrow);
            aadharText = (TextView) v.findViewById(R.id.tv_aadhar);
            amountText = (TextView) v.findViewById(R.id.tv_amount);
            paymentTypeText = (TextView) v.findViewById(R.id.tv_type);
            commissionText = (TextView) v.findViewById(R.id.tv_commission);
            layout = (RelativeLayout) v.findViewById(R.id.layout_detail);
            card = (CardView) v.findViewById(R.id.card_detail);
        }
    }

    public CashDepositReportAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CashDepositViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CashDepositViewHolder(LayoutInflater.from(context).inflate(R.layout.item_aeps_transaction_report, parent, false));
    }

    public void bindItem(CashDepositViewHolder holder, int position) {

        String bankRowId = String.valueOf(((CashDepositReportData)items.get(position)).getId());
        String userId = ((CashDepositReportData)items.get(position)).getTxnId();

        // The embedded line break puts BankRefNo on a second line, e.g. "TxnId : 12 | " followed
        // by "BankRefNo : 34".
        String txnId = "TxnId : "+((CashDepositReportData)items.get(position)).getTxnId() +" | \nBankRefNo : "+((CashDepositReportData)items.get(position)).getBankRefID();
        String status = "status : "+((CashDepositReportData)items.get(position)).getStatus();
        String bankName = ((CashDepositReportData)items.get(position)).getStatus();
        String remarks = ((CashDepositReportData)items.get(position)).getRemarks();
        String id = String.valueOf(((CashDepositReportData)items.get(position)).getId());
        String date = "DateOfTransaction : "+  ((CashDepositReportData)items.get(position)).getTxnDate();
        String amount = "amount : "+  ((CashDepositReportData)items.get(position)).getTransferAmount();



        // Concatenation with "" yields the text "null" when the payment type is null.
        String paymentType = ""+  ((CashDepositReportData)items.get(position)).getPaymentType();

        // Joins account number, beneficiary name and bank name on one line with " | ".
        String aadhar = "Account No : "+  ((CashDepositReportData)items.get(position)).getAccount_no()+" | "+
                "Beneficiary Name : "+  ((CashDepositReportData)items.get(position)).getBenificiaryName()+" | "+
                "Bank Name : "+  ((CashDepositReportData)items.get(position)).getBankName();


        holder.txnIdText.setText(txnId);
        holder.bankNameText.setText(status);
        holder.aadharText.setText(aadhar);
        holder.dateText.setText(date);
        // The hidden row is collapsed on every bind so it takes no space in recycled rows.
        holder.hiddenRow.setVisibility(View.GONE);
        holder.amountText.setText(amount);
        holder.paymentTypeText.setText(paymentType);
        // Surcharge here comes from getSurchargeAmount; commission, TDS and surcharge share one
        // line.
        String commissionText = "Commission : "+((CashDepositReportData)items.get(position)).getCommission()+
                " | TDS : "+((CashDepositReportData)items.get(position)).getTDS()+
                " | Surcharge : "+((CashDepositReportData)items.get(position)).getSurchargeAmount();
        holder.commissionText.setText(commissionText);
        holder.commissionText.setTextColor(context.getResources().getColor(R.color.light_black_color_3));

        // Card colour reflects the transaction status
        if(((CashDepositReportData)items.get(position)).getStatus().toLowerCase().contains("success")){

            // Status is lower-cased before matching, so any case of "success" selects
            // turquoise_blue; it is checked before "pending", which selects light_blue_color_3.
            // getStatus must not be null.
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.turquoise_blue));

        }else if(((CashDepositReportData)items.get(position)).getStatus().toLowerCase().contains("pending")){

            holder.card.setBackgroundColor(context.getResources().getColor(R.color.light_blue_color_3));

        }else{

            // Every other status gets transparent_green; setting a colour on each bind keeps
            // recycled cards from showing an earlier row's colour.
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.transparent_green));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((CashDepositViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
