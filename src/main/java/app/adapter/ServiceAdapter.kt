/*
 * Displays a fixed list of services, each as an icon and a title, and calls the supplied lambda
 * with the service the user taps.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.Service

class ServiceAdapter(
    private val services: List<Service>,
    private val onItemClick: (Service) -> Unit
) : RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder>() {

    /**
     * The two child views are looked up once when the holder is created, so binding only has to
     * set their content.
     */
    class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.serviceImage)
        val title: TextView = itemView.findViewById(R.id.serviceText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_service, parent, false)
        return ServiceViewHolder(view)
    }

    override fun getItemCount(): Int = services.size

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val service = services[position]
        holder.icon.setImageResource(service.iconRes)
        holder.title.text = service.title
        // Each bind replaces the click listener, so a recycled row reports the service it now
        // shows.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(service)
        }
    }
}
