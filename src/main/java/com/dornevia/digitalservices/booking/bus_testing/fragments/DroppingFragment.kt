/*
 * Lists dropping points passed in as arguments and stores the tapped point's bpId in a view model
 * shared with the host activity. newInstance packs the list into a Bundle, and onCreate unpacks it
 * and fetches the activity-scoped view model. onCreateView then inflates its layout and binds the
 * list to an adapter whose click callback writes the selection into selectedDroppingPointId.
 */
package com.dornevia.digitalservices.booking.bus_testing.fragments

import adapters.BusPointAdapter
import viewmodels.BusViewModel
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.booking.bus_testing.pojo.BusPoint

class DroppingFragment : Fragment() {

    companion object {
        /**
         * onCreate reads the list only from arguments under the droppingTimes key, so a fragment
         * built without this factory leaves droppingTimes unset and onCreateView throws.
         */
        fun newInstance(droppingTimes: ArrayList<BusPoint>): DroppingFragment {
            val fragment = DroppingFragment()
            val args = Bundle()
            args.putSerializable("droppingTimes", droppingTimes)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var recyclerView: RecyclerView
    private lateinit var sharedViewModel: BusViewModel
    private lateinit var droppingTimes: ArrayList<BusPoint>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity scope gives this fragment the same BusViewModel as BoardingFragment in that
        // activity, so both selections land in one object.
        sharedViewModel = ViewModelProvider(requireActivity()).get(BusViewModel::class.java)

        arguments?.let {
            @Suppress("UNCHECKED_CAST")
            droppingTimes = it.getSerializable("droppingTimes") as ArrayList<BusPoint>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.lobi_dl_dl_pl_pnt_lay, container, false)
        recyclerView = view.findViewById(R.id.boarding_points_list)

        Log.d("DroppingFragment", "Dropping Times: $droppingTimes")

        // Set up RecyclerView
        setupRecyclerView(droppingTimes)
        return view
    }

    private fun setupRecyclerView(droppingTimeList: ArrayList<BusPoint>) {
        val busPointAdapter = BusPointAdapter(droppingTimeList) { busPoint ->
            selectDroppingPoint(busPoint)
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = busPointAdapter
        recyclerView.setHasFixedSize(true)
    }

    /**
     * Only the bpId is kept, and tapping the same point again writes the same value.
     */
    private fun selectDroppingPoint(busPoint: BusPoint) {
        sharedViewModel.selectedDroppingPointId.let {
            // Update the LiveData with the selected dropping point ID
            it.value = busPoint.bpId
        }

    }
}
