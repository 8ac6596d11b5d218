/*
 * Shows a list of KeyValue options as clickable titles and routes a tapped option back to the
 * screen that owns it. bindOption writes the name, hides the radio button and attaches a click
 * listener. onItemClicked then checks the adapter's context against a fixed chain of activity
 * types and calls that activity's own selection method with the option type and the chosen item.
 * Two screens instead receive the choice through OptionSelectListener, which only the
 * four-argument constructor sets.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.GeneralFragmentActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.UserProfileUpdateActivity;
import com.dornevia.digitalservices.activity.autopool.AutopoolAchievementStatActivity;
import com.dornevia.digitalservices.activity.autopool.AutopoolAchievementStatNewActivity;
import com.dornevia.digitalservices.activity.autopool.AutopoolTeamListActivity;
import com.dornevia.digitalservices.activity.club.RoyalTeamListActivity;
import com.dornevia.digitalservices.activity.csp.ServiceRequestCspActivity;
import com.dornevia.digitalservices.activity.microatm.MAtmMachineOrderActivity;
import com.dornevia.digitalservices.activity.reports.AutopoolIncomeReportActivity;
import com.dornevia.digitalservices.dmr.FundRequestActivity;
import com.dornevia.digitalservices.employee.EmployeeAddShopActivity;
import com.dornevia.digitalservices.finance.ApplyFinanceActivity;
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue;

import java.util.List;

public class OptionListAdapter extends RecyclerView.Adapter<OptionListAdapter.OptionViewHolder> {
    private List options;
    /**
     * Passed unchanged to every selection callback, so the receiving screen can tell which option
     * list the choice came from.
     */
    private int type;
    private Context context;
    /**
     * Stays null when the adapter is built with the three-argument constructor.
     */
    private OptionSelectListener listener;

    public OptionListAdapter(Context context, List options, int type) {
        this.context = context;
        this.options = options;
        this.type = type;

    }


    public OptionListAdapter(Context context, List options, int type, OptionSelectListener listener) {
        this.context = context;
        this.options = options;
        this.type = type;
        this.listener = listener;

    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView titleText;

        OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.selectRadio);
            titleText = itemView.findViewById(R.id.optionTitle);
        }
    }

    /**
     * The instanceof checks run top to bottom and the first match wins; a context that matches no
     * branch makes the click do nothing. Most branches pass the option's id and name separately,
     * while the pool and listener branches pass the whole KeyValue.
     */
    private void onItemClicked(int position, int originalPos, View view) {
        if (context instanceof UserProfileUpdateActivity) {
            ((UserProfileUpdateActivity) context).onItemSelected(type, ((KeyValue) options.get(position)).getId(), ((KeyValue) options.get(position)).getName());
        } else if (context instanceof MAtmMachineOrderActivity) {
            ((MAtmMachineOrderActivity) context).onOptionSelected(type, ((KeyValue) options.get(position)).getId(), ((KeyValue) options.get(position)).getName());
        } else if (context instanceof ServiceRequestCspActivity) {
            ((ServiceRequestCspActivity) context).selectPackage(type, ((KeyValue) options.get(position)).getId(), ((KeyValue) options.get(position)).getName());
        } else if (context instanceof ApplyFinanceActivity) {
            ((ApplyFinanceActivity) context).onItemSelected(type, ((KeyValue) options.get(position)).getId(), ((KeyValue) options.get(position)).getName());
        } else if (context instanceof AutopoolTeamListActivity) {
            // For AutopoolTeamListActivity, type 10 sends the whole KeyValue at originalPos to
            // onPoolSelected. Every other type goes to applyFilterSelection with id and name.
            if(type == 10){
                ((AutopoolTeamListActivity) context).onPoolSelected(type, (KeyValue) options.get(originalPos));
            } else
                ((AutopoolTeamListActivity) context).applyFilterSelection(type, ((KeyValue) options.get(position)).getId(), ((KeyValue) options.get(position)).getName());
        } else if (context instanceof AutopoolAchievementStatActivity) {
            ((AutopoolAchievementStatActivity) context).onPoolSelected(type, ((KeyValue)options.get(position)).getId(), ((KeyValue) options.get(position)).getName());
        } else if (context instanceof AutopoolAchievementStatNewActivity) {
            ((AutopoolAchievementStatNewActivity) context).onPoolSelected(type, ((KeyValue)options.get(position)).getId(), ((KeyValue) options.get(position)).getName());
        } else if (context instanceof FundRequestActivity) {
            ((FundRequestActivity) context).onItemSelected(type, ((KeyValue) options.get(position)).getId(), ((KeyValue) options.get(position)).getName());
        } else if (context instanceof EmployeeAddShopActivity) {
            ((EmployeeAddShopActivity) context).onItemSelected(type, ((KeyValue) options.get(position)).getId(), ((KeyValue) options.get(position)).getName());
        } else if (context instanceof AutopoolIncomeReportActivity) {
            ((AutopoolIncomeReportActivity) context).onPoolSelected(type, (KeyValue) options.get(originalPos));
        }  else if (context instanceof RoyalTeamListActivity || context instanceof GeneralFragmentActivity){
            // These two contexts need the four-argument constructor. If listener is null here, the
            // call throws NullPointerException.
            listener.onOptionSelected(type, (KeyValue) options.get(position));
        }
    }

    /**
     * Only the title is clickable. The radio button is hidden on every bind, so no selected state
     * is ever shown.
     */
    public void bindOption(OptionViewHolder optionViewHolder, int position) {
        optionViewHolder.titleText.setText(((KeyValue) options.get(position)).getName());
        optionViewHolder.radioButton.setVisibility(View.GONE);
        // The listener keeps the position from this bind and passes it as both position and
        // originalPos, so the two indexes are always equal here.
        int finalPos = position;
        optionViewHolder.titleText.setOnClickListener((view) -> {
            onItemClicked(finalPos, finalPos, view);
        });
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View optionItem = LayoutInflater.from(context).inflate(R.layout.option_item, viewGroup, false);
        return new OptionViewHolder(optionItem);
    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }


    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder viewHolder, int i) {
        bindOption(viewHolder, i);
    }

    /**
     * Receives choices for RoyalTeamListActivity and GeneralFragmentActivity contexts. It gets the
     * type given to the constructor and the tapped KeyValue.
     */
    public interface OptionSelectListener{
        void onOptionSelected(int type, KeyValue keyValue);
    }
}
