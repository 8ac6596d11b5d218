/*
 * Shows a payment screen for a UPI payee parsed from the "upi" argument, then sends a transfer
 * once the user confirms with a PIN. onViewCreated parses the payee address and name into fields,
 * fills the views and wires the button to PasswordInputActivity through an activity-result
 * launcher. The returned PIN reaches onPasswordResult, which validates the amount and payee and
 * calls transferMoney to post an encrypted request through StoreViewModel. The reply arrives in
 * the observer from observeTransferResult, which opens the receipt or shows a failure dialog.
 * upiId and name are the state shared between parsing and sending.
 */
package com.dornevia.digitalservices.dmr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.avatarfirst.avatargenlib.AvatarGenerator
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import databinding.SendMoneyUpiBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.network.ApiClient
import org.json.JSONException
import org.json.JSONObject
import app.helper.PreferenceStore
import session.SessionStore
import app.store.viewmodel.StoreViewModel
import java.util.Locale
import java.util.StringTokenizer

class SendMoneyUpiFragment : Fragment() {

    lateinit var binding: SendMoneyUpiBinding
    lateinit var activity: Activity
    lateinit var tvPersonUpi: TextView
    lateinit var tvPersonName: TextView
    lateinit var btnMoneyTransfer: Button
    lateinit var tvSendAmount: TextView
    lateinit var tvAvailableBal: TextView
    private val mainScope = ApiClient.memberService
    private val stage=1
    private var name=""
    private var upiId=""
    /**
     * Holds the "="-split pieces of whichever token contains "@"; stays empty when none does,
     * leaving upiId blank.
     */
    private var info: Array<String> = arrayOf()
    /**
     * Assigned in onViewCreated and used by launchPasswordInput, so the button's click handler
     * relies on onViewCreated having run to its end.
     */
    private lateinit var someActivityResultLauncher: ActivityResultLauncher<Intent>
    lateinit var sendMoneyViewModel: StoreViewModel
    private var transactionPassword=""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SendMoneyUpiBinding.inflate(inflater, container, false)
        val view = binding.root
        activity=requireActivity()
        return view
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendMoneyViewModel = ViewModelProvider(this).get(StoreViewModel::class.java)
        tvPersonUpi = view.findViewById(R.id.tvPersonUpi)
        tvPersonName = view.findViewById(R.id.tvPersonName)
        btnMoneyTransfer = view.findViewById(R.id.btnMoneyTransfer)
        tvSendAmount = view.findViewById(R.id.tvSendAmount)
        tvAvailableBal=view.findViewById(R.id.tvAvailableBal)
        val t1="Wallet Balance : "+requireContext().resources.getString(R.string.rupee_symbol)+" "+PreferenceStore.getSavingBalance(context)
        tvAvailableBal.text=t1
        val tsText = view.findViewById<TextView>(R.id.tsText)
        val instruction = """
            ${getString(R.string.settlement_instructions)}
            Balance Available to Settlement : ${PreferenceStore.getCommissionWallet(context)}
            """.trimIndent()
        tsText.text = instruction
        val bundle = arguments
        if (bundle != null) {
            val upi = bundle.getString("upi")
            Log.d("upi", "" + upi)
                // Split the UPI ID into its components
                val s = StringTokenizer(upi, "&")
                val s1 = s.nextToken()

                val s2 = s.nextToken()
                val part3 = if (s.hasMoreTokens()) s.nextToken() else ""
                if (s1.contains("@")) {
                    val values = s1.split("=".toRegex()).toTypedArray()
                    info = values
                } else if (s2.contains("@")) {
                    val values = s2.split("=".toRegex()).toTypedArray()
                    info = values
                } else if (part3.contains("@")) {
                    val values = part3.split("=".toRegex()).toTypedArray()
                    info = values
                }
                // Each piece overwrites the label and upiId, so the last piece wins: "abc@bank" in
                // the example.
                for (part in info) {
                    val a = "Upi Id : $part"
                    tvPersonUpi.text = a

                    // Process the UPI ID
                    upiId=part
                }
                // Split the name component and extract the name
                val nameField = arrayOf(s1, s2, part3).firstOrNull { it.substringAfter("?").startsWith("pn=") } ?: s2
                // The name token is the first whose text after "?" (the whole token when it has no
                // "?") starts with "pn=", else s2; "pn=John%20Doe" splits into ["pn",
                // "John%20Doe"].
                val name = nameField.split("=".toRegex()).toTypedArray()
                // Every piece is written in turn, so the final piece decides name, the label and
                // the avatar; the "pn" key is written first and then replaced.
                for (part2 in name) {
                    var part2 = part2

                    // Check if it contains "%20"
                    if (part2.contains("%20")) {
                        part2 = part2.replace("%20", " ")
                    }

                    // Convert to uppercase
                    val b = "Name : $part2"
                    tvPersonName.text = b.uppercase(Locale.getDefault())

                    // Process the name
                    this.name=part2
                    // The avatar label is the first character, "J" in the example, or empty when
                    // the piece is empty.
                    val letter = part2.take(1)
                    val drawable = AvatarGenerator.AvatarBuilder(requireContext())
                        .setLabel(letter)
                        .build()
                    val rndBtn = view.findViewById<ImageView>(R.id.rnd_btn)
                    rndBtn.setImageDrawable(drawable)
                }
        }
        btnMoneyTransfer.setOnClickListener{ launchPasswordInput() }

        // Bound to viewLifecycleOwner, so results stop arriving once this view is destroyed.
        observeTransferResult()
        someActivityResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult -> onPasswordResult(result) }



    }

    /**
     * Only Code "200" counts as success; any other code shows the reply's message, and a body that
     * is not JSON shows a toast.
     */
    private fun observeTransferResult() {
        sendMoneyViewModel.resultSource.observe(viewLifecycleOwner) { res ->
            res.onSuccess { value ->
                try {
                    val responseJson = JSONObject(value)
                    val code = responseJson.optString("Code")
                    val message = responseJson.optString("message")
                    if (code == "200") {
                        // The session is cleared before the receipt opens with the raw reply under
                        // "json", and this activity finishes so back does not return to the form.
                        SessionStore.clear(requireContext())
                        
                        val intent =
                            Intent(context, MoneyTransferReceiptActivity::class.java)
                        intent.putExtra("json", value)
                        startActivity(intent)
                        requireActivity().finish()
                    } else {
                        showAlertDialog(
                            3,
                            "failure",
                            message,
                            false) { }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ToastHelper.showAppToast("Unable to Proceed")
                }
            }
            // Failures carried by the Result itself, as opposed to a non-200 code, surface only as
            // a toast with the throwable's message or a fallback text.
            res.onFailure { throwable ->
                ToastHelper.showAppToast(throwable.message ?: "Something went wrong")
            }
        }
    }

    /**
     * Checks run in order: a RESULT_OK with data, then a non-empty amount, then a parsed address
     * and name; transferMoney runs only when all pass.
     */
    private fun onPasswordResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val data = result.data
        if (resultCode == Activity.RESULT_OK && data != null) {
            val responseData: String = data.getStringExtra("keyName").toString()
            transactionPassword=responseData
            val amount = tvSendAmount.text.toString()
            if (amount.isNotEmpty()) {
                if (upiId.length != 0 && name.length != 0) {
                    transferMoney(transactionPassword, amount)
                }else{
                    // An empty address or name means the payment string gave no payee, so OK
                    // finishes the whole activity rather than just closing the dialog.
                    showAlertDialog(4,"Oops...!","Upi not found...try again",false){ requireActivity().finish() }
                }
            }else{
                showAlertDialog(4,"Required...!","Amount can't be empty",false){ }
            }
        } else {
            showAlertDialog(4,"Error","Transaction password required..!",false){ }
            Log.d("Result dataq", "no data")
        }
    }

    private fun launchPasswordInput() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        someActivityResultLauncher.launch(intent)
    }

    /**
     * Non-cancelable, so it closes only through its buttons: OK calls callback(true), and with
     * showNegativeButton, Cancel shows a toast and calls callback(false).
     */
    fun showAlertDialog(
        tag: Int,
        title: String,
        message: String,
        showNegativeButton: Boolean = false,
        callback: (Boolean) -> Unit) {

        val builder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_status_anim)
            .setPositiveButton("OK", R.drawable.status_connected) { dialog, _ ->
                dialog.dismiss()
                callback(true)
            }

        if (showNegativeButton) {
            builder.setNegativeButton("Cancel", R.drawable.ic_menu_close_clear_cancel) { dialog, _ ->
                ToastHelper.showToast(requireContext(), "Cancelled !")
                dialog.dismiss()
                callback(false)
            }
        }

        val dialog = builder.build()
        dialog.show()
    }
    private fun transferMoney(transpass: String, tAmount: String) {
        val url = "https://api.service.example/api/Masters/V1_UPI_Direct_Ver2"
        val memberId = PreferenceStore.getMemberId(context)
        // Falls back to the stored member name when the remark field is empty.
        val remark = binding.etRemark.text.toString()
            .takeIf { it.isNotEmpty() }
            ?: PreferenceStore.getMemberName(requireContext())

        // Values come from parsing (upiId, name), stored preferences and the PIN prompt.
        val params = mapOf(
            "Acn" to upiId,
            "Beneficiary_Name" to name,
            "MemberId" to memberId,
            "TransferAmount" to tAmount,
            "TransactionPassword" to transpass,
            "Remark" to remark
        )

        // Nothing is returned here; the screen reacts to the reply only through the resultSource
        // observer set up in observeTransferResult.
        sendMoneyViewModel.requestStore(url, RequestEncryptor.buildEncryptedBody(params))
    }
}
