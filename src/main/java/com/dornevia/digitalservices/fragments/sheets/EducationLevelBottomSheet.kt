package com.dornevia.digitalservices.fragments.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.ItemKeyValue
import listadapters.EducationLevelAdapter

/**
 * Shows the items given to newInstance. Picking one hands it to the host as the fragment result
 * "selection" (the item under "item", the caller's key under "key") and then closes the sheet. The
 * title, items and key are kept in the arguments, so a sheet restored after rotation still shows
 * them and delivers the pick.
 */
class EducationLevelBottomSheet : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(key: String, title: String, educationLevelList: ArrayList<ItemKeyValue>) =
            EducationLevelBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("key", key)
                    putString("title", title)
                    putSerializable("items", educationLevelList)
                }
            }
    }

    private val title get() = requireArguments().getString("title")
    @Suppress("UNCHECKED_CAST")
    private val educationLevelList get() = requireArguments().getSerializable("items") as List<ItemKeyValue>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog adds the returned view to its own window.
        return inflater.inflate(R.layout.education_level_bottom_sheet, container, false).also {
            val recyclerView = it.findViewById<RecyclerView>(R.id.recyclerView)
            val heading = it.findViewById<TextView>(R.id.bottomSheetTitle)
            heading.text = title
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = EducationLevelAdapter(educationLevelList) { item ->
                handleItemSelected(item)
            }
        }
    }

    /**
     * The result is set before dismiss(), while the sheet is still attached to its fragment manager.
     */
    private fun handleItemSelected(item: ItemKeyValue) {
        parentFragmentManager.setFragmentResult("selection", Bundle().apply {
            putString("key", requireArguments().getString("key"))
            putSerializable("item", item)
        })
        dismiss()
    }

}
