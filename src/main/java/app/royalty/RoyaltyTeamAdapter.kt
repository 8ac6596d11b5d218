/*
 * Renders one card per team member from a RoyaltyTeamListData list, showing contact details,
 * premium status and member-count totals. onBindViewHolder goes through bindTeamMember to the
 * inner holder's bindData, which fills the card and wires its clicks. Taps on the two badge views
 * are reported to the listener with the action "team" or "level". The call and chat icons act
 * directly, but only for members whose levelId is 1.
 */
package app.royalty

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.helpers.DateFormatter
import app.helpers.MobileNumberMasker
import app.helpers.ToastHelper
import app.ui.binding.ItemCardBinding2
import kotlin.random.Random
import com.dornevia.digitalservices.R

class RoyaltyTeamAdapter(
    private val context: Context,
    private val royaltyStatList: ArrayList<RoyaltyTeamListData>,
    private val listener: OnTeamActionListener,
    private val listType: Int = 0
    ) : RecyclerView.Adapter<RoyaltyTeamAdapter.TeamViewHolder>() {

    /**
     * The action is "team" for the text24 badge and "level" for text23.
     */
    interface OnTeamActionListener {
        fun onItemAction(data: RoyaltyTeamListData, action: String)
    }

    /**
     * Inner, so bindData can reach the adapter's context, listener, listType and helper methods.
     */
    inner class TeamViewHolder(private val binding: ItemCardBinding2) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(royaltyTeamListData: RoyaltyTeamListData) {

            // Colours come from makeAlphaColor on every bind, so a card gets a new random colour
            // each time it is rebound, for example after scrolling back to it.
            if (listType == 1) {
                binding.layoutMain.setBackgroundColor(makeAlphaColor(100))
            }

            binding.text24.setBackgroundTintList(ColorStateList.valueOf(makeAlphaColor(200)))
            binding.text23.setBackgroundTintList(ColorStateList.valueOf(makeAlphaColor(200)))

            binding.text24.setOnClickListener {
                listener.onItemAction(royaltyTeamListData, "team")
            }

            binding.text23.setOnClickListener {
                listener.onItemAction(royaltyTeamListData, "level")
            }

            val firstName = royaltyTeamListData.firstName
            val contactNo = royaltyTeamListData.contactNo
            val refName =
                royaltyTeamListData.refName
            val premiumStatus = royaltyTeamListData.premiumStatus
            val premiumDate = royaltyTeamListData.premiumDate
            val joiningDate = royaltyTeamListData.joiningDate
            val TotalTeamMember = royaltyTeamListData.TotalTeamMember
            val TotalPremium = royaltyTeamListData.TotalPremium
            val TotalFreeUser = royaltyTeamListData.TotalFreeUser
            val DirectPremium =
                royaltyTeamListData.DirectPremium
            val DirectFreeUser = royaltyTeamListData.DirectFreeUser
            val TotalDirectMember = royaltyTeamListData.TotalDirectMember
            val TotalDirectBizUser = royaltyTeamListData.TotalDirectBizUser
            val TotalDirectNonBizUser = royaltyTeamListData.TotalDirectNonBizUser
            val TotalBIz = royaltyTeamListData.TotalBIz
            val TotalNonBiz = royaltyTeamListData.TotalNonBiz
            val MbizStatus = royaltyTeamListData.MbizStatus

            // Both a real null and the literal text "null" become "NA". Any other first name is
            // shown unchanged.
            val rollno = if (firstName == "null") {null} else{firstName} ?: "NA"
            binding.text2.setText(rollno)
            binding.text1.setText(MobileNumberMasker.maskMobileNumber(contactNo))
            binding.text4.setText(refName)
            binding.text4.visibility = View.VISIBLE

            binding.text3.setText(premiumStatus + "," + MbizStatus)
            binding.text6.setText("DOJ : " + (DateFormatter.convertToDisplayDate(joiningDate)))
            binding.text7.setText(DateFormatter.convertToDisplayDate(premiumDate))
            // Each branch of this if-expression also sets the premium date's visibility. Only
            // members with isPremium 1 show the date, and their status is green; everyone else
            // gets dark red.
            val color = if (royaltyTeamListData.isPremium == 1) {
                binding.text7.visibility = View.VISIBLE
                R.color.green
            } else {
                binding.text7.visibility = View.GONE
                R.color.darkRed
            }
            binding.text3.setTextColor(ContextCompat.getColor(context, color))


            binding.imageOne.setOnClickListener {
                if (royaltyTeamListData.levelId == 1) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    val i = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + royaltyTeamListData.contactNo))
                    context.startActivity(i)
                } else {
                    ToastHelper.showToast(context,"Not allowed to perform")
                }
            }

            binding.text22.setText(TotalTeamMember.toString())
            binding.text15.setText(TotalPremium.toString())
            binding.text10.setText(TotalFreeUser.toString())
            binding.text9.setText(DirectPremium.toString())
            binding.text8.setText(DirectFreeUser.toString())
            binding.text5.setText(TotalDirectMember.toString())
            // The direct total is summed here, for example 4 business + 6 non-business = 10.
            // text16 below does the same for the overall totals.
            binding.text18.setText((TotalDirectBizUser + TotalDirectNonBizUser).toString())
            binding.text19.setText(TotalDirectBizUser.toString())
            binding.text20.setText(TotalDirectNonBizUser.toString())
            binding.text17.setText(TotalBIz.toString())
            binding.text21.setText(TotalNonBiz.toString())
            binding.text16.setText((TotalBIz + TotalNonBiz).toString())

            binding.imageTwo.setOnClickListener {

                if (royaltyTeamListData.levelId == 1) {

                    // openWhatsAppChat strips the space and the plus, so "+91 12345" becomes
                    // "9112345".
                    val contactNo = "+91 " + royaltyTeamListData.contactNo
                    openWhatsAppChat(contactNo)

                } else {
                    ToastHelper.showToast(context,"Not allowed to perform")
                }

            }

        }

    }


    /**
     * Alpha runs from 0 to 255, so 100 is mostly see-through and 200 mostly opaque. Each RGB
     * channel is random in 0–255.
     */
    private fun makeAlphaColor(alpha: Int): Int {
        with(Random.Default) {
            return Color.argb(alpha, nextInt(256), nextInt(256), nextInt(256))
        }
    }

    private fun openWhatsAppChat(number: String) {
        try {
            val formattedNumber = number.replace(" ", "").replace("+", "")
            val i = Intent(Intent.ACTION_MAIN)
            i.component = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
            i.putExtra("jid", PhoneNumberUtils.stripSeparators(formattedNumber) + "@s.whatsapp.net")
            context.startActivity(i)
        } catch (e: Exception) {
            Toast.makeText(context, "no app to perform the task", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getItemCount(): Int = royaltyStatList.size

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        bindTeamMember(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        val binding = ItemCardBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return TeamViewHolder(binding)
    }

    /**
     * Reads the list by position, so the position must be inside the list's current size.
     */
    fun bindTeamMember(holder: TeamViewHolder, position: Int) {
        val data = royaltyStatList[position]
        holder.bindData(data)
    }
}
