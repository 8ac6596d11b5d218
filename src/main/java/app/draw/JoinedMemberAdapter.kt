/*
 * Shows the members who joined a draw, one joined_users_item row per JoinedMemberData.
 * onBindViewHolder delegates to bindMemberHolder, which writes the member's name and id into the
 * row's text views.
 */
package app.draw

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.hdodenhof.circleimageview.CircleImageView

class JoinedMemberAdapter(private val context: Context,private val memberList: ArrayList<JoinedMemberData>):RecyclerView.Adapter<JoinedMemberAdapter.MemberViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
         val view= LayoutInflater.from(context).inflate(com.dornevia.digitalservices.R.layout.joined_users_item,parent,false)
         return MemberViewHolder(view)
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        bindMemberHolder(holder,position)
    }
    /**
     * The views are found once per holder so that rebinding only sets text. A missing id yields
     * null and throws on first use.
     */
    class MemberViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        val avatarView=itemView.findViewById<CircleImageView>(com.dornevia.digitalservices.R.id.imageProfile)
        val nameView=itemView.findViewById<TextView>(com.dornevia.digitalservices.R.id.txtMemberName)
        val idView=itemView.findViewById<TextView>(com.dornevia.digitalservices.R.id.txtMemberId)
    }
    /**
     * Both fields are plain strings set directly, so a recycled row is fully overwritten on each
     * bind.
     */
    private fun bindMemberHolder(holder: MemberViewHolder,position: Int){
           val name=memberList[position].memberName
           val memberId=memberList[position].memberId
           holder.nameView.text=name
           holder.idView.text=memberId
    }
}
