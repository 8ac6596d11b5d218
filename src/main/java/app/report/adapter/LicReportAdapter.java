/*
 * Shows LicTransactionReportData entries as status-coloured cards in a RecyclerView, reusing the
 * item_aeps_transaction_report row layout. onBindViewHolder casts the holder and calls bindItem.
 * bindItem formats the entry at the position, sets the card colour from its status and wires the
 * support and print icons. Those listeners look up the context and list through the static
 * getContext and getItems accessors when clicked. They pass the entry to
 * LicPolicyTransactionReportActivity.openTransactionAction with code 1 for support or 2 for print.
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
import com.dornevia.digitalservices.activity.reports.LicPolicyTransactionReportActivity;
import com.dornevia.digitalservices.pojos.reports.LicTransactionReportData;

import java.util.ArrayList;

public class LicReportAdapter  extends RecyclerView.Adapter{


    private Context context;
    /**
     * Kept by reference; each element must be a LicTransactionReportData for the casts in bindItem
     * and the listeners.
     */
    private ArrayList items;

    /**
     * Caches one row's views; tv_bank_name holds the status and tv_aadhar the account line.
     */
    public static class LicViewHolder extends RecyclerView.ViewHolder {
        TextView txnIdText, statusText, dateText, hiddenRow, accountText, amountText, typeText, commissionText;
        RelativeLayout layout;
        CardView card;
        ImageView supportButton, printButton;

        public LicViewHolder(View v) {
            super(v);
            txnIdText = (TextView) v.findViewById(R.id.tv_txn_id);
            statusText = (TextView) v.findViewById(R.id.tv_bank_name);
            dateText = (TextView) v.findViewById(R.id.tv_date);
            hiddenRow = (TextView) v.findViewById(R.id.tv_hiddenrow);
            accountText = (TextView) v.findViewById(R.id.tv_aadhar);
            amountText = (TextView) v.findViewById(R.id.tv_amount);
            typeText = (TextView) v.findViewById(R.id.tv_type);
            commissionText = (TextView) v.findViewById(R.id.tv_commission);
            layout = (RelativeLayout) v.findViewById(R.id.layout_detail);
            card = (CardView) v.findViewById(R.id.card_detail);
            supportButton = (ImageView) v.findViewById(R.id.img_support);
            printButton = (ImageView) v.findViewById(R.id.img_print);
        }
    }

    public LicReportAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Static accessors let the anonymous listeners read the adapter's context and list when the
     * click happens.
     */
    static Context getContext(LicReportAdapter adapter){

        return adapter.context;
    }

    static ArrayList getItems(LicReportAdapter adapter){

        return adapter.items;
    }


    @Override
    public LicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LicReportAdapter.LicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_aeps_transaction_report, parent, false));
    }

    /**
     * position is final so the listeners can capture it; they use this bind-time value, not the
     * row's position at click time.
     */
    public void bindItem(LicViewHolder holder, final int position) {

        String bankRowId = String.valueOf(((LicTransactionReportData)items.get(position)).getId());
        String userId = ((LicTransactionReportData)items.get(position)).getTxnId();

        String txnId = "TxnId : "+((LicTransactionReportData)items.get(position)).getTxnId();
        String status = "status : "+((LicTransactionReportData)items.get(position)).getStatus();
        String bankName = ((LicTransactionReportData)items.get(position)).getStatus();
        String id = String.valueOf(((LicTransactionReportData)items.get(position)).getId());
        String date = "DateOfTransaction : "+  ((LicTransactionReportData)items.get(position)).getTxnDate();
        String amount = "amount : "+  ((LicTransactionReportData)items.get(position)).getTxnAmount();


        // Joins account number, name and due date on one line with " | " separators.
        String aadhar = "Account No : "+  ((LicTransactionReportData)items.get(position)).getCanumber()+" | "+
                "Name : "+  ((LicTransactionReportData)items.get(position)).getName()+" | "+
                "Due Date : "+  ((LicTransactionReportData)items.get(position)).getDuedate();


        holder.txnIdText.setText(txnId);
        holder.statusText.setText(status);
        holder.accountText.setText(aadhar);
        holder.dateText.setText(date);
        holder.hiddenRow.setVisibility(View.GONE);
        holder.amountText.setText(amount);
        // The type label is fixed text for every row of this adapter.
        holder.typeText.setText("LIC");
        // Only commission and TDS are shown; this line has no surcharge part.
        String commissionText = "Commission : "+((LicTransactionReportData)items.get(position)).getCommission()+" | TDS : "+((LicTransactionReportData)items.get(position)).getTDS();
        holder.commissionText.setText(commissionText);
        holder.commissionText.setTextColor(context.getResources().getColor(R.color.light_black_color_3));

        // Card colour reflects the transaction status
        if(((LicTransactionReportData)items.get(position)).getStatus().toLowerCase().contains("success")){

            // Matching is case-insensitive through toLowerCase, and "success" is tested before
            // "pending", so a status such as "Success-Pending" is coloured turquoise_blue;
            // getStatus must not be null.
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.turquoise_blue));

        }else if(((LicTransactionReportData)items.get(position)).getStatus().toLowerCase().contains("pending")){

            holder.card.setBackgroundColor(context.getResources().getColor(R.color.light_blue_color_3));

        }else{

            // Any other status takes transparent_green; the colour is set on each bind so recycled
            // cards don't keep an old one.
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.transparent_green));
        }

        // The support action runs only when the context is a LicPolicyTransactionReportActivity;
        // otherwise the click does nothing.
        holder.supportButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(getContext(LicReportAdapter.this) instanceof LicPolicyTransactionReportActivity){

                    ((LicPolicyTransactionReportActivity)getContext(LicReportAdapter.this)).openTransactionAction(1,"support", (LicTransactionReportData)getItems(LicReportAdapter.this).get(position));
                }

            }
        });

        // The print listener casts without a check, so a context of any other type makes the click
        // throw ClassCastException.
        holder.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LicPolicyTransactionReportActivity)getContext(LicReportAdapter.this)).openTransactionAction(2,"print", (LicTransactionReportData)getItems(LicReportAdapter.this).get(position));
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((LicViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
