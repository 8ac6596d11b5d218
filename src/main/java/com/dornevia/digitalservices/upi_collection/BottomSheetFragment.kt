/*
 * Shows a payment bottom sheet for a UPI collection. It displays a QR image and an amount from a
 * JSON payload, opens UPI apps on request and asks the server whether the transaction has
 * completed. onCreateView sets mContext and the binding and starts a two-minute countdown;
 * onViewCreated then reads the arguments into otpRefId and paymentLink, wires the buttons and
 * schedules the first status check. pollRunnable on the main-thread handler calls validateUpiTxn
 * every ten seconds, and the retry button calls it too; both send the current otpRefId. A "200"
 * response, the close button or the end of the countdown dismisses the sheet and calls the
 * listener's onDismissed.
 */
package com.dornevia.digitalservices.upi_collection

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.helper.DialogHelper
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.ui.binding.DialogButtonsBinding
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BottomSheetFragment : BottomSheetDialogFragment() {


    /**
     * Stays null unless setListener is called. Every place that notifies uses a safe call, so a
     * dismissal without a listener notifies no one.
     */
    private var listener: ActionListener? = null

    /**
     * Set in onCreateView. onViewCreated and validateUpiTxn read it, so neither may run before the
     * view is created.
     */
    lateinit var mContext: Context
    lateinit var binding: DialogButtonsBinding
    private lateinit var countdownTextView: TextView
    /**
     * Created and started in onCreateView. onDestroyView cancels it, which relies on onCreateView
     * having run first.
     */
    private lateinit var countdownTimer: CountDownTimer
    /**
     * Starts as the "title" argument and is replaced by txn_id when the JSON payload parses;
     * optString gives an empty string when txn_id is absent. This value is sent as otp_refid.
     */
    private var otpRefId: String = ""
    private var clientTxnId: String = ""
    private var paymentLink: String = ""

    /**
     * The runnable is first posted with this delay, so the first check happens ten seconds after
     * onViewCreated, not at once.
     */
    private val pollIntervalMs: Long = 10_000L

    /**
     * Uses the main looper, so pollRunnable runs on the UI thread, where viewLifecycleOwner may be
     * read.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Re-checks the UPI transaction status at a fixed interval
    private val pollRunnable = object : Runnable {
        override fun run() {
            validateUpiTxn()
            // Reschedules itself every 10 s. It keeps running until a completed payment or
            // onDestroyView removes it.
            handler.postDelayed(this, pollIntervalMs)
        }
    }


    interface ActionListener {
        fun onDismissed()
    }

    companion object {
        /**
         * Packs the arguments that onViewCreated reads back, so the keys must match there. The
         * JSON is stored as a string and parsed again on the other side.
         */
        fun newInstance(
            imageUrl: String,
            title: String,
            jsonData: JSONObject
        ): BottomSheetFragment {
            return BottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString("image_url", imageUrl)
                    putString("title", title)
                    putString("json_data", jsonData.toString())
                }
            }
        }
    }

    fun setListener(listener: ActionListener) {
        this.listener = listener
    }

    private fun launchUpiPayment(view: View) {

        Log.d("pLink", paymentLink)
        if (paymentLink.isNullOrBlank()) {
            Toast.makeText(requireContext(), "Invalid payment information", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val upiUri = Uri.parse(paymentLink)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = upiUri
                addCategory(Intent.CATEGORY_DEFAULT)
                setPackage(null)
            }

            val pm = requireContext().packageManager
            val resInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

            // Filter out browsers but keep UPI apps
            val filteredApps = resInfoList.filter { resolveInfo ->
                val packageName = resolveInfo.activityInfo.packageName
                // An app is kept if its package name contains one of these entries or contains
                // none of the browser words. For example, "com.android.chrome" is dropped, while
                // any handler that is not a browser passes even if it is not listed.
                val isUpiApp = listOf(
                    "com.google.android.apps.nbu.paisa.user", // Google Pay
                    "net.one97.paytm", // Paytm
                    "com.phonepe.app", // PhonePe
                    "in.org.npci.upiapp", // BHIM
                    "com.whatsapp", // WhatsApp (with UPI)
                    "com.amazon.mShop.android.shopping", // Amazon Pay
                    "in.amazon.mShop.android.shopping",
                    "com.bankofbaroda.upi",
                    "com.icici.bank.omnichannel",
                    "com.axis.mobile",
                    "com.sbi.upi",
                    "com.freecharge.android",
                    "com.mobikwik_new"
                ).any { packageName.contains(it) }

                // Exclude browser apps
                val isBrowser = listOf("chrome", "browser", "firefox", "opera").any {
                    packageName.contains(it)
                }

                isUpiApp || !isBrowser
            }

            // The filtered list only decides whether the chooser opens. The chooser is built from
            // the same intent, so it shows whatever the system resolves for that intent.
            if (filteredApps.isNotEmpty()) {
                startActivity(Intent.createChooser(intent, "Pay with UPI"))
            } else {
                Toast.makeText(
                    requireContext(),
                    "No UPI payment apps found. Please install a UPI app.",
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            // Failures in URI parsing, in activity lookup or in startActivity end here with a
            // generic toast.
            Log.e("PaymentFlow", "Error launching payment: ${e.message}")
            Toast.makeText(requireContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Dismisses first and then tells the listener, the same order used after a confirmed success
     * and when the countdown ends.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
        listener?.onDismissed()
    }

    /**
     * Runs one extra check right away and leaves the ten-second schedule unchanged.
     */
    private fun onRetryClicked(view: View) {
        validateUpiTxn()
    }

    private fun validateUpiTxn() {

        val endpoint = "V1_ValidateUPIQRTxnApp_Ver2"

        // Requests run in the view's scope, so one in flight is cancelled when the view goes away,
        // as pollRunnable is removed then.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {

                // Sends the stored member id with otpRefId. If no txn_id was parsed, the reference
                // sent is an empty string.
                val body = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(mContext),
                    "otp_refid" to otpRefId
                )
                Log.d("validateUPIQRTxnApp", body.toString())
                val requestBody = RequestBodyFactory.toRequestBody(body)

                val response = ApiClient.memberService
                    .postToEndpoint(endpoint, requestBody)

                // Response handling, dialogs and handler calls run on the main thread.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A missing body is treated as empty and ends in the "No Data Found"
                        // toast.
                        val responseBody = response.body()?.string() ?: ""
                        Log.d("validateUPIQRTxnApp1", "API Response: ${responseBody}")

                        if (responseBody.isNotEmpty()) {

                            try {
                                val json = JSONObject(responseBody)

                                val code = json.optString("Code")
                                val msg = json.optString("Message")
                                // Only Code "200" is acted on. Any other code leaves polling
                                // running, so the next tick checks again.
                                if(code == "200"){

                                    // When the check came from pollRunnable, run() has already
                                    // reposted itself before this coroutine resumes, so this
                                    // removal cancels that pending tick.
                                    handler.removeCallbacks(pollRunnable)
                                    Log.d("otpRefID", otpRefId)
                                    DialogHelper.show(
                                        activity = requireActivity(),
                                        title = "Success",
                                        message = msg,
                                        callback = object : DialogHelper.DialogCallback {
                                            // Dismissal waits for the user to confirm. Cancelling
                                            // the dialog leaves the sheet open with polling
                                            // stopped.
                                            override fun onConfirm() {
                                                dismiss()
                                                listener?.onDismissed()
                                            }

                                            override fun onCancel() {
                                            }
                                        }
                                    )

                                }

                            } catch (e: JSONException) {
                                e.printStackTrace()
                                ToastHelper.showToast(
                                    mContext, "unable to proceed"
                                )
                            }
                        } else {
                            ToastHelper.showAppToast("No Data Found")
                        }

                    } else {
                        Log.e("fetchBalancePassBook", "API Failed: ${response.code()}")
                        ToastHelper.showAppToast(response.code().toString())
                    }
                }
            } catch (e: Exception) {
                // Exceptions from building the request or from the network call land here, and the
                // toast is shown back on the main thread.
                Log.e("fetchBalancePassBook", "Error: ${e.message}")
                withContext(Dispatchers.Main) {
                    ToastHelper.showAppToast("Error: ${e.message}")
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mContext = requireContext()
        binding = DialogButtonsBinding.inflate(inflater, container, false)
        countdownTextView = binding.titleText
        // Counts down two minutes and updates the title text once per second.
        countdownTimer = CountdownTextTimer(120_000, this)
        countdownTimer.start()


        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops both the countdown and any pending poll, so neither touches the view or
        // viewLifecycleOwner after the view is gone.
        countdownTimer.cancel()
        handler.removeCallbacks(pollRunnable)
    }

    /**
     * Keeps a reference to the fragment so it can update the title text and dismiss the sheet. As
     * a nested class it can reach the fragment's private members.
     */
    private class CountdownTextTimer(
        millisInFuture: Long,
        private val fragment: BottomSheetFragment
    ) : CountDownTimer(millisInFuture, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            // Example: with 95_400 ms left, totalSeconds is 95, which gives 1 minute and 35
            // seconds and formats as "01:35".
            val totalSeconds = millisUntilFinished / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            val formatted = String.format("%02d:%02d", minutes, seconds)
            fragment.countdownTextView.text = formatted
        }

        override fun onFinish() {
            // The sheet is dismissed and the listener is notified.
            fragment.dismissAllowingStateLoss()
            fragment. listener?.onDismissed()
            fragment.countdownTextView.text = "00:00"
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageUrl = arguments?.getString("image_url")
        otpRefId = arguments?.getString("title").toString()
        val jsonStr = arguments?.getString("json_data")
        // A missing or malformed json_data gives null here. The amount, QR and payment link are
        // then skipped, paymentLink stays empty, and the pay button shows the invalid-payment
        // toast.
        val jsonData = try {
            JSONObject(jsonStr)
        } catch (_: Exception) {
            null
        }
        if (imageUrl != null) {
            Glide.with(mContext).load(imageUrl).into(binding.closeIcon)
        }
        if (jsonData != null) {
            val amount = jsonData.optString("Amount")

            val txnId = jsonData.optString("txn_id")
            val clientTxn = jsonData.optString("client_txn_id")
            val paymentLinkUrl = jsonData.optString("payment_link")
            val qrUrl = jsonData.optString("qr")


            // Loads into the same view as image_url, so the QR takes the place of that image.
            Glide.with(requireContext())
                .load(qrUrl)
                .into(binding.closeIcon)
            binding.messageText.text = "Amount : ₹$amount"
            otpRefId = txnId
            clientTxnId = clientTxn
            paymentLink = paymentLinkUrl
        }

        // Setup button click listeners
        binding.negativeButton.setOnClickListener {
            launchUpiPayment(it)
        }
        binding.iconImage.setOnClickListener {
            onCloseClicked(it)
        }
        binding.positiveButton.setOnClickListener {
            onRetryClicked(it)
        }

        // Starts the polling cycle, which keeps rescheduling itself until a "200" result or
        // onDestroyView removes it.
        handler.postDelayed(pollRunnable, pollIntervalMs)
    }


}
