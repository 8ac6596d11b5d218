/*
 * Displays contact entries, each as a name over an animation. Tapping a row copies the shown name
 * to the clipboard, then passes the contact to the listener supplied by the host. setContacts
 * swaps in a new list and triggers a full redraw.
 */
package app.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AnimatedEmptyBinding
import com.dornevia.digitalservices.pojos.ContactUsModel

class ContactAdapter(
    private val context: Context,
    private var mList: ArrayList<ContactUsModel>,
    private val onClickListener: OnContactClickListener
) : RecyclerView.Adapter<ContactAdapter.ContactViewHolder>() {


    inner class ContactViewHolder(private val binding: AnimatedEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(contact: ContactUsModel) {

            binding.messageView.text = contact.name
            binding.animationView.setAnimation(contact.avatar)

            // The copy runs before the listener callback, so the clipboard and toast are already
            // updated when the host reacts.
            binding.root.setOnClickListener(View.OnClickListener {
                copyText(binding.messageView)
                onClickListener.onContactClicked(contact)
            })

        }
    }


    interface OnContactClickListener {
        fun onContactClicked(contact: ContactUsModel)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AnimatedEmptyBinding.inflate(inflater, parent, false)
        return ContactViewHolder(binding)
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Replaces the list reference with the caller's own list and redraws every row, so later edits
     * to that list appear after the next notify.
     */
    fun setContacts(list: ArrayList<ContactUsModel>) {
        this.mList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {

        holder.bind(mList[position])

    }
    /**
     * Reads the text currently in the view, so it copies exactly what bind wrote, and confirms
     * with a short toast.
     */
    fun copyText(textView: TextView) {
        val copy = textView.getText().toString()

        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("Copied Text", copy)
        cm.setPrimaryClip(clip)
        Toast.makeText(context, "copied", Toast.LENGTH_SHORT).show()
    }
}
