/*
 * Shows a fixed list of contact entries in a RecyclerView and turns taps on three of them into
 * external intents. onCreate wires the back card, creates ContactAdapter with an empty list and a
 * click listener, and attaches it. loadContacts then builds nine ContactUsModel entries and hands
 * them to the adapter. The listener dispatches on entry id: 3 opens a WhatsApp link, 4 opens the
 * dialer and 9 opens a Telegram link; other ids do nothing.
 */
package com.dornevia.digitalservices.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ContactAdapter
import app.ui.binding.HomeScreenBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.ContactUsModel

class ContactUsNewActivity : AppCompatActivity() {
    /**
     * Both lazy delegates return the activity itself and supply the Context the adapter and
     * intents need.
     */
    private val context by lazy{ this}
    private val activity by lazy{ this }
    lateinit var binding: HomeScreenBinding
    lateinit var adapter: ContactAdapter
    lateinit var cList : ArrayList<ContactUsModel>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cardView.setOnClickListener{

                onBackPressedDispatcher.onBackPressed()
            }
        // RecyclerView setup
        adapter = ContactAdapter(
            context,
            arrayListOf(),
            object : ContactAdapter.OnContactClickListener {
                override fun onContactClicked(contact: ContactUsModel) {
                    // Dispatch is by id, not list position, so reordering cList keeps each action
                    // as long as the ids stay. The entry's name text is what becomes the phone
                    // number.
                    when (contact.id) {
                        3 -> openWhatsApp(contact.name)

                        4 -> dialNumber(contact.name, context)

                        9 -> openTelegram("9000000001")
                    }
                }
            })
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.adapter = adapter
        loadContacts()
    }
    /**
     * Each entry pairs an id, display text and a raw resource. The ids must match the cases in
     * onContactClicked.
     */
    private fun loadContacts() {

        cList= arrayListOf<ContactUsModel>()
        cList.add(ContactUsModel(1,"Example Service Centre",R.raw.master))
        cList.add(ContactUsModel(2,"Unit 1,Sample Street,\nExample Town\n-000000",R.raw.address))
        cList.add(ContactUsModel(3,"+91 9000000001",R.raw.help_desk_no))
        cList.add(ContactUsModel(4,"9000000002",R.raw.help_desk_no_2))
        cList.add(ContactUsModel(5,"support@service-centre.example",R.raw.email_id))
        cList.add(ContactUsModel(6,"https://service-centre.example",R.raw.website))
        cList.add(ContactUsModel(7,"Monday to Saturday Only",R.raw.days))
        cList.add(ContactUsModel(8,"Support 10:00 AM To 06:00 PM",R.raw.time))
        cList.add(ContactUsModel(9,"Our Community",R.raw.community))
        adapter.setContacts(cList)
    }

    /**
     * startActivity throws when nothing can handle the link; the catch turns that into a short
     * toast instead of a crash.
     */
    private fun openTelegram(phoneNumber: String) {
        try {
            val telegramIntent = Intent(Intent.ACTION_VIEW)
            telegramIntent.data = Uri.parse("https://t.me/+" + "919000000001")
            startActivity(telegramIntent)
        } catch (e: Exception) {
            // Handle cases where Telegram is not installed
            Toast.makeText(context, "Telegram not installed", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Opens the dialer with the given phone number.
     * @param phoneNumber The phone number to dial
     */
    fun dialNumber(phoneNumber: String,context: Context) {
        // Create an intent to open the phone dialer
        val intent = Intent(Intent.ACTION_DIAL)

        // Set the phone number as the data for the intent (tel: prefix for dialing)
        intent.data = Uri.parse("tel:$phoneNumber")

        // Start the dialer activity
        startActivity(intent)
    }
    /**
     * String.format fills the placeholders in order, phone then message, so contact 3 yields
     * phone=+91 9000000001 followed by the fixed text. Whichever app handles the https link opens
     * it.
     */
    fun openWhatsApp(phoneNumber: String) {
        val url = "https://api.whatsapp.com/send?phone=%s&text=%s"
        val formattedUrl = String.format(url, phoneNumber, "I need help !")
        val uri = Uri.parse(formattedUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }
}
