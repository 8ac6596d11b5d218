/*
 * Collects a customer loan lead in a form and sends it to the member service. Typed fields are
 * read as text, while choice fields open a bottom sheet whose pick comes back as the "selection"
 * fragment result. applySelection then shows the label, stores the item's id in a matching code
 * field and, for some keys, switches which sections are visible. The button runs
 * validateAndConfirm, which stops at the first gap, then a confirmation dialog leads through
 * onSubmitConfirmed to submitLead, which logs every value and enqueues the request. The reply ends
 * in a success dialog that closes the activity, a failure dialog, or a toast.
 */
package com.dornevia.digitalservices.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.binding.RegistrationFormBinding
import com.google.android.material.shape.ShapeAppearanceModel
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.fragments.sheets.EducationLevelBottomSheet
import com.dornevia.digitalservices.pojos.ItemKeyValue
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helper.PreferenceStore
import app.helpers.NetworkAddressProvider
import app.helpers.ToastHelper
import app.network.ApiClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The layout is inflated through the Fragment constructor, so onViewCreated only binds the view
 * that already exists.
 */
class CustomerLoanLeadFragment : Fragment(R.layout.view_registration_form) {
    /**
     * Assigned in onViewCreated; reading it earlier throws, and every handler here assumes it is
     * set.
     */
    lateinit var binding: RegistrationFormBinding

    /**
     * Each code holds the id of the item picked from its sheet. Every list numbers its items from
     * 1, so 0 means nothing picked yet, and the checks in validateAndConfirm test for that 0. The
     * ids, not the labels, are what get submitted.
     */
    private var genderCode: Int = 0
    private var householdCode: Int = 0
    private var residenceTypeCode: Int = 0
    private var educationCode: Int = 0
    private var netbankingCode: Int = 0
    private var communicationCode: Int = 0
    private var employmentCode: Int = 0
    private var salaryModeCode: Int = 0
    private var haveBusinessCode: Int = 0
    private var regTypeCode: Int = 0
    private var turnoverCode: Int = 0
    private var yearsCode: Int = 0
    private var companyTypeCode: Int = 0
    private var natureCode: Int = 0
    private var grossProfitCode: Int = 0
    private var professionalTypeCode: Int = 0

    /**
     * Both are filled once per view creation and shown in input1 and input2.
     */
    private var dateTime: String = ""
    private var ipAddress: String = ""

    /**
     * Gives the local time as yyyy-MM-dd HH:mm:ss; Locale.US keeps the digits and separators in
     * ASCII whatever the device locale.
     */
    fun currentDateTime(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
    }

    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bind wraps the view inflated from the constructor's layout and gives typed access to its
        // inputs.
        binding = RegistrationFormBinding.bind(view)

        // The back arrow goes through the activity's back dispatcher, so registered back callbacks
        // run as they would for a system back press.
        binding.imageView.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        dateTime = currentDateTime()
        // The consent date and IP are later read back from input1 and input2, so what is sent is
        // what those fields show at submit time.
        ipAddress =  NetworkAddressProvider.getIpAddress(requireContext())

        binding.titleView.text = "Loan Lead Request"
        binding.input1.setText(dateTime)
        binding.input2.setText(ipAddress)

        // The business section starts hidden, and only an employment status pick in applySelection
        // shows it.
        binding.contentLayout.visibility = View.GONE

        setupCardShape()

        // The picker writes the birth date into input3 as yyyy-MM-dd.
        binding.input3.setOnClickListener { showDatePicker() }

        binding.button.setOnClickListener { validateAndConfirm() }

        // Each choice field passes its own key string, and applySelection matches on the same
        // strings. A key changed in one place but not the other leaves that pick unapplied.
        binding.input4.setOnClickListener { showSelectionSheet("gender", "Select Gender", genderItems())}
        binding.input5.setOnClickListener { showSelectionSheet("household", "Select Household Income", householdItems()) }
        binding.input6.setOnClickListener { showSelectionSheet("residenceType", "Select Residence Type", residenceTypeItems()) }
        binding.input7.setOnClickListener { showSelectionSheet("education", "Select Education Level", educationItems()) }
        binding.input8.setOnClickListener { showSelectionSheet("netbanking", "Select One", yesNoItems()) }
        binding.input9.setOnClickListener { showSelectionSheet("communication", "Select One", communicationItems()) }
        binding.input10.setOnClickListener { showSelectionSheet("employmentStatus", "Select One", employmentStatusItems()) }
        binding.input11.setOnClickListener { showSelectionSheet("salaryMode", "Select One", salaryModeItems()) }
        binding.input12.setOnClickListener { showSelectionSheet("haveBusinessRegistration", "Select One", yesNoItems()) }
        binding.input13.setOnClickListener { showSelectionSheet("businessRegistrationType", "Select One", registrationTypeItems()) }
        binding.input14.setOnClickListener { showSelectionSheet("businessCurrentTurnover", "Select One", turnoverItems()) }
        binding.input15.setOnClickListener { showSelectionSheet("businessYears", "Select One", yearsItems()) }
        binding.input16.setOnClickListener { showSelectionSheet("businessCompanyType", "Select One", companyTypeItems()) }
        binding.input17.setOnClickListener { showSelectionSheet("businessNature", "Select One", natureItems()) }
        binding.input18.setOnClickListener { showSelectionSheet("businessGrossProfit", "Select One", grossProfitItems()) }
        binding.input19.setOnClickListener { showSelectionSheet("professionalType", "Select One", professionalTypeItems()) }
        // A sheet hands its pick back as the "selection" result, also when it was restored after rotation.
        parentFragmentManager.setFragmentResultListener("selection", viewLifecycleOwner) { _, result ->
            applySelection(result.getString("key")!!, result.getSerializable("item") as ItemKeyValue)
        }
    }

    /**
     * Shared by the netbanking and business registration questions, so for both, 1 means Yes and 2
     * means No. Each click builds a fresh list for the sheet.
     */
    private fun yesNoItems() = arrayListOf(
        ItemKeyValue(1, "Yes"),
        ItemKeyValue(2, "No")
    )

    private fun genderItems() = arrayListOf(
        ItemKeyValue(1, "Male"),
        ItemKeyValue(2, "Female")
    )

    private fun householdItems() = arrayListOf(
        ItemKeyValue(1, "total household income including that of my spouse and children is less than or equal to 300000 per year"),
        ItemKeyValue(2, "total household income including that of my spouse and children is more than or equal to 300000 per year")
    )

    /**
     * Id 1 (Rented) is the value that applySelection and validateAndConfirm test before asking for
     * a monthly rent.
     */
    private fun residenceTypeItems() = arrayListOf(
        ItemKeyValue(1, "Rented"),
        ItemKeyValue(2, "Owned"),
    )

    private fun educationItems() = arrayListOf(
        ItemKeyValue(1, "LESS THAN 10TH"),
        ItemKeyValue(2, "PASSED 10TH"),
        ItemKeyValue(3, "PASSED 12TH"),
        ItemKeyValue(4, "DIPLOMA"),
        ItemKeyValue(5, "GRADUATION"),
        ItemKeyValue(6, "POST GRADUATION"),
        ItemKeyValue(7, "PHD"),
    )

    private fun communicationItems() = arrayListOf(
        ItemKeyValue(1, "SMS"),
        ItemKeyValue(2, "Email"),
        ItemKeyValue(3, "Both")
    )

    /**
     * Id 1 (Salaried) leads to the salaried checks and layout. Ids 2 and 3 both lead to the
     * business section.
     */
    private fun employmentStatusItems() = arrayListOf(
        ItemKeyValue(1, "Salaried"),
        ItemKeyValue(2, "Self employed \u2013 Business"),
        ItemKeyValue(3, "Self employed - Professional")
    )

    private fun salaryModeItems() = arrayListOf(
        ItemKeyValue(1, "NEFT"),
        ItemKeyValue(2, "Cheque"),
        ItemKeyValue(3, "IMPS credit"),
        ItemKeyValue(4, "Cash")
    )

    private fun registrationTypeItems() = arrayListOf(
        ItemKeyValue(1, "GST"),
        ItemKeyValue(2, "Shop & Establishment"),
        ItemKeyValue(3, "Municipal corporation/Mahanagar"),
        ItemKeyValue(4, "Palika Gramapanchayat"),
        ItemKeyValue(5, "Udyog Aadhar"),
        ItemKeyValue(6, "Drugs license/food and drugs control certificate"),
        ItemKeyValue(7, "Other"),
    )

    private fun turnoverItems() = arrayListOf(
        ItemKeyValue(1, "Up to 12 lacs"),
        ItemKeyValue(2, "12-24 lacs"),
        ItemKeyValue(3, "Above 24 lacs")
    )

    private fun yearsItems() = arrayListOf(
        ItemKeyValue(1, "Less than 1 year"),
        ItemKeyValue(2, "1-2 years"),
        ItemKeyValue(3, "More than 2 years")
    )

    private fun companyTypeItems() = arrayListOf(
        ItemKeyValue(1, "Propertiorship"),
        ItemKeyValue(2, "Partnership"),
        ItemKeyValue(3, "Private ltd"),
        ItemKeyValue(4, "Public ltd"),
        ItemKeyValue(5, "Limited liability partnership"),
        ItemKeyValue(6, "Limited liability partnership")
    )

    private fun natureItems() = arrayListOf(
        ItemKeyValue(1, "Manufacturer"),
        ItemKeyValue(2, "Trader/Wholesaler"),
        ItemKeyValue(3, "Premium Retailer"),
        ItemKeyValue(4, "Service provider"),
        ItemKeyValue(5, "Others")
    )

    private fun grossProfitItems() = arrayListOf(
        ItemKeyValue(1, "Up to 1 lacs"),
        ItemKeyValue(2, "1-3 lacs"),
        ItemKeyValue(3, "3-5 lacs"),
        ItemKeyValue(4, "5-8 lacs"),
        ItemKeyValue(5, "8-10 lacs"),
        ItemKeyValue(6, "More than 10 lacs")
    )

    private fun professionalTypeItems() = arrayListOf(
        ItemKeyValue(1, "Auditor/Cost accountant"),
        ItemKeyValue(2, "Doctor/Paramedical"),
        ItemKeyValue(3, "Engineer/Architect"),
        ItemKeyValue(4, "Consultant")
    )

    /**
     * Each call makes a new sheet and shows it on parentFragmentManager, the same manager the
     * listener in onViewCreated watches. The pick therefore comes back later through that
     * listener, not through this method.
     */
    private fun showSelectionSheet(key: String,title: String,itemlist: ArrayList<ItemKeyValue>) {

        val sheet = EducationLevelBottomSheet.newInstance(key, title, itemlist)

        sheet.show(parentFragmentManager, sheet.tag)

    }

    /**
     * Copies a pick into its text field and its code field. For example, choosing Female from the
     * gender sheet puts "Female" in input4 and 2 in genderCode. A key that matches no branch is
     * ignored.
     */
    private fun applySelection(key: String, selected: ItemKeyValue) {
        when (key) {
            "gender" -> {
                binding.input4.setText(selected.value)
                genderCode = selected.id
            }
            "household" -> {
                binding.input5.setText(selected.value)
                householdCode = selected.id
            }
            "residenceType" -> {
                binding.input6.setText(selected.value)
                residenceTypeCode = selected.id
                // The rent field is shown only for code 1 (Rented), and validateAndConfirm asks
                // for rent under the same condition.
                binding.input20.visibility = if (residenceTypeCode == 1) View.VISIBLE else View.GONE
            }
            "education" -> {
                binding.input7.setText(selected.value)
                educationCode = selected.id
            }
            "netbanking" -> {
                binding.input8.setText(selected.value)
                netbankingCode = selected.id
            }
            "communication" -> {
                binding.input9.setText(selected.value)
                communicationCode = selected.id
            }
            "employmentStatus" -> {
                binding.input10.setText(selected.value)
                employmentCode = selected.id
                // Code 1 shows footerLayout and hides contentLayout, and codes 2 and 3 do the
                // reverse. Picks made in a section that is now hidden keep their codes and are
                // still sent.
                binding.footerLayout.visibility = if (employmentCode == 1) View.VISIBLE else View.GONE
                binding.contentLayout.visibility = if (employmentCode == 1) View.GONE else View.VISIBLE
            }
            "salaryMode" -> {
                binding.input11.setText(selected.value)
                salaryModeCode = selected.id
            }
            "haveBusinessRegistration" -> {
                binding.input12.setText(selected.value)
                haveBusinessCode = selected.id
            }
            "businessRegistrationType" -> {
                binding.input13.setText(selected.value)
                regTypeCode = selected.id
            }
            "businessCurrentTurnover" -> {
                binding.input14.setText(selected.value)
                turnoverCode = selected.id
            }
            "businessYears" -> {
                binding.input15.setText(selected.value)
                yearsCode = selected.id
            }
            "businessCompanyType" -> {
                binding.input16.setText(selected.value)
                companyTypeCode = selected.id
            }
            "businessNature" -> {
                binding.input17.setText(selected.value)
                natureCode = selected.id
            }
            "businessGrossProfit" -> {
                binding.input18.setText(selected.value)
                grossProfitCode = selected.id
            }
            "professionalType" -> {
                binding.input19.setText(selected.value)
                professionalTypeCode = selected.id
            }
        }
    }

    /**
     * Builds the card's corners starting from an empty ShapeAppearanceModel, so the two corners
     * not set here keep that model's defaults.
     */
    private fun setupCardShape() {
        // Two corners of the card get a fixed size of 45
        val shape = ShapeAppearanceModel()
            .toBuilder()
            .setBottomRightCorner(0) { 45.0f }
            .setTopLeftCorner(0) { 45.0f }
            .build()
        binding.card.setShapeAppearanceModel(shape)

    }

    /**
     * Opens on today's date, taken from the device calendar.
     */
    private fun showDatePicker() {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)   // 0..11
        val day = now.get(Calendar.DAY_OF_MONTH)

        // DatePickerDialog reports the month starting from 0, so the callback adds 1. A pick of
        // month 0, day 7 is written with -01-07 after the zero-padded four-digit year.
        DatePickerDialog(requireContext(),
            { _, y, m, d ->
                binding.input3.setText(String.format("%04d-%02d-%02d", y, m + 1, d))
            },
            year, month, day
        ).show()
    }

    /**
     * Reads every field, then runs the checks in order. The first failure shows its toast and
     * returns, so each press gives one message. The confirmation dialog, with Cancel, opens only
     * after every check passes.
     */
    private fun validateAndConfirm() {

        // Read from stored preferences, it may be null and is not checked in this method.
        val memberId = PreferenceStore.getMemberId(requireContext())
        val mobileNumber = binding.input21.text.toString()
        val firstName = binding.input22.text.toString()
        val lastName = binding.input23.text.toString()
        // Gender goes out as its code string, for example "2" for Female, not as the label shown
        // in input4.
        val gender = genderCode.toString()

        val panNumber = binding.input24.text.toString()
        val dob = binding.input3.text.toString()

        val emailId = binding.input25.text.toString()
        val pincode = binding.input26.text.toString()
        val addressLine1 = binding.input27.text.toString()
        val addressLine2 = binding.input28.text.toString()
        val monthlyIncome = binding.input29.text.toString()
        val desiredLoanAmount = binding.input30.text.toString()
        val reseidenceType = binding.input6.text.toString()
        val monthlyRent = binding.input20.text.toString()
        // emi and creditScore are not among the checks, so they may be sent empty.
        val emi = binding.input31.text.toString()
        val educationLevel = binding.input7.text.toString()
        val creditScore = binding.input32.text.toString()

        val netBanking = binding.input8.text.toString()
        val communicationPref = binding.input9.text.toString()
        val consumerConsentDate = binding.input1.text.toString()
        val consumerConsentIp = binding.input2.text.toString()

        val employmentStatus = binding.input10.text.toString()
        val employerName = binding.input33.text.toString()
        val officePincode = binding.input34.text.toString()
        val salaryMode = binding.input11.text.toString()

        val professionalEmi = binding.input35.text.toString()

        // Typed fields are tested only with isEmpty, so any non-empty text passes, whatever its
        // format.
        if (mobileNumber.isEmpty()) { ToastHelper.showAppToast("Mobile number is required");return}
        if (firstName.isEmpty()) { ToastHelper.showAppToast("First name is required"); return }
        if (lastName.isEmpty()) { ToastHelper.showAppToast("Last name is required"); return }
        // Fields filled from a bottom sheet are checked by their code. Typed fields are checked by
        // their text.
        if (genderCode == 0) { ToastHelper.showAppToast("select gender"); return }

        if (panNumber.isEmpty()) { ToastHelper.showAppToast("PAN number is required"); return }
        if (dob.isEmpty()) { ToastHelper.showAppToast("Date of Birth is required");return   }

        if (emailId.isEmpty()) { ToastHelper.showAppToast("Email ID is required"); return }
        if (pincode.isEmpty()) { ToastHelper.showAppToast("Pincode is required"); return}
        if (addressLine1.isEmpty()) { ToastHelper.showAppToast("Address Line 1 is required");return }
        if (addressLine2.isEmpty()) { ToastHelper.showAppToast("Address Line 2 is required"); return}
        if (monthlyIncome.isEmpty()) { ToastHelper.showAppToast("Monthly Income is required"); return}
        if (householdCode == 0) { ToastHelper.showAppToast("Household Income is required"); return}
        if (desiredLoanAmount.isEmpty()) { ToastHelper.showAppToast("Desired Loan Amount is required"); return}
        if (residenceTypeCode == 0) { ToastHelper.showAppToast("Residence Type is required"); return}
        // Rent is required only when Rented was picked. For Owned, the rent text is still sent as
        // it stands, empty or not.
        if (residenceTypeCode == 1) {
            if (monthlyRent.isEmpty()) { ToastHelper.showAppToast("Monthly Rent is required"); return}
        }
        if (educationCode == 0) {ToastHelper.showAppToast("select education level");return  }
        if (netbankingCode == 0) {ToastHelper.showAppToast("select prefer netbanking");return  }
        if (communicationCode == 0) { ToastHelper.showAppToast("select Communication Preferences");return }

        // A status must be picked before either branch below applies.
        if (employmentCode == 0) {ToastHelper.showAppToast("select Employment Status");return  }
        // Salaried requires employer name, office pincode and salary mode. The business fields are
        // then not checked.
        if (employmentCode == 1) {
            if (employerName.isEmpty()) { ToastHelper.showAppToast("Employer Name is required"); return}
            if (officePincode.isEmpty()) { ToastHelper.showAppToast("Office Pincode is required"); return}
            if (salaryModeCode == 0) { ToastHelper.showAppToast("select Salary Mode");return }
        }
        // Any status other than 1 (codes 2 and 3) shows the business section. Every field here,
        // business and professional alike, must be filled for both codes. The selection checks
        // test the codes, so a label shown without its code still fails.
        if (employmentCode != 1) {
            if (haveBusinessCode == 0) { ToastHelper.showAppToast("Business Registration status is required"); return}
            if (regTypeCode == 0) { ToastHelper.showAppToast("Business Registration Type is required"); return}
            if (turnoverCode == 0) { ToastHelper.showAppToast("Business Current Turnover is required"); return}
            if (yearsCode == 0) { ToastHelper.showAppToast("Business Years is required"); return}
            if (companyTypeCode == 0) { ToastHelper.showAppToast("Business Company Type is required"); return}
            if (natureCode == 0) { ToastHelper.showAppToast("Business Nature is required"); return}
            if (grossProfitCode == 0) { ToastHelper.showAppToast("Business Gross Profit is required"); return}
            if (professionalTypeCode == 0) { ToastHelper.showAppToast("Professional Type is required"); return}
            if (professionalEmi.isEmpty()) { ToastHelper.showAppToast("Professional EMI is required"); return}
        }

        // Text values are captured now, when the button is pressed. The selection codes other than
        // gender are read from the fields again when the dialog is answered.
        showDialog("Confirmation", "Want to submit the lead of customer loan", true) { confirmed ->
            onSubmitConfirmed(memberId, mobileNumber, firstName, lastName, gender, panNumber, dob, emailId, pincode, addressLine1,
                addressLine2, monthlyIncome, desiredLoanAmount, monthlyRent, emi, creditScore, consumerConsentDate, consumerConsentIp, employerName,
                officePincode, professionalEmi, confirmed)
        }
    }

    /**
     * setCancelable(false) keeps back presses and outside taps from closing the dialog, so the
     * buttons are the way to answer it. OK passes true to the callback and Cancel passes false.
     */
    private fun showDialog(
        title: String,
        message: String,
        showNegativeButton: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        val dialogBuilder = MaterialDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK", R.drawable.alert_ok_button_bg) { dialog, _ ->
                dialog.dismiss()
                callback.invoke(true)
            }

        // Without the flag, only OK exists, as for the response dialogs, and the callback can only
        // receive true.
        if (showNegativeButton) {
            dialogBuilder.setNegativeButton("Cancel", R.drawable.alert_cancel_button_bg) { dialog, _ ->
                ToastHelper.showToast(requireContext(), "Cancelled !")
                dialog.dismiss()
                callback.invoke(false) // negative clicked
            }
        }

        dialogBuilder.build().show()
    }

    /**
     * Receives the dialog's answer. False (Cancel) does nothing and leaves the form as it was for
     * edits. True converts each selection code to a string and hands everything to submitLead.
     */
    private fun onSubmitConfirmed(
        memberId: String?,
        mobileNumber: String,
        firstName: String,
        lastName: String,
        gender: String,
        panNumber: String,
        dob: String,
        emailId: String,
        pincode: String,
        addressLine1: String,
        addressLine2: String,
        monthlyIncome: String,
        desiredLoanAmount: String,
        monthlyRent: String,
        emi: String,
        creditScore: String,
        consumerConsentDate: String,
        consumerConsentIp: String,
        employerName: String,
        officePincode: String,
        professionalEmi: String,
        confirmed: Boolean
    ) {
        if (confirmed) {
            // memberId is forced to non-null here, so a missing stored id throws before any
            // request is made.
            submitLead(
                memberId!!, mobileNumber, firstName, lastName, gender, panNumber, dob, emailId, pincode, addressLine1,
                addressLine2, monthlyIncome, householdCode.toString(), desiredLoanAmount, residenceTypeCode.toString(),
                monthlyRent, emi, educationCode.toString(), creditScore, netbankingCode.toString(),
                communicationCode.toString(), consumerConsentDate, consumerConsentIp, employmentCode.toString(),
                employerName, officePincode, salaryModeCode.toString(), haveBusinessCode.toString(),
                regTypeCode.toString(), turnoverCode.toString(), yearsCode.toString(), companyTypeCode.toString(),
                natureCode.toString(), grossProfitCode.toString(), professionalTypeCode.toString(), professionalEmi
            )
        }
    }

    /**
     * Passes the values on in a fixed order that must match the parameters of
     * submitCustomerLoanLead. Every one is a String, so the compiler would not catch two swapped
     * arguments.
     */
    private fun submitLead(
        memberId: String, mobileNumber: String, firstName: String, lastName: String, gender: String,
        pan: String, dob: String, email: String,
        pincode: String, addressLine1: String, addressLine2: String,
        monthlyIncome: String, household: String, desiredLoanAmount: String, residenceType: String,
        monthlyRent: String, emi: String, educationalLevel: String, creditScore: String,
        preferNetBanking: String, communicationPreferences: String, consumerConsentDate: String,
        consumerConsentIp: String, employmentStatus: String, employerName: String,
        officePincode: String, salaryMode: String, haveBusinessRegistration: String,
        businessRegistrationType: String, businessCurrentTurnover: String, businessYears: String,
        businessCompanyType: String, businessNature: String, businessGrossProfit: String,
        professionalType: String, professionalEmi: String
    ) {

        // The log entry is written before the request, so it appears even when the call later
        // fails.
        logLeadData(memberId, mobileNumber, firstName, lastName, gender, pan, dob, email, pincode, addressLine1, addressLine2,
            monthlyIncome, household, desiredLoanAmount, residenceType, monthlyRent, emi, educationalLevel, creditScore, preferNetBanking,
            communicationPreferences, consumerConsentDate, consumerConsentIp, employmentStatus, employerName, officePincode,
            salaryMode, haveBusinessRegistration, businessRegistrationType, businessCurrentTurnover, businessYears, businessCompanyType,
            businessNature, businessGrossProfit, professionalType, professionalEmi)

        // enqueue returns at once. Retrofit runs the call in the background and, on Android,
        // delivers onResponse or onFailure on the main thread, where dialogs and toasts can be
        // shown.
        ApiClient.instance.getMemberService()
            .submitCustomerLoanLead(memberId, mobileNumber, firstName, lastName, gender,pan, dob, email,
                pincode, addressLine1, addressLine2, monthlyIncome, household, desiredLoanAmount, residenceType, monthlyRent, emi,
                educationalLevel, creditScore, preferNetBanking, communicationPreferences, consumerConsentDate, consumerConsentIp,
                employmentStatus, employerName, officePincode, salaryMode, haveBusinessRegistration, businessRegistrationType,
                businessCurrentTurnover, businessYears, businessCompanyType, businessNature, businessGrossProfit, professionalType, professionalEmi
            )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // isSuccessful covers only HTTP 2xx. Any other status goes to the toast in the
                    // else branch without the body being read.
                    if (response.isSuccessful) {

                        // string() reads the body to its end and closes it, so it is read once
                        // here. A null body skips to the toast after the elvis operator.
                        response.body()?.string()?.let {

                            try {
                                val json = JSONObject(it)
                                Log.d("customerLoanResponse", it)
                                // The server's own result code is read as a string and compared
                                // with "200", separately from the HTTP status. A missing key gives
                                // an empty string and counts as a failure.
                                val code = json.optString("Code")
                                var msg = json.optString("message")
                                json.optString("status")
                                val title: String
                                val onClick: (Boolean) -> Unit

                                if (code == "200") {
                                    // getJSONObject throws when "data" is absent or is not an
                                    // object. The catch below then logs it and shows a toast
                                    // instead of a dialog.
                                    val data: JSONObject = json.getJSONObject("data")
                                    // For example, a message "Saved" with leadId 17 becomes
                                    // "Saved", then a second line "Lead ID: 17".
                                    msg = "$msg\nLead ID: ${data.optString("leadId")}"
                                    title = "Success"
                                    // OK on success finishes the host activity. The safe call
                                    // skips that when the fragment is no longer attached.
                                    onClick = { confirmed -> if (confirmed) activity?.finish() }
                                } else {
                                    title = "Failure"
                                    // Failure leaves the form open with its values, so the user
                                    // can change them and submit again.
                                    onClick = { }
                                }
                                showDialog(title,msg,false,onClick)
                            } catch (e: Exception) {
                                // Any JSON error ends here, including a body that is not JSON at
                                // all.
                                Log.d("response error : ", "$e")
                                ToastHelper.showAppToast("unable to read response....try again after some time")
                            }
                        } ?: ToastHelper.showAppToast("data not found...try after s")
                    } else {
                        ToastHelper.showAppToast("response failed ....try again after some time")
                    }
                }

                // Called when no HTTP response was received at all, such as when there is no
                // connection.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    ToastHelper.showAppToast("unable to proceed....try again after some time")
                }
            })
    }

    /**
     * Writes every value into one debug log entry under the tag LoanLeadData. trimIndent strips
     * the indentation shared by the raw string's lines, so each line starts at its first label.
     */
    fun logLeadData(
        memberId: String, mobileNumber: String, firstName: String, lastName: String, gender: String,
        pan: String, dob: String, email: String,
        pincode: String, addressLine1: String, addressLine2: String,
        monthlyIncome: String, household: String, desiredLoanAmount: String, residenceType: String,
        monthlyRent: String, emi: String, educationalLevel: String, creditScore: String,
        preferNetBanking: String, communicationPreferences: String, consumerConsentDate: String,
        consumerConsentIp: String, employmentStatus: String, employerName: String,
        officePincode: String, salaryMode: String, haveBusinessRegistration: String,
        businessRegistrationType: String, businessCurrentTurnover: String, businessYears: String,
        businessCompanyType: String, businessNature: String, businessGrossProfit: String,
        professionalType: String, professionalEmi: String
    ) {
        Log.d("LoanLeadData", """
        memberId: $memberId, mobileNumber: $mobileNumber, firstName: $firstName, lastName: $lastName,
        gender: $gender, pan: $pan, dob: $dob, email: $email, pincode: $pincode,
        addressLine1: $addressLine1, addressLine2: $addressLine2, monthlyIncome: $monthlyIncome,
        household: $household, desiredLoanAmount: $desiredLoanAmount, residenceType: $residenceType,
        monthlyRent: $monthlyRent, emi: $emi, educationalLevel: $educationalLevel, creditScore: $creditScore,
        preferNetBanking: $preferNetBanking, communicationPreferences: $communicationPreferences,
        consumerConsentDate: $consumerConsentDate, consumerConsentIp: $consumerConsentIp,
        employmentStatus: $employmentStatus, employerName: $employerName, officePincode: $officePincode,
        salaryMode: $salaryMode, haveBusinessRegistration: $haveBusinessRegistration,
        businessRegistrationType: $businessRegistrationType, businessCurrentTurnover: $businessCurrentTurnover,
        businessYears: $businessYears, businessCompanyType: $businessCompanyType,
        businessNature: $businessNature, businessGrossProfit: $businessGrossProfit,
        professionalType: $professionalType, professionalEmi: $professionalEmi
    """.trimIndent())
    }


}
