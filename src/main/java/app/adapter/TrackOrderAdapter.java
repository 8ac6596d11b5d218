/*
 * Shows track-order rows in a RecyclerView; each row is inflated from one layout, and its two
 * TextViews get the order's date and narration.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.TrackOrderData;

import java.util.ArrayList;

public class TrackOrderAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * A raw list read by position; every element must be a TrackOrderData or the cast in bindOrder
     * throws ClassCastException.
     */
    private ArrayList orders;
    public TrackOrderAdapter(Context context, ArrayList orders) {
        this.context = context;
        this.orders = orders;
    }
    /**
     * Overwritten on every bind, so it holds whichever order RecyclerView bound last, not a row
     * the user picked.
     */
    TrackOrderData selectedOrder;
    public void bindOrder(TrackOrderAdapter.TrackOrderViewHolder viewHolder, int i){
        selectedOrder =(TrackOrderData)(orders.get(i));
        viewHolder.dateView.setText(selectedOrder.getOrderDate());
        viewHolder.narrationView.setText(selectedOrder.getOrderNarration());
    }
    @NonNull
    @Override
    public TrackOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches row views itself; the
        // parent is still passed so the row's layout params are applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.track_order_list_row, parent, false);
        return new TrackOrderViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindOrder((TrackOrderAdapter.TrackOrderViewHolder) holder,position);
    }
    public class TrackOrderViewHolder extends RecyclerView.ViewHolder{
        TextView dateView,narrationView;
        public TrackOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView   = itemView.findViewById(R.id.dateView);
            narrationView = itemView.findViewById(R.id.narrationView);

        }
    }
}
