/*
 * Lists bus points in a RecyclerView: each row shows a point's time, name and address, and a tap
 * on the whole row calls onClick with the point bound to that row. The list is the one passed at
 * construction, and the adapter has no method to change it.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.booking.bus_testing.pojo.BusPoint

/**
 * Rows of boarding or dropping points (time, name, address); a tap hands the point to onClick.
 */
class BusPointAdapter(
    private val points: ArrayList<BusPoint>,
    private val onClick: (BusPoint) -> Unit
) : RecyclerView.Adapter<BusPointAdapter.PointViewHolder>() {

    class PointViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.pointTime)
        val nameView: TextView = itemView.findViewById(R.id.pointName)
        val addressView: TextView = itemView.findViewById(R.id.pointAddress)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointViewHolder =
        PointViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bus_point_item, parent, false))

    override fun onBindViewHolder(holder: PointViewHolder, position: Int) {
        // Only time, bpName and address are read, so the same adapter serves boarding and dropping
        // lists alike.
        val point = points[position]
        holder.timeView.text = point.time
        holder.nameView.text = point.bpName
        holder.addressView.text = point.address
        holder.itemView.setOnClickListener { onClick(point) }
    }

    override fun getItemCount(): Int = points.size
}
