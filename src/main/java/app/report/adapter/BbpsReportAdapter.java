/*
 * Shows BbpsReportData entries as status-coloured cards in a RecyclerView, reusing the
 * item_aeps_transaction_report row layout. onBindViewHolder casts the holder and calls bindItem.
 * bindItem formats the entry at that position, picks the card colour from its status and attaches
 * print and support listeners. The listeners fetch the context and list through the static
 * getContext and getItems accessors at click time and hand the entry to
 * BbpsReportActivity.openReportAction.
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
import com.dornevia.digitalservices.activity.reports.BbpsReportActivity;
import com.dornevia.digitalservices.pojos.reports.BbpsReportData;

import java.util.ArrayList;

public class BbpsReportAdapter extends RecyclerView.Adapter{


    private Context context;
    /**
     * Held by reference; each element must be a BbpsReportData, since bindItem and the listeners
     * cast to it.
     */
    private ArrayList items;

    /**
     * Caches one row's views; in this adapter tv_bank_name carries the status and tv_aadhar the
     * account details.
     */
    public static class BbpsViewHolder extends RecyclerView.ViewHolder {
        TextView txnIdText, statusText, dateText, hiddenRow, aadharText, amountText, typeText, commissionText;
        RelativeLayout layout;
        CardView card;
        ImageView supportButton, printButton;

        public BbpsViewHolder(View v) {
            super(v);
            txnIdText = (TextView) v.findViewById(R.id.tv_txn_id);
            statusText = (TextView) v.findViewById(R.id.tv_bank_name);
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

    public BbpsReportAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }


    static ArrayList getItems(BbpsReportAdapter adapter){

        return adapter.items;
    }

    static Context getContext(BbpsReportAdapter adapter){

        return adapter.context;
    }


    @Override
    public BbpsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BbpsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_aeps_transaction_report, parent, false));
    }

    /**
     * position is final so the anonymous listeners below can capture it; they use this bind-time
     * value when clicked.
     */
    public void bindItem(BbpsViewHolder holder, final int position) {

        String bankRowId = String.valueOf(((BbpsReportData)items.get(position)).getId());
        String userId = ((BbpsReportData)items.get(position)).getTxnId();

        String txnId = "TxnId : "+((BbpsReportData)items.get(position)).getTxnId();
        String status = "status : "+((BbpsReportData)items.get(position)).getStatus();
        String bankName = ((BbpsReportData)items.get(position)).getStatus();
        String id = String.valueOf(((BbpsReportData)items.get(position)).getId());
        String date = "DateOfTransaction : "+  ((BbpsReportData)items.get(position)).getTxnDate();
        String amount = "amount : "+  ((BbpsReportData)items.get(position)).getTxnAmount();


        // Puts account number, name and due date on one line, separated by " | ".
        String aadhar = "Account No : "+  ((BbpsReportData)items.get(position)).getCanumber()+" | "+
                "Name : "+  ((BbpsReportData)items.get(position)).getName()+" | "+
                "Due Date : "+  ((BbpsReportData)items.get(position)).getDuedate();


        holder.txnIdText.setText(txnId);
        holder.statusText.setText(status);
        holder.aadharText.setText(aadhar);
        holder.dateText.setText(date);
        holder.hiddenRow.setVisibility(View.GONE);
        holder.amountText.setText(amount);
        // The type label is fixed text rather than a field of the entry.
        holder.typeText.setText("BBPS");
        String commissionText = "Commission : "+((BbpsReportData)items.get(position)).getCommission()+" | TDS : "+((BbpsReportData)items.get(position)).getTDS();
        holder.commissionText.setText(commissionText);
        holder.commissionText.setTextColor(context.getResources().getColor(R.color.light_black_color_3));

        // Card colour reflects the transaction status
        if(((BbpsReportData)items.get(position)).getStatus().toLowerCase().contains("success")){

            // Status is lower-cased before matching, so "SUCCESS" and "Success" both land here;
            // "success" is tested first, so a status containing both words is coloured
            // turquoise_blue. getStatus must not be null.
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.turquoise_blue));

        }else if(((BbpsReportData)items.get(position)).getStatus().toLowerCase().contains("pending")){

            holder.card.setBackgroundColor(context.getResources().getColor(R.color.light_blue_color_3));

        }else{

            // Any other status, e.g. "FAILED", falls through to transparent_green; the colour is
            // set on every bind so a recycled card never keeps the previous row's colour.
            holder.card.setBackgroundColor(context.getResources().getColor(R.color.transparent_green));
        }

        // Opens the support action, code 1, only when the context is a BbpsReportActivity; the
        // entry is read from the list at click time using the position captured at bind time.
        holder.supportButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(getContext(BbpsReportAdapter.this) instanceof BbpsReportActivity){

                    ((BbpsReportActivity)getContext(BbpsReportAdapter.this)).openReportAction(1,"support", (BbpsReportData)getItems(BbpsReportAdapter.this).get(position));
                }

            }
        });

        // Opens the print action, code 2, with an unchecked cast, so the context must be a
        // BbpsReportActivity or the click throws ClassCastException.
        holder.printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BbpsReportActivity)getContext(BbpsReportAdapter.this)).openReportAction(2,"print", (BbpsReportData)getItems(BbpsReportAdapter.this).get(position));
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((BbpsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
