/*
 * Lists boarding points passed in as arguments and stores the tapped point's bpId in a view model
 * shared with the host activity. newInstance packs the list into a Bundle, and onCreate unpacks it
 * and fetches the activity-scoped view model. onCreateView then inflates the layout and binds the
 * list to an adapter whose click callback writes the selection.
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

class BoardingFragment : Fragment() {

    companion object {
        /**
         * onCreate reads the list only from arguments under this same key, so building the
         * fragment any other way leaves boardingTimes unset and makes onCreateView throw.
         */
        fun newInstance(boardingTimes: ArrayList<BusPoint>): BoardingFragment {
            val fragment = BoardingFragment()
            val args = Bundle()
            args.putSerializable("boardingTimes", boardingTimes)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var recyclerView: RecyclerView
    private lateinit var sharedViewModel: BusViewModel
    private lateinit var boardingTimes: ArrayList<BusPoint>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so other fragments of that activity share this
        // BusViewModel and see the selection.
        sharedViewModel = ViewModelProvider(requireActivity()).get(BusViewModel::class.java)

        arguments?.let {
            @Suppress("UNCHECKED_CAST")
            boardingTimes = it.getSerializable("boardingTimes") as ArrayList<BusPoint>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.lobi_bl_dl_pl_pnt_lay, container, false)
        recyclerView = view.findViewById(R.id.boarding_points_list)

        Log.d("BoardingFragment", "Boarding Times: $boardingTimes")

        // Set up RecyclerView
        setupRecyclerView(boardingTimes)
        return view
    }

    private fun setupRecyclerView(boardingTimeList: ArrayList<BusPoint>) {
        val busPointAdapter = BusPointAdapter(boardingTimeList) { busPoint ->
            selectBoardingPoint(busPoint)
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = busPointAdapter
        recyclerView.setHasFixedSize(true)
    }

    /**
     * Only the id is stored, not the whole BusPoint, and a repeat tap writes the same id again.
     */
    private fun selectBoardingPoint(busPoint: BusPoint) {
        sharedViewModel.selectedBoardingPointId.let {
            // Update the LiveData with the selected boarding point ID
            it.value = busPoint.bpId
        }

    }
}
