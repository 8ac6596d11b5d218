/*
 * Shows a grid of bill-payment categories and opens the matching payment screen for a tapped item.
 * initTitle reads "itemName" from the Intent. For the BBPS recharge label it sets the title and
 * builds the grid from ServiceCatalog. For premium services it only sets the title, so the grid
 * stays empty. Mobile and DTH open their own screens; every other listed category goes to
 * UtilityBillPaymentBavActivity with a fixed numeric code, its label and server 1.
 */
package com.dornevia.digitalservices.activity.utilitybill

import app.adapter.BbpsServiceAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.dornevia.digitalservices.activity.utilitybill.bav.UtilityBillPaymentBavActivity
import com.dornevia.digitalservices.data_repo.ServiceCatalog
import com.dornevia.digitalservices.pojos.BbpsServiceItemModel
import app.ui.binding.MainContentBinding
import app.options.BillCategory
import app.options.ServiceCategory

class ViewAllItemsActivity() : AppCompatActivity() {

    lateinit var binding: MainContentBinding
    private val context: Context by lazy { this }

    private val activity by lazy { this }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainContentBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // The header's leading icon forwards to the back dispatcher, so it behaves like the system
        // back action.
        binding.header.leadingIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.header.trailingIcon.visibility = View.VISIBLE
        initTitle()
    }

    private fun initTitle() {
        intent?.let { intent ->
            intent.getIntExtra("itemID", 0)
            val serviceName = intent.getStringExtra("itemName")

            // No else branch: a missing or unknown itemName leaves the default header text and no
            // list.
            when (serviceName) {
                ServiceCategory.BBPS_RECHARGE.label -> {
                    loadBbpsList()
                    setTitle("Recharge & BillPayment")
                }
                ServiceCategory.PREMIUM_SERVICES.label -> {
                    setTitle("Premium Service")
                }
            }
        }
    }

    private fun setTitle(titleName: String) {
        binding.header.primaryText.text = titleName
    }

    /**
     * The adapter starts empty and is attached with a three-column grid before the catalog list is
     * pushed through updateItems.
     */
    private fun loadBbpsList() {
        val adapter = BbpsServiceAdapter(
            context,
            ArrayList(), // Initially submit an empty list
            object : BbpsServiceAdapter.BbpsServiceItemClickListener {
                override fun onItemClick(item: BbpsServiceItemModel) {
                    // Each branch passes a fixed code plus the category's label as "op"; the Gas
                    // branch passes toString() of the category instead of its label.
                    when (item.name) {
                        BillCategory.MOBILE -> openMobileRecharge()

                        BillCategory.DTH -> startActivity(Intent(context, DthServicesActivity::class.java))

                        BillCategory.ELECTRICITY -> openPaymentCategory(4, BillCategory.ELECTRICITY.label)

                        BillCategory.INSURANCE -> openPaymentCategory(7, BillCategory.INSURANCE.label)

                        BillCategory.WATER -> openPaymentCategory(12, BillCategory.WATER.label)

                        BillCategory.GAS -> openPaymentCategory(6, BillCategory.GAS.toString())

                        BillCategory.MUNICIPALITY -> openPaymentCategory(10, BillCategory.MUNICIPALITY.label)

                        BillCategory.LANDLINE -> openPaymentCategory(8, BillCategory.LANDLINE.label)

                        BillCategory.MOBILE_POSTPAID -> openPaymentCategory(11, BillCategory.MOBILE_POSTPAID.label)

                        BillCategory.LPG_GAS -> openPaymentCategory(9, BillCategory.LPG_GAS.label)

                        BillCategory.DATA_CARD -> openPaymentCategory(32, BillCategory.DATA_CARD.label)

                        BillCategory.DIGITAL_VOUCHER -> openPaymentCategory(33, BillCategory.DIGITAL_VOUCHER.label)

                        BillCategory.TRAFFIC_CHALLAN -> openPaymentCategory(34, BillCategory.TRAFFIC_CHALLAN.label)

                       BillCategory.BROADBAND-> openPaymentCategory(1, BillCategory.BROADBAND.label)

                        BillCategory.CABLE -> openPaymentCategory(2, BillCategory.CABLE.label)

                        BillCategory.EMI -> openPaymentCategory(5, BillCategory.EMI.label)

                        BillCategory.FASTAG -> openPaymentCategory(32, BillCategory.FASTAG.label)

                        BillCategory.CABLE_TV -> openPaymentCategory(22, BillCategory.CABLE_TV.label)

                        BillCategory.Prepaid -> openPaymentCategory(31, BillCategory.Prepaid.label)

                        BillCategory.DTH_BV -> openPaymentCategory(30, BillCategory.DTH_BV.label)
                    }
                }
            })

        // The adapter and layout manager are set before items arrive, so updateItems fills a grid
        // that is already attached.
        binding.footer.recyclerView.setAdapter(adapter)
        binding.footer.recyclerView.setLayoutManager(
            GridLayoutManager(
                context,
                3
            )
        )

        val bbpsList: ArrayList<BbpsServiceItemModel> = ServiceCatalog.getBbpsServices()
        Log.d("HomeFragment", "prepareBbpsList: Item count = ${bbpsList.size}")
        adapter.updateItems(bbpsList)
    }

    /**
     * All category taps route through the primary server path, so `server` is always 1 here.
     */
    private fun openPaymentCategory(code: Int, category: String) {
        openPrimaryServerPayment(code, category)
    }

    /**
     * Mobile recharge gets its own screen with id 1 and a fixed name instead of the category code
     * path.
     */
    private fun openMobileRecharge() {
        val intent = Intent(context, MobileRechargeActivity::class.java)
        intent.putExtra("id", 1)
        intent.putExtra("name", "mobile recharge")
        startActivity(intent)
    }

    /**
     * Sends the category under "op", its numeric code under "code" and the server choice under
     * "server" to the payment screen.
     */
    private fun openBbpsPayment(code: Int, category: String, server: Int) {
        val billPayment = Intent(context, UtilityBillPaymentBavActivity::class.java)
        billPayment.putExtra("op", category)
        billPayment.putExtra("code", code)
        billPayment.putExtra("server", server)
        startActivity(billPayment)

    }

    /**
     * Fixes the server value at 1 for every category opened through openPaymentCategory.
     */
    private fun openPrimaryServerPayment(code: Int, category: String) {
        openBbpsPayment(code, category, 1)
    }
}
