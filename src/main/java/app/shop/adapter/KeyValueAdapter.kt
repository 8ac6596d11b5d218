/*
 * Shows id-name pairs as tappable text rows and reports the picked entry back to the screen that
 * hosts the list. Rows use the same layout as the address list and display only the name. On a
 * tap, the host's type decides the callback: the order confirmation screen gets a payment-mode
 * choice, the add-address screen gets an id and a name, and the package category screen gets the
 * whole KeyValue. Each callback also receives the mode value given at construction.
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
import com.dornevia.digitalservices.mc_bazaar.packages.PackageCategoryActivity
import com.dornevia.digitalservices.mc_bazaar.store.commerce.AddAddressActivity
import com.dornevia.digitalservices.mc_bazaar.store.commerce.OrderConfirmationPageActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue

class KeyValueAdapter(
    private val context: Context,
    private val items: List<KeyValue>,
    private val mode: Int
) : RecyclerView.Adapter<KeyValueAdapter.KeyValueViewHolder>() {

    class KeyValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.select_btn)
        val labelText: TextView = itemView.findViewById(R.id.address_txt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueViewHolder {
        return KeyValueViewHolder(
            LayoutInflater.from(context).inflate(R.layout.key_value_layout, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    /**
     * The listener stores the position, not the item, so a tap reads items[position] from the list
     * at that moment.
     */
    override fun onBindViewHolder(holder: KeyValueViewHolder, position: Int) {
        holder.labelText.text = items[position].name

        holder.labelText.setOnClickListener { view ->
            onKeyValueClick(position, view)
        }
    }

    /**
     * The type checks run in order and at most one matches; a host of any other type ignores the
     * tap.
     */
    private fun onKeyValueClick(position: Int, view: View) {
        if (context is OrderConfirmationPageActivity) {
            context.onPaymodeSelected(mode, items[position].id, items[position].name)
        } else if (context is AddAddressActivity) {
            context.onItemSelected(mode, items[position].id, items[position].name)
        } else if (context is PackageCategoryActivity) {
            context.selectCategory(mode, items[position])
        }
    }
}
