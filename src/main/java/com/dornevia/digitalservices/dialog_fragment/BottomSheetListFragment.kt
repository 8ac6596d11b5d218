/*
 * Shows a bottom sheet listing strings, reports the tapped string to a listener and then closes.
 * Call setItems and setListener before the view is created. onCreateView builds the adapter from
 * the list held at that moment, so a later setItems does not change the rows shown.
 */
package com.dornevia.digitalservices.dialog_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import databinding.ListBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetListFragment : BottomSheetDialogFragment() {

    interface ItemListener {
        fun onItemSelected(item: String)
    }

    private var listener: ItemListener? = null
    /**
     * Stays empty if setItems is never called, giving a sheet with no rows.
     */
    private var items: List<String> = emptyList()

    fun setItems(items: List<String>) {
        this.items = items
    }

    fun setListener(listener: ItemListener?) {
        this.listener = listener
    }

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
        // position indexes the list the adapter was built on. With no listener, a tap only
        // dismisses the sheet.
        listener?.onItemSelected(items[position])
        dismiss()
    }
}
