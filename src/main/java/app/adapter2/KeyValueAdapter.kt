/*
 * Shows each KeyValue's name in a row inflated from cardview_items and passes taps on that name to
 * the caller's OnKeyValueClickListener. onBindViewHolder hands off to bindItem, which sets the
 * text and installs a click handler that calls handleClick. The position sent with each tap is the
 * constructor's fixed value, not the tapped row's index, so every row reports the same number.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue

class KeyValueAdapter(
    private val context: Context,
    private val items: ArrayList<KeyValue>,
    private val position: Int,
    private val listener: OnKeyValueClickListener
) : RecyclerView.Adapter<KeyValueAdapter.KeyValueViewHolder>() {

    interface OnKeyValueClickListener {
        fun onKeyValueSelected(item: KeyValue, position: Int)
    }

    class KeyValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.tv_name)

        fun getNameView(): TextView = nameView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.cardview_items, parent, false)
        return KeyValueViewHolder(view)
    }

    override fun onBindViewHolder(holder: KeyValueViewHolder, index: Int) {
        bindItem(holder, index)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun bindItem(holder: KeyValueViewHolder, index: Int) {
        // The item is read once here and captured by the click lambda, so a tap delivers the item
        // that was at this index when the row was last bound.
        val item = items[index]
        holder.getNameView().text = items[index].name
        holder.getNameView().setOnClickListener {
            handleClick(item, it)
        }
    }

    private fun handleClick(item: KeyValue, view: View) {
        // Sends the position given at construction, whatever row was tapped; the clicked view is
        // not used.
        listener.onKeyValueSelected(item, position)
    }
}
