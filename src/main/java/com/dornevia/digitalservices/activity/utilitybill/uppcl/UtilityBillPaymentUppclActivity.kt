/*
 * Shows a searchable list of five fixed billers and opens UtilityBillFetchUppclActivity for the
 * one the user picks. onCreate reads the operator extras, wires up the search box and back icon,
 * and then calls loadOperators. loadOperators builds operatorList and hands it to
 * populateProviders, which attaches a new UtilityBillAdapter. The search watcher filters
 * operatorList into searchOperatorList and redraws the list through the same populateProviders.
 * operatorName, operatorCode and serverCode are set once from the intent and are forwarded with
 * every selection; if the "op" extra is absent, a dialog sends the user back to MainActivity.
 */
package com.dornevia.digitalservices.activity.utilitybill.uppcl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter2.UtilityBillAdapter
import app.helper.LoadingOverlay

import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.eservices.UtilityBillData

import dev.shreyaspatil.MaterialDialog.MaterialDialog

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import java.util.Locale

class UtilityBillPaymentUppclActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var backIcon: ImageView

    lateinit var tvTitle: TextView

    lateinit var serviceProviderRecycler: RecyclerView

    lateinit var etSearch: EditText

    /**
     * operatorCode and serverCode stay 0 unless the "op" extra is present. They are then read from
     * the "code" and "server" extras and forwarded unchanged. operatorCode is also the first
     * constructor argument of every biller entry.
     */
    var operatorCode: Int = 0
        private set
    var serverCode: Int = 0
        private set


    /**
     * Defaults to a single space and keeps that value when the "op" extra is missing.
     */
    var operatorName: String = " "
        private set

    /**
     * Assigned only in loadOperators, and loadOperators runs only when the intent carries "op".
     */
    lateinit var operatorList: ArrayList<UtilityBillData>

    /**
     * Replaced with a new list on every text change, including when the text is cleared.
     */
    lateinit var searchOperatorList: ArrayList<UtilityBillData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_recycler_layout)

        context = this
        activity = this

        backIcon = findViewById(R.id.s_r_l_back)
        serviceProviderRecycler = findViewById(R.id.s_r_l_recycler)
        etSearch = findViewById(R.id.s_r_l_et_search)
        tvTitle = findViewById(R.id.s_r_l_tv_title)

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {

                // An empty operatorList returns early, leaving the current adapter in place.
                if (operatorList.isEmpty()) return

                val search = s.toString()

                searchOperatorList = ArrayList()

                // Both sides are lowercased with Locale.ROOT. For example, typing "vvnl" matches
                // the DVVNL, PUVVNL, MVVNL and PVVNL names, so four rows show and KESCO drops out.
                // Clearing the box passes operatorList itself, so all five rows return.
                val newList: ArrayList<UtilityBillData> = if (search.isNotEmpty()) {

                    operatorList.forEach {
                        if (it.biller_name.lowercase(Locale.ROOT)
                                .contains(search.lowercase(Locale.ROOT))
                        )
                            searchOperatorList.add(it)
                    }
                    searchOperatorList

                } else {

                    operatorList

                }

                // Every keystroke builds a fresh adapter rather than updating the existing one.
                populateProviders(newList)
            }

        })

        // The back icon behaves the same as the system back action.
        backIcon.setOnClickListener { onBackPressed() }

        intent.apply {
            if (hasExtra("op")) {
                // If "op" holds no string, getStringExtra yields null and toString turns it into
                // the text "null".
                operatorName = getStringExtra("op").toString()
                // Missing "code" or "server" extras fall back to 0.
                operatorCode = getIntExtra("code", 0)
                serverCode = getIntExtra("server", 0)
                // An "op" value of "X" gives the title "X Operator".
                tvTitle.text = operatorName + " Operator"
                loadOperators()

            } else {
                // Tag 3 makes the OK button open MainActivity and finish this screen.
                showDialog(3, "Info", "Something went wrong...try again later")
            }
        }
    }

    /**
     * Shows the loading overlay, fills the list without any network call, and relies on
     * populateProviders to hide the overlay again.
     */
    private fun loadOperators() {

        LoadingOverlay.showLoading(activity)
        operatorList = ArrayList()

        // The order of these add calls is the order the rows appear on screen.
        val electricityCardItem = UtilityBillData(operatorCode,"663",
            "Dakshinanchal Vidyut Vitran Nigam Limited (DVVNL)(Postpaid and Smart Prepaid Meter Recharge)",
            "Electricity", "Consumer Number","DVVNL","","","")
        operatorList.add(electricityCardItem)
        val electricityCardItem2 = UtilityBillData(operatorCode,"662",
            "Purvanchal Vidyut Vitran Nigam Limited(PUVVNL)(Postpaid and Smart Prepaid Meter Recharge)",
            "Electricity", "Consumer Number","PUVVNL","","","")
        operatorList.add(electricityCardItem2)
        val electricityCardItem3 = UtilityBillData(operatorCode,"664",
            "Madhyanchal Vidyut Vitran Nigam Limited (MVVNL)(Postpaid and Smart Prepaid Meter Recharge)",
            "Electricity", "Consumer Number","MVVNL","","","")
        operatorList.add(electricityCardItem3)
        // KESCO is the only entry that uses "ACCOUNT NO" instead of "Consumer Number".
        val electricityCardItem4 = UtilityBillData(operatorCode,"67",
            "Kanpur Electricity Supply Company Ltd (KESCO)",
            "Electricity", "ACCOUNT NO","KESCO","","","")
        operatorList.add(electricityCardItem4)
        val electricityCardItem5 = UtilityBillData(operatorCode,"615",
            "Paschimachal Vidyut Vitran Nigam Limited (PVVNL)",
            "Electricity", "Consumer Number","PVVNL","","","")
        operatorList.add(electricityCardItem5)

        populateProviders(operatorList)

    }

    // tag 1: confirm/cancel, 2 and 4: plain notice, 3: notice that returns to the main screen
    private fun showDialog(tag: Int, title: String, message: String) {
        // Hides the overlay first so the dialog is not left sitting under the loading screen.
        LoadingOverlay.hideLoading(activity)
        // Dialogs cannot be dismissed by tapping outside or pressing back, except with tag 4.
        var cancelable = false
        val buttonText: String
        val buttonIcon: Int

        // The when is an expression that supplies the builder. An unknown tag hits else and
        // returns with no dialog shown.
        val builder = when (tag) {
            1 -> {
                buttonText = "Confirm"
                buttonIcon = R.drawable.dialog_positive_icon
                val cancelText = "Cancel"
                val cancelIcon = R.drawable.dialog_negative_icon
                // Confirm only dismisses the dialog; Cancel also shows a "Cancelled!" toast.
                MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                    .setPositiveButton(buttonText, buttonIcon) { materialDialog: DialogInterface, which: Int ->
                        materialDialog.dismiss()
                    }.setNegativeButton(cancelText, cancelIcon) { materialDialog: DialogInterface, which: Int ->
                        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
                        materialDialog.dismiss()
                    }
            }

            2 -> {
                buttonText = "Ok"
                buttonIcon = R.drawable.dialog_positive_icon

                MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton(buttonText, buttonIcon) { materialDialog: DialogInterface, which: Int ->
                        materialDialog.dismiss()
                    }
            }

            3 -> {
                buttonText = "Ok"
                buttonIcon = R.drawable.dialog_positive_icon
                MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton(buttonText, buttonIcon) { materialDialog: DialogInterface, which: Int ->
                        materialDialog.dismiss()
                        // Starting MainActivity and then calling finish removes this screen from
                        // the back stack.
                        startActivity(Intent(context, MainActivity::class.java))
                        finish()
                    }
            }

            // This is the only branch where the user can dismiss the dialog freely, and it uses
            // the dismiss animation.
            4 -> {
                cancelable = true
                buttonText = "Ok"
                buttonIcon = R.drawable.dialog_positive_icon
                MaterialDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setAnimation(R.raw.dialog_dismiss_anim)
                    .setPositiveButton(buttonText, buttonIcon) { materialDialog: DialogInterface, which: Int ->
                        materialDialog.dismiss()
                    }
            }

            else -> return
        }

        builder.build().show()

    }

    /**
     * Rebuilds the adapter and layout manager on each call and finishes by hiding the overlay that
     * loadOperators showed.
     */
    fun populateProviders(list: ArrayList<UtilityBillData>) {
        val adapter = UtilityBillAdapter(
            context,
            list,
            object : UtilityBillAdapter.OnUtilityBillClickListener {
                override fun onBillSelected(ubd: UtilityBillData) {
                    // "cls" carries the chosen UtilityBillData itself, so that type must be
                    // Serializable or Parcelable for putExtra to accept it. The three operator
                    // values ride along unchanged.
                    val intent = Intent(context, UtilityBillFetchUppclActivity::class.java).apply {
                        putExtra("op", operatorName)
                        putExtra("code", operatorCode)
                        putExtra("cls", ubd)
                        putExtra("server", serverCode)
                        // Every selection sends the same fixed "type" value.
                        putExtra("type", "Uttar Pradesh")

                    }

                    // This screen stays on the back stack, so going back from the fetch screen
                    // returns to this list.
                    context.startActivity(intent)
                }

            })

        serviceProviderRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
            isNestedScrollingEnabled = false
            // Replays the layout animation each time the list is repopulated, including on every
            // search keystroke.
            scheduleLayoutAnimation()
        }
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Only delegates to the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
