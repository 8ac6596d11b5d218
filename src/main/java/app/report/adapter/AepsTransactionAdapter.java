/*
 * Shows AepsTransactionData entries as cards in a RecyclerView using the shared
 * item_aeps_transaction_report layout. onBindViewHolder casts the holder and delegates to
 * bindItem, which reads the entry at the position several times, writes labelled text into the
 * holder's views and wires the print and support icons. Those click listeners reach the adapter's
 * context and list through the static getContext and getItems accessors. They pass the entry to
 * AepsTransactionReportActivity.openDetail, so the adapter expects to be created with that
 * activity as its context.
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
import com.dornevia.digitalservices.activity.reports.AepsTransactionReportActivity;
import com.dornevia.digitalservices.pojos.reports.AepsTransactionData;

import java.util.ArrayList;

public class AepsTransactionAdapter extends RecyclerView.Adapter{


    private Context context;
    /**
     * Held by reference and read on each bind and each click; every element must be an
     * AepsTransactionData.
     */
    private ArrayList items;

    /**
     * An inner class, so each holder keeps a reference to its adapter; it caches the twelve child
     * views of one row.
     */
    public class AepsViewHolder extends RecyclerView.ViewHolder {
        TextView txnIdText;
        TextView bankNameText;
        TextView dateText;
        TextView hiddenRow;
        TextView aadharText;
        TextView amountText;
        TextView typeText;
        TextView commissionText;
        RelativeLayout layout;
        CardView card;
        ImageView supportButton;
        ImageView printButton;

        public AepsViewHolder(View v) {
            super(v);
            txnIdText = (TextView) v.findViewById(R.id.tv_txn_id);
            bankNameText = (TextView) v.findViewById(R.id.tv_bank_name);
            dateText = (TextView) v.findViewById(R.id.tv_date);
            hiddenRow = (TextView) v.findViewById(R.id.tv_hiddenrow);
            aadharText = (TextView) v.findViewById(R.id.tv_aadhar);
            amountText = (TextView) v.findViewById(R.id.tv_amount);
            typeText = (TextView) v.findViewById(R.id.tv_type);
            commissionText = (TextView) v.findViewById(R.id.tv_commission);
            layout = (RelativeLayout) v.findViewById(R.id.layout_detail);
            card = (CardView) v.findViewById(R.id.card_detail);
            supportButton = (ImageView) v.findViewById(R.id.img_support);
            printButton = (ImageView) v.findViewById(R.id.img_print);
        }
    }

    public AepsTransactionAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Static accessor used by the click listeners, which read the list when the click happens
     * rather than when the row is bound.
     */
    static ArrayList getItems(AepsTransactionAdapter adapter){

        return adapter.items;
    }

    static Context getContext(AepsTransactionAdapter adapter){

        return adapter.context;
    }


    @Override
    public AepsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AepsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_aeps_transaction_report, parent, false));
    }

    public void bindItem(AepsViewHolder holder, int position) {

        String bankRowId = String.valueOf(((AepsTransactionData)items.get(position)).getId());
        String userId = ((AepsTransactionData)items.get(position)).getTxnId();

        // Combines two identifiers on one line, e.g. txn id 123 and bank ref 456 give "AepsTxnId :
        // 123 | BankRefNo : 456".
        String txnId = "AepsTxnId : "+((AepsTransactionData)items.get(position)).getTxnId()+" | BankRefNo : "+((AepsTransactionData)items.get(position)).getBankRefNO();
        String aadharNo = ((AepsTransactionData)items.get(position)).getAadhar();
        String statusBank = ((AepsTransactionData)items.get(position)).getAadhar();
        String bankRefId = ((AepsTransactionData)items.get(position)).getTxnDate();
        String bankName = "BankName : "+((AepsTransactionData)items.get(position)).getBank_Name();
        String bankId = ((AepsTransactionData)items.get(position)).getBank_Name();
        String id = String.valueOf(((AepsTransactionData)items.get(position)).getId());
        String date = "DateOfTransaction : "+  ((AepsTransactionData)items.get(position)).getTxnDate();
        String aadhar = "Aadhar No : "+ ((AepsTransactionData)items.get(position)).getAadhar();
        String status = ((AepsTransactionData)items.get(position)).getAadhar();
        String amount = "amount : "+  ((AepsTransactionData)items.get(position)).getAmount();
        // Concatenation with "" turns the type into a string, so a null type is shown as the text
        // "null".
        String type = ""+  ((AepsTransactionData)items.get(position)).getType();

        holder.txnIdText.setText(txnId);
        holder.bankNameText.setText(bankName);
        holder.aadharText.setText(aadhar);
        holder.dateText.setText(date);
        holder.hiddenRow.setVisibility(View.GONE);
        holder.amountText.setText(amount);
        holder.typeText.setText(type);
        // Joins commission, TDS and surcharge into one line with " | " separators.
        String commissionText = ""+  "Commission : "+((AepsTransactionData)items.get(position)).getCommission()+
                " | TDS : "+((AepsTransactionData)items.get(position)).getTDS()+
                " | Surcharge : "+((AepsTransactionData)items.get(position)).getSurcharge();
        holder.commissionText.setText(commissionText);
        holder.commissionText.setTextColor(context.getResources().getColor(R.color.light_black_color_3));

        // The support icon is hidden on each bind; its listener acts only when the context is an
        // AepsTransactionReportActivity, calling openDetail with code 1 and "support".
        holder.supportButton.setVisibility(View.GONE);
        holder.supportButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(getContext(AepsTransactionAdapter.this) instanceof AepsTransactionReportActivity){

                    ((AepsTransactionReportActivity)getContext(AepsTransactionAdapter.this)).openDetail(1,"support", (AepsTransactionData)getItems(AepsTransactionAdapter.this).get(position));
                }

            }
        });

        // Calls openDetail with code 2 and "print" for the entry at the position given to this
        // bind; the cast needs the context to be an AepsTransactionReportActivity, else the click
        // throws ClassCastException.
        holder.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AepsTransactionReportActivity)getContext(AepsTransactionAdapter.this)).openDetail(2,"print", (AepsTransactionData)getItems(AepsTransactionAdapter.this).get(position));
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((AepsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
