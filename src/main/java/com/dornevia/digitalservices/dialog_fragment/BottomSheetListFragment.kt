package com.dornevia.digitalservices.dialog_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import databinding.ListBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lists the items given to newInstance and hands the tapped one to the host as the fragment result
 * named by requestKey (the item under "item"). Both are kept in the arguments, so a sheet restored
 * after rotation still lists the items and delivers the pick.
 */
class BottomSheetListFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(requestKey: String, items: List<String>) = BottomSheetListFragment().apply {
            arguments = Bundle().apply {
                putString("requestKey", requestKey)
                putStringArrayList("items", ArrayList(items))
            }
        }
    }

    private val items: List<String> get() = requireArguments().getStringArrayList("items").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListBinding.inflate(inflater, container, false)

        binding.listView.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            items
        )

        binding.listView.setOnItemClickListener(::handleItemClick)

        return binding.root
    }

    private fun handleItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The position indexes items directly because the adapter lists the same items in order.
        parentFragmentManager.setFragmentResult(
            requireArguments().getString("requestKey")!!,
            Bundle().apply { putString("item", items[position]) }
        )
        dismiss()
    }
}
