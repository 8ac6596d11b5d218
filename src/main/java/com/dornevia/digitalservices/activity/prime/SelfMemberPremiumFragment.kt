/*
 * Shows a premium-membership upgrade screen whose price is kept in PreferenceStore, fetched from
 * the dashboard service only when nothing is stored yet. onViewCreated assigns the shared activity
 * field, may start that fetch, fills the texts and shows a GST breakdown of the stored price. The
 * upgrade button opens a confirmation dialog, then startUpgrade posts an encrypted request. A
 * response Code of "200" lets the result dialog open SplashScreenActivity and finish the host
 * activity. The activity field must be set before any loading overlay, dialog or callback runs,
 * since each of them reads it.
 */
package com.dornevia.digitalservices.activity.prime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.network.ApiClient
import com.dornevia.digitalservices.R
import databinding.FragmentSelfMemberPremiumBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SelfMemberPremiumFragment : Fragment() {
    lateinit var activity: Activity
    lateinit var binding: FragmentSelfMemberPremiumBinding
    private val logTag = MemberPremiumActivity::class.java.simpleName

    private val apiService = ApiClient.instance.getMemberService()
    /**
     * Holds "₹" only until onViewCreated replaces it with the currency_symbol string resource;
     * other classes can read it but only this fragment can change it.
     */
    var currencySymbol = "₹"
        private set
    /**
     * Shows the overlay and fetches the dashboard for the stored member id asynchronously; both
     * callback paths hide the overlay again.
     */
    private fun loadPremiumAmount(){
        LoadingOverlay.showLoading(activity)
        val memberid = PreferenceStore.getMemberId(requireContext())

        val call = apiService.getMlmDashboardById(memberid)
        call.enqueue(createCallback())
    }

    /**
     * Reads the first object of the "Table" array, shows its PremiumAmount and stores it so the
     * dialog and breakdown can reuse it. optDouble gives NaN for a missing key, so the stored text
     * can be "NaN"; a value of 1180 is stored as "1180.0". An empty JSON object is skipped, and a
     * missing or empty Table only prints the JSONException.
     */
    private fun createCallback() = object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            LoadingOverlay.hideLoading(activity)
            if (response.isSuccessful) {
                // string() consumes the body, so it is read once into this variable.
                val responsebody = response.body()?.string()
                if (responsebody != null) {
                    Log.d(logTag,"res: $responsebody")
                    try {
                        val jsonobject = JSONObject(responsebody)
                        if (jsonobject.length() != 0)
                        {
                            val table = jsonobject.getJSONArray("Table").getJSONObject(0)
                            table.optDouble("SavingBalance")
                            val balance = table.optDouble("SavingBalance").toString()
                            val premiumamount = table.optDouble("PremiumAmount").toString()
                            val amountText = "Amount = $currencySymbol $premiumamount"
                            binding.tvAmount.text = amountText
                            // The stored text is what later checks against "" and what
                            // getAmountBreakdown parses.
                            PreferenceStore.setPremiumAmount(requireContext(),premiumamount)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    ToastHelper.showAppToast("unable to fetch data")
                }
            } else {
                // Handle error (e.g., non-2xx response code)
                Log.d(logTag,"code: ${response.body()}")
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            LoadingOverlay.hideLoading(activity)

            // Handle failure (e.g., network issues)
            Log.d(logTag,"failure: ${t.message}")
        }
    }

    // Function to show a dialog for upgrading to premium
    private fun upgradeToPremium(membertype: String, view: View) {
        val title = "Upgrade to $membertype...!"
        // Uses the stored amount as it stands, which is an empty string if the fetch has not
        // finished.
        val msg = "you will charged $currencySymbol ${PreferenceStore.getPremiumAmount(requireContext())}"
        showDialog(title, msg, positiveBtnTitle = "Do..it !", showNegativeButton = true, onPositiveClicked = { it ->
            if (it) {
                // Runs only on the positive button; Cancel passes false, so nothing is sent.
                startUpgrade("0")
            }
        })
    }
    // Function to show a dialog with a positive and optionally negative button
    private fun showDialog(
        title: String,
        message: String,
        positiveBtnTitle: String = "OK",
        showNegativeButton: Boolean = false,
        tag: Int = 0,
        onPositiveClicked: (Boolean) -> Unit
    ) {
        // The dialog cannot be cancelled, so the user has to press a button, and onPositiveClicked
        // runs with true or false depending on the button.
        val builder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_login_anim)
            // positive button with its icon
            .setPositiveButton(positiveBtnTitle, R.drawable.dialog_positive_icon) { dialog, which ->
                onPositiveClicked.invoke(true)
                dialog.dismiss()
            }

        if (showNegativeButton) {
            // Dismisses first and then reports false, so callers can tell a cancel apart from a
            // confirm.
            builder.setNegativeButton("Cancel", R.drawable.dialog_negative_icon) { dialog, which ->
                ToastHelper.showAppToast("Cancelled !")
                dialog.dismiss()

                onPositiveClicked.invoke(false)
            }
        }

        val dialog = builder.build()

        dialog.show()
    }
    // ActivityResultLauncher for handling activity results
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPaymentResult(result)

        }
    /**
     * Only RESULT_OK is handled; any other result code is ignored without a message.
     */
    private fun onPaymentResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A returned keyName extra is passed on to startUpgrade; without it an error dialog
            // with a no-op action is shown.
            val keyname = result.data?.getStringExtra("keyName")
            if (keyname != null) {
                // upgrade using trans password
                startUpgrade(keyname)
            } else {
                showDialog("Error","Transaction password required..!",
                    onPositiveClicked = { })
                // Handle case where keyName is not provided
                Log.d("Result dataq", "no data")
            }
        }
    }

    /**
     * Treats the stored amount as GST-inclusive at 18%, so the base is total / 1.18. For example,
     * 1180 gives a base of 1000.00, GST of 180.00 and a total of 1180.00. Text that cannot be
     * parsed, including an empty string, falls back to one line with the raw value.
     */
    private fun getAmountBreakdown() {
        val rawAmount = PreferenceStore.getPremiumAmount(requireContext())
        // currency symbol string
        val symbol = requireContext().resources.getString(R.string.currency_symbol)

        try {
            val totalAmount = rawAmount.toDouble()
            val gstRate = 18.0
            val baseAmount = totalAmount / (1 + gstRate / 100)

            val baseAmountFormatted = String.format("%.2f", baseAmount)
            val baseText = "Amount = $symbol $baseAmountFormatted"

            val finalGst = String.format("%.2f" ,totalAmount - baseAmount)

            val gstText = "GST (${gstRate.toInt()}%) = $symbol $finalGst"

            val totalAmountFormatted = String.format("%.2f" ,totalAmount)
            val totalText = "Total = $symbol $totalAmountFormatted"

            val breakdown = "$totalText\n( $baseText\n$gstText )"

            binding.tvAmount.text = breakdown

        } catch (e: NumberFormatException) {
            // Fallback if parsing fails
            binding.tvAmount.text = "Amount = $symbol $rawAmount"
        }
    }

    // Function to initiate upgrade process
    private fun startUpgrade(transP : String) {
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed. Network, parsing and JSON errors all end in the catch block,
        // which shows the exception message as a toast.
        lifecycleScope.launch {
            try {
                LoadingOverlay.showLoading(requireActivity())

                val payload = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(requireContext())
                )

                // Only the member id goes into the encrypted body.
                val encryptedBody = RequestEncryptor.buildEncryptedBody(payload)

                val response = ApiClient.instance.getMemberService().postRawPayloadWithUrl(
                    url = "https://api.service.example/api/Masters/V1_UpgradeToMember_Ver2",
                    request = encryptedBody
                )
                LoadingOverlay.hideLoading(requireActivity())
                if (response.isSuccessful)
                {
                    val result = response.body()?.string() ?: ""
                    // An empty or missing body shows "no data found" instead of parsing.
                    if (result.isNotEmpty())
                    {
                        val jsonObject = JSONObject(result)
                        val msg = jsonObject.optString("message")
                        val status = jsonObject.optString("status")

                        // on success the dialog leads back to the splash screen
                        val onStatus: (status: Boolean) -> Unit = if (jsonObject.optString("Code") == "200") ::navigateToSplash else { _ -> }
                        showDialog(status,msg,
                            onPositiveClicked = {
                                onStatus.invoke(it)
                            })
                    }else ToastHelper.showAppToast("no data found")
                }else ToastHelper.showAppToast(response.code().toString())
            }catch (e: Exception)
            {
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * The flag is ignored. Finishing the host activity after starting the splash keeps the user
     * from coming back to this screen.
     */
    private fun navigateToSplash(ok : Boolean){
        startActivity(Intent(requireContext(), SplashScreenActivity::class.java))
        activity.finish()
    }

    //------------------- Lifecycle events & base functions ----------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentSelfMemberPremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isAdded) {
            // Must run before loadPremiumAmount, because the overlay and callback read the
            // lateinit field and would throw if it were unset.
            activity = requireActivity()
        }
        currencySymbol = requireContext().resources.getString(R.string.currency_symbol)

        // An empty stored amount means no price is cached yet, so only then is it fetched.
        if (PreferenceStore.getPremiumAmount(requireContext()) == "")
        {
            // load upgrade amount and set
            loadPremiumAmount()
        }
        val membertype = PreferenceStore.getMemberType(requireContext())
        val htitle = requireContext().resources.getString(R.string.app_name) + "\n$membertype"
        val btitle = "Upgrade To $membertype"

        // Set UI text according to membertype

        binding.tvTitle.text = htitle
        binding.btnUpgrade.text = btitle
        binding.tvBenefits.text = "Unlock your potential growth with exciting benefits\n\nIncrease your Recharge & Bill Payments Service & Reward Points."
        binding.tvServices.text = "Get Access of All Premium Services like Free PANCard, Voter ID, Aadhar Update , Aadhar Center , E-Sharm and much more services on your one click."
        binding.tvNote.text = "Membership can't be cancelled..!\nAmount Paid for Retailer or Distrcit Head is non-refundable\n*Tnc Applied"

        // Runs at once on the cached value. On a first visit that value is still empty, so the
        // fallback line is shown until the fetch callback replaces it with the single-line amount.
        getAmountBreakdown()



        // Set upgrade button click listener
        binding.btnUpgrade.setOnClickListener { it ->
            upgradeToPremium(membertype,it)
        }
    }

}
