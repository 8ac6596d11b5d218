/*
 * Fills a RecyclerView with draw entries: each row shows the prize, the join price, seat counts,
 * the end date, the status, a fill bar and a blinking background. onCreateViewHolder inflates a
 * row, and the view holder looks up its child views once. onBindViewHolder passes each position to
 * bindDraw, which reads drawList at that index, sets text and the bar, picks open or closed
 * styling from contestStatusId and wires taps. Taps reach the host screen only when the context
 * given is a DrawAllEventActivity; with any other context they do nothing.
 */
package app.draw

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dornevia.digitalservices.events.DrawAllEventActivity

/**
 * Keeps the caller's ArrayList itself, so items the caller adds or removes show only after the
 * adapter is told of the change.
 */
class DrawAllEventAdapter(private val context: Context, private val drawList: ArrayList<DrawListData>):RecyclerView.Adapter<DrawAllEventAdapter.DrawAllEventViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawAllEventViewHolder {
         // Passing parent with attachToRoot false lets the row take layout params from the
         // RecyclerView while the RecyclerView attaches it itself.
         val view=LayoutInflater.from(context).inflate(com.dornevia.digitalservices.R.layout.draw_all_item,parent,false)
         return DrawAllEventViewHolder(view)
    }

    override fun getItemCount(): Int {
          return drawList.size
    }

    override fun onBindViewHolder(holder: DrawAllEventViewHolder, position: Int) {
           bindDraw(holder,position)
    }
    /**
     * Finds every child view once per inflated row, so rebinding a recycled row reuses these
     * references instead of searching the layout again.
     */
    class DrawAllEventViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val prizeView=itemView.findViewById<TextView>(com.dornevia.digitalservices.R.id.txtPrize)
        val joinButton=itemView.findViewById<TextView>(com.dornevia.digitalservices.R.id.txtJoinAmount)
        val remainingView=itemView.findViewById<TextView>(com.dornevia.digitalservices.R.id.txtRemainingMember)
        val maxMemberView=itemView.findViewById<TextView>(com.dornevia.digitalservices.R.id.txtMaxMember)
        val endDateView=itemView.findViewById<TextView>(com.dornevia.digitalservices.R.id.txtEndDate)
        val detailsView=itemView.findViewById<TextView>(com.dornevia.digitalservices.R.id.txtDetails)
        val progressBar=itemView.findViewById<LinearProgressIndicator>(com.dornevia.digitalservices.R.id.progress_bar)
        val statusView=itemView.findViewById<TextView>(com.dornevia.digitalservices.R.id.txtStatus)
        val backgroundView=itemView.findViewById<View>(com.dornevia.digitalservices.R.id.view)
    }
    private fun bindDraw(holder: DrawAllEventViewHolder, position: Int) {
        // Amounts appear in their default string form after the rs_sign resource and a space.
        val prize =context.getString(com.dornevia.digitalservices.R.string.rs_sign)+" "+drawList[position].winAmount
        val joinAmount="Join "+context.getString(com.dornevia.digitalservices.R.string.rs_sign)+" "+drawList[position].joiningAmount
        val remainingMember="${drawList[position].remainingMember} member left"
        val totalMember="${drawList[position].maxMember} member"
        val endDate="End On: "+drawList[position].endDate
        val status=drawList[position].contestStatus

        holder.prizeView.text=prize
        holder.joinButton.text=joinAmount
        holder.remainingView.text=remainingMember
        holder.maxMemberView.text=totalMember
        holder.endDateView.text=endDate
        holder.statusView.text=status

        // Filled share of seats as a whole percent, 0 when maxMember is not above zero. Example:
        // maxMember 40 and remainingMember 10 give 30 joined, and 30*100/40 = 75; the division
        // truncates before toFloat.
        val progressCount=drawList[position].maxMember-drawList[position].remainingMember
        val finalCount=(if(drawList[position].maxMember>0) ((progressCount)*100)/drawList[position].maxMember else 0).toFloat()
        Log.d("progressCount",progressCount.toString())
        Log.d("finalCount",finalCount.toString())
        // The true flag animates from whatever value the recycled row last showed to the new
        // percent.
        holder.progressBar.setProgress(finalCount.toInt(),true)
        // Tints the bar red; the safe call skips tinting when the indicator has no progress
        // drawable.
        holder.progressBar.progressDrawable?.setColorFilter(Color.RED,PorterDuff.Mode.SRC_IN)
        // Doubles the drawn thickness without changing the height the layout measured.
        holder.progressBar.scaleY=2f

        // Only contestStatusId 0 counts as open; any other value disables join and uses the closed
        // backgrounds. Both branches set the same three properties, so a recycled row never keeps
        // the last row's state.
        if(drawList[position].contestStatusId==0){
            holder.joinButton.isEnabled=true
            holder.joinButton.setBackgroundResource(com.dornevia.digitalservices.R.drawable.contest_open_bg)
            holder.statusView.setBackgroundResource(com.dornevia.digitalservices.R.drawable.contest_open_bg)
        }else{
            holder.joinButton.isEnabled=false
            holder.joinButton.setBackgroundResource(com.dornevia.digitalservices.R.drawable.contest_closed_join_btn_bg)
            holder.statusView.setBackgroundResource(com.dornevia.digitalservices.R.drawable.contest_close_bg)
        }
        // Each bind replaces the earlier listener, and the lambda keeps the position passed to
        // this bind.
        holder.detailsView.setOnClickListener {
            openDetails(position)
        }
        holder.joinButton.setOnClickListener {
            joinDraw(position)
        }
        // Runs on every bind, so a recycled row starts a fresh blink on its background view.
        startBlinkAnimation(holder)
    }

   /**
    * Loads a new Animation instance for each call. The listener starts that same instance again
    * whenever it ends, so the blink repeats for as long as it keeps ending.
    */
   private fun startBlinkAnimation(holder: DrawAllEventViewHolder) {
       val blinkAnimation=AnimationUtils.loadAnimation(context,com.dornevia.digitalservices.R.anim.blink_animation)
       holder.backgroundView.startAnimation(blinkAnimation)
       blinkAnimation.setAnimationListener(object :Animation.AnimationListener{
           override fun onAnimationStart(animation: Animation?) {

           }

           override fun onAnimationEnd(animation: Animation?) {
                   holder.backgroundView.startAnimation(blinkAnimation)
           }

           override fun onAnimationRepeat(animation: Animation?) {

           }

       })
   }


   private fun openDetails(position:Int){
       // The smart cast after the is check is what allows calling the activity's openDrawDetails.
       if(context is DrawAllEventActivity){
           val item=drawList[position]
           context.openDrawDetails(item)
       }
   }
    private fun joinDraw(position: Int){
        // Join taps reach onDrawSelected only inside a DrawAllEventActivity; otherwise the tap is
        // ignored.
        if(context is DrawAllEventActivity){
            val item=drawList[position]
            context.onDrawSelected(item)
        }
    }
}
