/*
 * Binds StoreItem entries into store_item cards for a RecyclerView, loading each logo with Glide
 * and marking the status as Active or Not Active. onBindViewHolder hands each row to
 * bindStoreItem, which attaches click listeners for the card, the details text, and the copy and
 * share icons. Opening the website, copying and sharing all check
 * PreferenceStore.getIsCscProgramActive first. Unless it returns 1, they fall back to showDialog
 * type 1, whose positive button starts EarnStoreOnBoardingActivity. Opening details has no such
 * check and passes the whole item to StoreDetailsActivity.
 */
package app.store.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import app.helper.PreferenceStore
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.shopping.EarnStoreOnBoardingActivity
import com.dornevia.digitalservices.shopping.StoreDetailsActivity
import model.StoreItem
import java.util.ArrayList
import java.util.Locale

class StoreCardAdapter(private val context: Context, private val storeItems: ArrayList<StoreItem>, private val mode: Int) : RecyclerView.Adapter<StoreCardAdapter.StoreCardViewHolder>() {

    /**
     * Holds the eight views of one inflated store_item layout. They are looked up once in init, so
     * rebinding a recycled row does not search the view tree again.
     */
    inner class StoreCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoImage: ImageView
        val nameText: TextView
        val detailsText: TextView
        val cardLayout: RelativeLayout
        val statusText: TextView
        val statusIcon: ImageView
        val copyButton: ImageView
        val shareButton: ImageView

        init {
            logoImage = itemView.findViewById(R.id.logoImage)
            nameText = itemView.findViewById(R.id.nameText)
            detailsText = itemView.findViewById(R.id.detailsText)
            cardLayout = itemView.findViewById(R.id.item1)
            statusText = itemView.findViewById(R.id.statusText)
            statusIcon = itemView.findViewById(R.id.statusmain)
            copyButton = itemView.findViewById(R.id.copy_icon)
            shareButton = itemView.findViewById(R.id.share_icon)
        }
    }

    /**
     * Overwritten with the item at the bound position on every bind, so after scrolling it refers
     * to whichever row was bound last, not to a clicked row.
     */
    private var selectedItem: StoreItem? = null

    override fun getItemCount(): Int {
        return storeItems.size
    }

    /**
     * Fills one row and wires its listeners. Each listener captures the position passed here, so a
     * click acts on whatever storeItems holds at that index when the click happens.
     */
    private fun bindStoreItem(holder: StoreCardViewHolder, position: Int) {
        selectedItem = storeItems[position]
        // The placeholder shows until the logo URL loads, and Glide replaces any earlier request
        // made on this recycled ImageView.
        Glide.with(context).load(selectedItem!!.logoUrl)
            .placeholder(R.mipmap.app_logo_background).into(holder.logoImage)
        holder.nameText.text = selectedItem!!.name
        holder.cardLayout.setOnClickListener { view -> openWebsite(position, view) }
        val status = storeItems[position].status.lowercase(Locale.getDefault())
        // Only a status of exactly "active", in any case, counts as active. Everything else,
        // including an empty status, shows "Not Active".
        if (status == "active") {
            holder.statusText.text = "Active"
            holder.statusText.setTextColor(context.resources.getColor(R.color.hCOVULN_text_success))
            Glide.with(context).load(R.drawable.cancel).into(holder.statusIcon)
        } else {
            holder.statusText.text = "Not Active"
            holder.statusText.setTextColor(context.resources.getColor(R.color.lp_text_danger))
            // Clearing is needed because holders are recycled: without it, an inactive row could
            // keep the icon that was loaded for an active row.
            Glide.with(context).clear(holder.statusIcon)
        }
        holder.detailsText.setOnClickListener { view -> openDetails(position, view) }
        holder.copyButton.setOnClickListener { view -> copyLink(position, view) }
        holder.shareButton.setOnClickListener { view -> shareLink(position, view) }
        Log.d("ImageUrl", selectedItem!!.logoUrl)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreCardViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.store_item, parent, false)
        return StoreCardViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: StoreCardViewHolder, position: Int) {
        bindStoreItem(holder, position)
    }

    /**
     * Builds a dialog by type. Type 1 offers onboarding, and types 2 and 3 show the message with a
     * single Ok button. Any other type shows nothing.
     */
    fun showDialog(type: Int, message: String) {
        when (type) {
            1 -> {
                val dialog = AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.app_name))
                    .setIcon(R.drawable.one)
                    .setMessage(message)
                    .setPositiveButton("Yes ! Open OnBoarding") { dialogInterface, which -> openOnboarding(dialogInterface, which) }
                    .setNegativeButton("No", null)
                    .create()
                dialog.show()
            }
            2 -> {
                val dialog2 = AlertDialog.Builder(context)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setNegativeButton("Ok") { dialog, which -> noOp(dialog, which) }
                    .create()
                dialog2.show()
                // Although it is set after show, this still stops the back key and outside taps
                // from closing the dialog, which leaves Ok as the only way out.
                dialog2.setCancelable(false)
            }
            3 -> {
                val dialog3 = AlertDialog.Builder(context)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setNegativeButton("Ok", null)
                    .create()
                dialog3.show()
                dialog3.setCancelable(false)
            }
        }
    }

    /**
     * Opens the item link in a Custom Tab only when the stored program flag equals 1. Any other
     * value, such as 0, asks the user to finish onboarding instead.
     */
    private fun openWebsite(position: Int, view: View) {
        if (PreferenceStore.getIsCscProgramActive(context) == 1) {
            val websiteUrl = storeItems[position].link
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(context, Uri.parse(websiteUrl))
        } else {
            showDialog(1, "To Proceed Complete your Store OnBoarding")
        }
    }

    private fun openDetails(position: Int, view: View) {
        val intent = Intent(context, StoreDetailsActivity::class.java)
        // Intent.putExtra has no overload for plain objects, so StoreItem must be Serializable or
        // Parcelable for this to compile.
        intent.putExtra("store", storeItems[position])
        context.startActivity(intent)
    }

    private fun copyLink(position: Int, view: View) {
        if (PreferenceStore.getIsCscProgramActive(context) == 1) {
            // Only spaces are encoded: a link such as "a b/c d" is copied as "a%20b/c%20d", and
            // every other character passes through unchanged.
            copyToClipboard(context, storeItems[position].link.replace(" ".toRegex(), "%20"))
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
        } else {
            showDialog(1, "To Proceed Complete your Store OnBoarding")
        }
    }

    private fun shareLink(position: Int, view: View) {
        if (PreferenceStore.getIsCscProgramActive(context) == 1) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // This uses a literal replace instead of the regex in copyLink, which gives the same
            // text because a single space has no special meaning in a regex.
            shareIntent.putExtra(Intent.EXTRA_TEXT, storeItems[position].link.replace(" ", "%20"))
            shareIntent.type = "text/plain"
            // The intent is started directly, without Intent.createChooser, so the system resolves
            // the plain-text ACTION_SEND itself.
            context.startActivity(shareIntent)
        } else {
            showDialog(1, "To Proceed Complete your Store OnBoarding")
        }
    }

    private fun copyToClipboard(context: Context, text: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label "Copied Text" only describes the clip; the value placed on the clipboard is
        // the text argument.
        val clipData = ClipData.newPlainText("Copied Text", text)
        clipboardManager.setPrimaryClip(clipData)
    }

    private fun openOnboarding(dialogInterface: DialogInterface, i: Int) {
        // Starts onboarding. The dialog interface and button index are ignored, and the
        // AlertDialog closes itself after the button click.
        context.startActivity(Intent(context, EarnStoreOnBoardingActivity::class.java))
    }

    private fun noOp(dialog: DialogInterface, which: Int) {
        // No operation for negative button click
    }
}
