/*
 * Shows one store's cashback details and terms, and lets the user share or open that store's link.
 * onCreate binds every view, reads a StoreItem from the "store" intent extra, and fills the title,
 * logo, cashback lines, status colour and twelve key-point lines. These lines mix StoreItem fields
 * with the app name stripped of spaces. onClick sends the back, share and proceed views to their
 * handlers. Sharing and proceeding both need PreferenceStore.getIsCscProgramActive to return 1;
 * any other value opens dialog type 3, which offers the onboarding screen.
 */
package com.dornevia.digitalservices.shopping

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import app.helper.PreferenceStore
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat
import com.dornevia.digitalservices.R
import model.StoreItem
import java.util.Locale

/**
 * The activity is its own click listener, so one onClick serves all three registered views by
 * comparing the clicked view with the stored fields.
 */
class StoreDetailsActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Both context and activity are set to this in onCreate; context is then used for colours,
     * strings, the preference lookup and the onboarding intent.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView

    lateinit var storeIcon: ImageView
    lateinit var shareRelative: RelativeLayout
    lateinit var proceedRelative: RelativeLayout
    lateinit var tvTitle: TextView
    lateinit var tvCashBack: TextView
    lateinit var tvProceedText: TextView
    lateinit var tvActive: TextView
    /**
     * Assigned only inside the intent branch of onCreate, while shareApp and openStoreLink read
     * it, so those clicks depend on that branch having run.
     */
    lateinit var storeItem: StoreItem
    lateinit var tvTermsHead1: TextView
    lateinit var tvTermsHead2: TextView
    lateinit var tvTermsHead3: TextView
    lateinit var tvKeyPoints1: TextView
    lateinit var tvKeyPoints2: TextView
    lateinit var tvKeyPoints3: TextView
    lateinit var tvKeyPoints4: TextView
    lateinit var tvKeyPoints5: TextView
    lateinit var tvKeyPoints6: TextView
    lateinit var tvKeyPoints7: TextView
    lateinit var tvKeyPoints8: TextView
    lateinit var tvKeyPoints9: TextView
    lateinit var tvKeyPoints10: TextView
    lateinit var tvKeyPoints11: TextView
    lateinit var tvKeyPoints12: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null and the lateinit assignments fail.
        setContentView(R.layout.activity_store_details)
        context = this
        activity = this
        backIcon = findViewById<ImageView>(R.id.backIcon)
        tvTitle = findViewById<TextView>(R.id.tvTitle)
        storeIcon = findViewById<ImageView>(R.id.storeIcon)
        shareRelative = findViewById<RelativeLayout>(R.id.shareRelative)
        proceedRelative = findViewById<RelativeLayout>(R.id.proceedRelative)
        tvProceedText = findViewById<TextView>(R.id.tvProceedText)
        tvCashBack = findViewById<TextView>(R.id.tvCashBack)
        tvActive = findViewById<TextView>(R.id.tvActive)
        tvTermsHead1 = findViewById<TextView>(R.id.tvTermsHead1)
        tvTermsHead2 = findViewById<TextView>(R.id.tvTermsHead2)
        tvTermsHead3 = findViewById<TextView>(R.id.tvTermsHead3)
        tvKeyPoints1 = findViewById<TextView>(R.id.tvKeyPoints1)
        tvKeyPoints2 = findViewById<TextView>(R.id.tvKeyPoints2)
        tvKeyPoints3 = findViewById<TextView>(R.id.tvKeyPoints3)
        tvKeyPoints4 = findViewById<TextView>(R.id.tvKeyPoints4)
        tvKeyPoints5 = findViewById<TextView>(R.id.tvKeyPoints5)
        tvKeyPoints6 = findViewById<TextView>(R.id.tvKeyPoints6)
        tvKeyPoints7 = findViewById<TextView>(R.id.tvKeyPoints7)
        tvKeyPoints8 = findViewById<TextView>(R.id.tvKeyPoints8)
        tvKeyPoints9 = findViewById<TextView>(R.id.tvKeyPoints9)
        tvKeyPoints10 = findViewById<TextView>(R.id.tvKeyPoints10)
        tvKeyPoints11 = findViewById<TextView>(R.id.tvKeyPoints11)
        tvKeyPoints12 = findViewById<TextView>(R.id.tvKeyPoints12)
        backIcon.setOnClickListener(this)
        shareRelative.setOnClickListener(this)
        proceedRelative.setOnClickListener(this)
        if (intent != null) {
            // Callers must put a StoreItem under "store". If the extra is missing, the
            // non-null cast throws, because the intent != null check does not cover an absent
            // extra.
            storeItem = intent.getSerializableExtra("store") as StoreItem

            tvTitle.text = storeItem.name
            // Picasso shows the placeholder drawable while the logo URL loads into storeIcon.
            Picasso.get().load(storeItem.logoUrl).placeholder(R.drawable.default_cloud_orange).into(storeIcon)
            // Payout is inserted as given: a payout of "5%" gives "Earn Upto 5%  Cashback on
            // <name>" with two spaces, and the proceed text becomes "EARN UPTO 5%CASHBACK" with
            // none.
            val txtCashBack = "Earn Upto ${storeItem.payout}  Cashback on ${storeItem.name}"
            val txtProceed = "EARN UPTO ${storeItem.payout}CASHBACK"
            tvCashBack.text = txtCashBack
            tvProceedText.text = txtProceed

            // Lowercasing with Locale.ROOT makes "ACTIVE", "Active" and "active" all match on any
            // device locale. Any other status, including an empty one, shows the red "Store Not
            // Active" text.
            if (storeItem.status.lowercase(Locale.ROOT) == "active") {
                tvActive.text = "Store Active"
                tvActive.setTextColor(ContextCompat.getColor(context, R.color.colorlightgreen))
            } else {
                tvActive.text = "Store Not Active"
                tvActive.setTextColor(ContextCompat.getColor(context, R.color.colorLightRed))
            }
            // Every space is removed from the app name before it goes into the headings and key
            // points, so "My Store" becomes "MyStore".
            var storeName = context.getString(R.string.app_name)
            storeName = storeName.replace(" ", "")
            val txtKeyPointHead1 = "$storeName Store Points"
            val txtKeyPointHead2 = "$storeName Cashback Related"
            val txtKeyPointHead3 = "Points should be Remember"
            // Only key points 1 and 3 come from the store (remark1 and remark2); the rest are
            // fixed text or built from the store name and the app name.
            val txtKeyPoint1 = storeItem.remark1
            val txtKeyPoint2 =
                "Add a product to your CART or WISH LIST only after clicking out from $storeName store, else Cashback won't track"
            val txtKeyPoint3 = storeItem.remark2
            val txtKeyPoint4 = "Tracking Time : 36 hours"
            val txtKeyPoint5 = "Missing Cashback Tickets : Accepted"
            val txtKeyPoint6 = "Confirmation Timeline : 70 days"
            val txtKeyPoint7 = "Cash on ${storeItem.name} App : Not applicable "
            val txtKeyPoint8 = "Do not use a coupon code which is not mentioned on $storeName Store"
            val txtKeyPoint9 = "Do not visit any other coupon or deal sita after clicking-out from $storeName Store"
            val txtKeyPoint10 = "No Cashback is applicable if you cancel or return the order"
            val txtKeyPoint11 = "If your Cashback do not track, raise a Missing Reward ticket within 10 days from the order date"
            val txtKeyPoint12 = "Please send Cashback related queries to $storeName Store only, not to ${storeItem.name}"

            tvTermsHead1.text = txtKeyPointHead1
            tvTermsHead2.text = txtKeyPointHead2
            tvTermsHead3.text = txtKeyPointHead3
            tvKeyPoints1.text = txtKeyPoint1
            tvKeyPoints2.text = txtKeyPoint2
            tvKeyPoints3.text = txtKeyPoint3
            tvKeyPoints4.text = txtKeyPoint4
            tvKeyPoints5.text = txtKeyPoint5
            tvKeyPoints6.text = txtKeyPoint6

            tvKeyPoints7.text = txtKeyPoint7
            tvKeyPoints8.text = txtKeyPoint8
            tvKeyPoints9.text = txtKeyPoint9
            tvKeyPoints10.text = txtKeyPoint10
            tvKeyPoints11.text = txtKeyPoint11
            tvKeyPoints12.text = txtKeyPoint12


        } else {
            showDialog(1, "No Store Found")
        }
    }

    /**
     * Only delegates to the default back handling, which is also what the back icon triggers.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * A null view, or any view other than the three stored ones, matches no branch and does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            backIcon -> {
                onBackPressed()
            }
            shareRelative -> shareApp()

            proceedRelative -> openStoreLink()
        }
    }

    private fun shareApp() {
        // Only the value 1 allows sharing; every other value routes to the onboarding prompt
        // instead.
        val cscProgramStatus = PreferenceStore.getIsCscProgramActive(context)
        if (cscProgramStatus == 1) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // Only spaces are encoded, so "a b c" becomes "a%20b%20c" and every other character is
            // sent unchanged.
            val formattedUrl = storeItem.link.replace(" ", "%20")

            intent.putExtra(Intent.EXTRA_TEXT, formattedUrl)
            intent.type = "text/plain"
            // The plain-text send intent starts directly, without a chooser wrapper.
            startActivity(intent)
        } else {
            showDialog(3, "To Proceed Complete your Store OnBoarding")
        }
    }

    /**
     * Types 1 and 2 build the same dialog with toast-only buttons, type 3 offers onboarding, and
     * any other type returns without showing anything. noListener is a val that must be assigned
     * in each branch that reaches setNegativeButton, so a new type needs its own assignment.
     */
    private fun showDialog(alertType: Int, msg: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val noListener: DialogInterface.OnClickListener?
        when (alertType) {
            1 -> {
                builder.setTitle(R.string.app_name)
                builder.setMessage(msg)
                builder.setIcon(android.R.drawable.ic_dialog_alert)
                builder.setPositiveButton(
                    "Yes"
                ) { dialog, id ->
                    Toast.makeText(applicationContext, "clicked yes", Toast.LENGTH_LONG).show()
                }
                builder.setNeutralButton(
                    "Cancel",
                    DialogInterface.OnClickListener { dialog, id ->
                        Toast.makeText(applicationContext, "clicked cancel\n operation cancel", Toast.LENGTH_LONG).show()
                    })
                // The toast for this branch is attached later, through the shared
                // setNegativeButton call after the when block.
                noListener = DialogInterface.OnClickListener { dialog, id ->
                    Toast.makeText(applicationContext, "clicked No", Toast.LENGTH_LONG).show()
                }
            }

            2 -> {
                builder.setTitle(R.string.app_name)
                builder.setMessage(msg)
                builder.setIcon(android.R.drawable.ic_dialog_alert)
                builder.setPositiveButton(
                    "Yes"
                ) { dialog, id ->
                    Toast.makeText(applicationContext, "clicked yes", Toast.LENGTH_LONG).show()
                }
                builder.setNeutralButton(
                    "Cancel",
                    DialogInterface.OnClickListener { dialog, id ->
                        Toast.makeText(applicationContext, "clicked cancel\n operation cancel", Toast.LENGTH_LONG).show()
                    })
                noListener = DialogInterface.OnClickListener { dialog, id ->
                    Toast.makeText(applicationContext, "clicked No", Toast.LENGTH_LONG).show()
                }
            }
            3 -> {
                builder.setTitle(R.string.app_name)
                builder.setMessage(msg)
                builder.setIcon(android.R.drawable.ic_dialog_alert)
                // Starts the onboarding activity on top of this one, so returning from it lands
                // back on this store screen.
                builder.setPositiveButton("Yes ! Open OnBoarding") { dialog: DialogInterface?, which: Int ->
                    startActivity(Intent(context, EarnStoreOnBoardingActivity::class.java))

                }
                // The "No" button only dismisses the dialog here
                noListener = null

            }
            else -> return
        }
        // Every shown dialog gets a "No" button; in types 1 and 2 it also shows a toast.
        builder.setNegativeButton("No", noListener)
        val alertDialog: Dialog = builder.create()
        // Making the dialog non-cancelable means back presses and outside taps do not close it;
        // the user must press one of its buttons.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun openStoreLink() {
        val cscProgramStatus = PreferenceStore.getIsCscProgramActive(context)
        if (cscProgramStatus == 1) {
            // Unlike shareApp, the link goes to Uri.parse with spaces left as they are.
            val url = storeItem.link
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            // The link opens in a Custom Tab launched from this activity, under the same program
            // check as sharing.
            customTabsIntent.launchUrl(this@StoreDetailsActivity, Uri.parse(url))
        } else {
            showDialog(3, "To Proceed Complete your Store OnBoarding")
        }


    }
}
