/*
 * Shows the service categories loaded from local JSON as a three-column grid. Categories named
 * "Insurance" and "POSP" are left out. Tapping "M-Bazaar" only shows a toast. Tapping any other
 * category opens ServiceItemsActivity with that category attached. The view is inflated through
 * the binding in onCreateView, and the list is built in onViewCreated, so the binding exists
 * before the adapter is set on it.
 */
package com.dornevia.digitalservices.fragments

import adapters.ServiceCategoryAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.ServiceItemsActivity
import com.dornevia.digitalservices.data_repo.JsonLoader
import com.dornevia.digitalservices.pojos.ServiceCategoryModel
import app.ui.binding.FrameItemBinding
import app.helpers.ToastHelper

class MBazaarFragment : Fragment(R.layout.frame_item) {

    lateinit var binding: FrameItemBinding
    lateinit var hostActivity: Activity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrameItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns early if the fragment is no longer attached, since requireActivity and
        // requireContext below would throw otherwise.
        if (!isAdded) return

        hostActivity = requireActivity()

        loadServiceCategories()
    }

    private fun loadServiceCategories() {
        try {
            val listMBazaar = JsonLoader.loadMBazaarCategories(requireContext())
            val listMBazaarUpdate = arrayListOf<ServiceCategoryModel>()
            // Insurance and POSP are not offered in this section
            for (i in listMBazaar) {
                // These are exact, case-sensitive name matches, so a category spelled differently
                // stays in the list.
                if (i.name != "Insurance" && i.name != "POSP") {
                    listMBazaarUpdate.add(i)
                }
            }
            val adapter = ServiceCategoryAdapter(
                requireContext(),
                listMBazaarUpdate,
                object : ServiceCategoryAdapter.CategoryClickListener {
                    override fun onCategoryClick(category: ServiceCategoryModel) {
                        // This name is matched exactly. Such a category stays in the grid but
                        // opens no screen.
                        if (category.name == "M-Bazaar") {
                            ToastHelper.showAppToast("Coming Soon")
                        } else {
                            val intent = Intent(requireContext(), ServiceItemsActivity::class.java)
                            intent.putExtra("category", category)
                            intent.putExtra("image", 1)
                            intent.putExtra("key", 1)
                            startActivity(intent)
                        }
                    }
                })

            binding.includedPrice.recyclerView.adapter = adapter
            binding.includedPrice.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("exception", e.message.toString())
        }
    }
}
