/*
 * Shows a list of cities in a RecyclerView: submitList stores the list and asks for a full rebind,
 * getItemCount and onBindViewHolder read that stored list, and each row's tap passes its city to
 * the callback given at construction.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.booking.SourceCityData

/**
 * Rows of bus cities (name and state); submitList replaces the rows, a tap hands the city to
 * onCityClick.
 */
class CityAdapter(
    private val onCityClick: (SourceCityData.Data.City) -> Unit
) : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until submitList is called.
     */
    private var cities: List<SourceCityData.Data.City> = emptyList()

    class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.cityName)
        val stateView: TextView = itemView.findViewById(R.id.cityState)
    }

    /**
     * Keeps the given list itself, not a copy; notifyDataSetChanged then redraws every row because
     * no per-row changes are worked out.
     */
    fun submitList(newCities: List<SourceCityData.Data.City>) {
        cities = newCities
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder =
        CityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.city_item, parent, false))

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val city = cities[position]
        holder.nameView.text = city.name
        holder.stateView.text = city.state
        // The lambda captures the city bound here, so a recycled row always reports the city of
        // its latest bind.
        holder.itemView.setOnClickListener { onCityClick(city) }
    }

    override fun getItemCount(): Int = cities.size
}
