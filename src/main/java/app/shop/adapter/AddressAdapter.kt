/*
 * Shows saved addresses as one text block per row and hands a tapped address back to the hosting
 * screen. onBindViewHolder builds the display string from the AddressData fields. The click
 * listener captures both the address and that same string, so the host receives the text the user
 * saw along with the mode value passed at construction. A tap reaches the host only when the
 * context is an OrderConfirmationPageActivity; with any other context it does nothing.
 */
package app.shop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.commerce.OrderConfirmationPageActivity
import com.lantetor.m2cbazaar.store.pojos.AddressData

class AddressAdapter(
    private val context: Context,
    private val addresses: List<AddressData>,
    private val mode: Int
) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.select_btn)
        val addressText: TextView = itemView.findViewById(R.id.address_txt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(
            LayoutInflater.from(context).inflate(R.layout.key_value_layout, parent, false)
        )
    }

    override fun getItemCount(): Int = addresses.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addresses[position]
        val name = address.fullName
        val mobile = address.mobileNo
        val pinCode = address.pinCode
        val fullAddress = address.address1 + ", " + address.address2 + ", "
        val secondLine = address.address2
        val landMark = address.landMark
        val state = address.state
        // City and state share one line and the pin code moves to the next, e.g. city "Agra",
        // state "UP", pin "282001" gives "Agra, UP,\n282001".
        val cityLine = address.city + ", " + address.state + ",\n" + address.pinCode
        // The block has four newline-separated parts: name, both address lines each followed by a
        // comma, landmark, then the city line.
        val displayText = "$name\n$fullAddress\n$landMark\n$cityLine"

        holder.addressText.text = displayText

        holder.addressText.setOnClickListener { view ->
            onAddressClick(address, displayText, view)
        }
    }

    /**
     * Routing depends only on the context's type; the view argument is not read.
     */
    private fun onAddressClick(address: AddressData, displayText: String, view: View) {
        if (context is OrderConfirmationPageActivity) {
            context.onAddressSelected(mode, address, displayText)
        }
    }
}
