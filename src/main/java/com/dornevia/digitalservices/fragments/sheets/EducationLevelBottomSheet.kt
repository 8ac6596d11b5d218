/*
 * Shows a bottom sheet with a heading and a vertical list of key-value items, all passed in
 * through the constructor and read when the view is built. Tapping an item hands it to the
 * caller's callback and then closes the sheet.
 */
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

class EducationLevelBottomSheet(
    private val title: String,
    private val educationLevelList: List<ItemKeyValue>,
    private val onItemSelected: (ItemKeyValue) -> Unit
) : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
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
     * The callback runs before dismiss, so the caller gets the chosen item before the sheet
     * closes. A single tap both reports the item and closes the sheet.
     */
    private fun handleItemSelected(item: ItemKeyValue) {
        onItemSelected.invoke(item)
        dismiss()
    }

}
