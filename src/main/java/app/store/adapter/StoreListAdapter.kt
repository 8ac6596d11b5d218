/*
 * Binds StoreItem entries into store_item_list rows, loading logos with Picasso and showing an
 * Active or Not Active status. bindStoreItem wires each row: tapping the card opens
 * StoreCategoryWiseActivity for the item's category, and the details text opens
 * StoreDetailsActivity. The copy and share icons act on the item's link. They run only when
 * PreferenceStore.getIsCscProgramActive returns 1; otherwise showDialog type 1 offers onboarding
 * through EarnStoreOnBoardingActivity. Category and details navigation run without that check.
 */
package app.store.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.helper.PreferenceStore
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.shopping.EarnStoreOnBoardingActivity
import com.dornevia.digitalservices.shopping.StoreCategoryWiseActivity
import com.dornevia.digitalservices.shopping.StoreDetailsActivity
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat
import model.StoreItem
import java.util.ArrayList
import java.util.Locale

class StoreListAdapter(
    private val context: Context,
    private val storeItems: ArrayList<StoreItem>,
    private val mode: Int
) : RecyclerView.Adapter<StoreListAdapter.StoreItemViewHolder>() {

    override fun getItemCount(): Int {
        return storeItems.size
    }

    /**
     * Reads the item once for the logo and name. The listeners capture only the position, so each
     * click looks up storeItems at that index when it happens.
     */
    private fun bindStoreItem(holder: StoreItemViewHolder, position: Int) {
        val currentItem = storeItems[position]
        // Picasso shows the support drawable until the logo loads. The logo goes through Picasso
        // here, while the status icon below still goes through Glide.
        Picasso.get().load(currentItem.logoUrl)
            .placeholder(R.drawable.support)
            .into(holder.logoImage)

        Log.d("storeItemData_ItemLogo", currentItem.logoUrl)
        holder.nameText.text = currentItem.name
        // Tapping the card opens the category screen rather than the store link, and it does not
        // check the program flag first.
        holder.cardLayout.setOnClickListener { view -> openCategory(position, view) }

        // A status equal to "active", in any case, is shown as "Active". Everything else,
        // including an empty status, is shown as "Not Active".
        val status = storeItems[position].status.lowercase(Locale.getDefault())
        // trim also drops surrounding whitespace, so " Active " still counts as active in this
        // adapter.
        if (status.trim() == "active") {
            holder.statusText.text = "Active"
            holder.statusText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.hCOVULN_text_success
                )
            )
            Glide.with(context).load(R.drawable.cancel).into(holder.statusIcon)
        } else {
            // Cleared so that a recycled holder does not keep the icon loaded for an earlier
            // active row.
            Glide.with(context).clear(holder.statusIcon)
            holder.statusText.text = "Not Active"
            holder.statusText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.lp_text_danger
                )
            )
        }
        holder.detailsText.setOnClickListener { view -> openDetails(position, view) }
        holder.copyButton.setOnClickListener { view -> copyLink(position, view) }
        holder.shareButton.setOnClickListener { view -> shareLink(position, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreItemViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.store_item_list, parent, false)
        return StoreItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: StoreItemViewHolder, position: Int) {
        bindStoreItem(holder, position)
    }

    /**
     * Type 1 is the onboarding prompt used by copy and share. Types 2 and 3 each show an Ok button
     * that only closes the dialog, and both are made non-cancelable after showing. Any other type
     * shows nothing.
     */
    fun showDialog(type: Int, message: String) {
        when (type) {
            1 -> {
                val dialog = AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.app_name))
                    .setIcon(R.drawable.one)
                    .setMessage(message)
                    .setPositiveButton("Yes ! Open OnBoarding") { dialogInterface, which ->
                        context.startActivity(
                            Intent(
                                context,
                                EarnStoreOnBoardingActivity::class.java
                            )
                        )
                    }
                    .setNegativeButton("No", null)
                    .create()
                dialog.show()
            }

            2 -> {
                val dialog2 = AlertDialog.Builder(context)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setNegativeButton("Ok") { dialog, which -> }
                    .create()
                dialog2.show()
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
     * Passes only the item's category value under the key "category", not the whole item, so the
     * receiving activity must work from that value alone.
     */
    private fun openCategory(position: Int, view: View) {
        val intent = Intent(context, StoreCategoryWiseActivity::class.java)
        intent.putExtra("category", storeItems[position].category)
        context.startActivity(intent)
    }

    private fun openDetails(position: Int, view: View) {
        val intent = Intent(context, StoreDetailsActivity::class.java)
        // Hands the whole item over under the key "store", the same key StoreCardAdapter uses for
        // StoreDetailsActivity.
        intent.putExtra("store", storeItems[position])
        context.startActivity(intent)
    }

    private fun copyLink(position: Int, view: View) {
        if (PreferenceStore.getIsCscProgramActive(context) == 1) {
            // Spaces become %20 and nothing else changes: "my shop" is copied as "my%20shop".
            copyToClipboard(
                context,
                storeItems[position].link.replace(" ".toRegex(), "%20")
            )
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
        } else {
            // Any flag value other than 1 lands here, and the Toast above is skipped.
            showDialog(1, "To Proceed Complete your Shopvale Market OnBoarding")
        }
    }

    private fun shareLink(position: Int, view: View) {
        if (PreferenceStore.getIsCscProgramActive(context) == 1) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // A literal replace gives the same text as the regex in copyLink, because a single
            // space is not special in a regex.
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                storeItems[position].link.replace(" ", "%20")
            )
            shareIntent.type = "text/plain"
            // Started directly, without a chooser, so the system resolves the plain-text
            // ACTION_SEND intent on its own.
            context.startActivity(shareIntent)
        } else {
            showDialog(1, "To Proceed Complete your Shopvale Market OnBoarding")
        }
    }

    private fun copyToClipboard(context: Context, text: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Copied Text", text)
        clipboardManager.setPrimaryClip(clipData)
    }

    /**
     * Looks up the row's views once, when the holder is created. It uses the same ids as
     * StoreCardAdapter's holder, but inside the store_item_list layout.
     */
    inner class StoreItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoImage: ImageView = itemView.findViewById(R.id.logoImage)
        val nameText: TextView = itemView.findViewById(R.id.nameText)
        val detailsText: TextView = itemView.findViewById(R.id.detailsText)
        val cardLayout: RelativeLayout = itemView.findViewById(R.id.item1)
        val statusText: TextView = itemView.findViewById(R.id.statusText)
        val statusIcon: ImageView = itemView.findViewById(R.id.statusmain)
        val copyButton: ImageView = itemView.findViewById(R.id.copy_icon)
        val shareButton: ImageView = itemView.findViewById(R.id.share_icon)
    }
}
