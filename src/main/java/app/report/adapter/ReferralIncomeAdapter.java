/*
 * Shows referral income ledger entries as cards with a narration, a pay date, and separate credit
 * and debit amounts. onCreateViewHolder inflates referral_income_item_view, and onBindViewHolder
 * casts the holder and delegates to bindIncomeItem. Each bind overwrites the shared current field
 * with the ReferralIncomeReportData at that position.
 */
package app.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.reports.ReferralIncomeReportData;

import java.util.ArrayList;

public class ReferralIncomeAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList items;

    public ReferralIncomeAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public static class ReferralIncomeViewHolder extends RecyclerView.ViewHolder {

        TextView narrationText, date,creditText, debitText;
        RelativeLayout container;
        CardView cardView;

        public ReferralIncomeViewHolder(View itemView) {
            super(itemView);
            narrationText = itemView.findViewById(R.id.narrationText);
            date = itemView.findViewById(R.id.payDateText);
            creditText = itemView.findViewById(R.id.creditText);
            debitText = itemView.findViewById(R.id.debitText);
            container = itemView.findViewById(R.id.incomeContainer);
            cardView = itemView.findViewById(R.id.incomeCardView);
        }
    }

    /**
     * Holds the record from the most recent bind only. It changes every time any row is bound, so
     * it does not identify the record of a particular row.
     */
    ReferralIncomeReportData current;
    public void bindIncomeItem(ReferralIncomeViewHolder holder, int position) {
        current = ((ReferralIncomeReportData) items.get(position));

        String narrationTxt = current.getNarration();
        // A pay date longer than ten characters is cut to its first ten. Shorter or equal ones are
        // shown whole, so an eight-character value stays unchanged.
        String dated = "Date : " +(current.getPayDate().length()>10?current.getPayDate().substring(0,10):current.getPayDate());
        double credit = current.getCredit();
        double debit = current.getDebit();

       // An amount of exactly zero is hidden, so a credit of 0.0 disappears while 150.5 shows as
       // the rupee_sym string, a space and 150.5. Both branches set visibility, so recycled rows
       // are reset.
       if (credit == 0){
            holder.creditText.setVisibility(View.GONE);
        }else { holder.creditText.setVisibility(View.VISIBLE); }

        if (debit == 0){
            holder.debitText.setVisibility(View.GONE);
        }else { holder.debitText.setVisibility(View.VISIBLE);}

       String setCredit = (context.getString(R.string.rupee_sym)+" "+current.getCredit());
       String setDebit = (context.getString(R.string.rupee_sym)+" "+current.getDebit());

        holder.narrationText.setText(narrationTxt);
        holder.date.setText(dated);
        holder.creditText.setText(setCredit);
        holder.debitText.setText(setDebit);
    }

    @NonNull
    @Override
    public ReferralIncomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReferralIncomeViewHolder(LayoutInflater.from(context).inflate(R.layout.referral_income_item_view,parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindIncomeItem((ReferralIncomeViewHolder)holder,position);
    }
}
