/*
 * Lists micro-ATM orders, one card per MAtmOrderListData, with labelled text for order number,
 * date, value, quantity, status and buyer details. bindOrder builds each label string from the
 * order's getters and sets it. It then wires the action button to ask the hosting
 * MAtmOrderListActivity to open tracking for that order. The adapter reaches the activity only
 * through the Context it was given, so inside any other Context the button does nothing.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.microatm.MAtmOrderListActivity;
import com.dornevia.digitalservices.pojos.MAtmOrderListData;

import java.util.ArrayList;

public class MAtmOrderAdapter extends RecyclerView.Adapter<MAtmOrderAdapter.MAtmOrderViewHolder> {
    /**
     * Untyped list; each element is cast to MAtmOrderListData when its row is bound.
     */
    private ArrayList orders;
    private Context context;

    public MAtmOrderAdapter(Context context, ArrayList orders){
        this.context = context;
        this.orders = orders;
    }

    /**
     * Inner class; the constructor looks up all eight views once so binding avoids repeated
     * findViewById calls.
     */
    public class MAtmOrderViewHolder extends RecyclerView.ViewHolder{
        TextView orderNoText;
        TextView orderDateText;
        TextView valueText;
        TextView detailsText;
        TextView quantityText;
        RelativeLayout container;
        TextView actionButton;
        TextView statusText;

        public  MAtmOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNoText = itemView.findViewById(R.id.orderNo);
            orderDateText = itemView.findViewById(R.id.orderDate);
            valueText = itemView.findViewById(R.id.orderValue);
            detailsText = itemView.findViewById(R.id.productDetails);
            quantityText = itemView.findViewById(R.id.quantity);
            container = itemView.findViewById(R.id.mainContainer);
            actionButton = itemView.findViewById(R.id.actionButton);
            statusText = itemView.findViewById(R.id.status);
        }
    }

    public void bindOrder(@NonNull MAtmOrderAdapter.MAtmOrderViewHolder orderViewHolder, int position){
        MAtmOrderListData order = (MAtmOrderListData) orders.get(position);

        String quantity = "Quantity : "+order.getQuantity();
        String orderNo = "Order No : "+order.getOrderno();
        String orderData = "Order Date : "+order.getOrderDate();
        // Pairs are joined with " | " and the newline puts the address on a second line, e.g.
        // "Name : A | Mobile : 1 " then "Address : B | Pincode : 2".
        String productDetails =  "Name : "+order.getName() + " | Mobile : "+order.getMobileNo()
                +" \nAddress : "+order.getAddress()+" | Pincode : "+order.getPinCode();
        // Prefixes the rupee sign; the value is appended exactly as the getter returns it, with no
        // number formatting.
        String orderValue = "₹ "+order.getOrderValue();

        orderViewHolder.statusText.setText(order.getOrder_Status());
        orderViewHolder.valueText.setText(orderValue);
        orderViewHolder.quantityText.setText(quantity);
        orderViewHolder.orderNoText.setText(orderNo);
        orderViewHolder.orderDateText.setText(orderData);
        orderViewHolder.detailsText.setText(productDetails);

        // Each bind sets a new listener in place of the old one, so a recycled button always opens
        // the order this call captured.
        orderViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instanceof check keeps the cast from failing when the adapter runs in
                // another Context; the tap is then ignored.
                if(context instanceof MAtmOrderListActivity){
                    ((MAtmOrderListActivity)context).openOrderTracking(order);
                }
            }
        });

    }

    @NonNull
    @Override
    public MAtmOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View orderitem =  LayoutInflater.from(context).inflate(R.layout.recycler_item_m_order_list, parent, false);
        return new MAtmOrderViewHolder(orderitem);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MAtmOrderViewHolder holder, int position) {
        bindOrder(holder, position);
    }
}
