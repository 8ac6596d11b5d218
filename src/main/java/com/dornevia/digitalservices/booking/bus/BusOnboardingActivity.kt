/*
 * Collects a journey's source city, destination city and date, then opens
 * BookingAvailableTripsActivity with them. Tapping either city field starts CitySelectionActivity
 * for a result under its own request code. onActivityResult then stores the returned city id and
 * name in the fields, and the date field opens a picker that stores a date in API format. The
 * submit button passes these values on only once all three are set.
 */
package com.dornevia.digitalservices.booking.bus

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dornevia.digitalservices.R
import app.helpers.ToastHelper
import app.ui.binding.LoginScreenBinding
import com.dornevia.digitalservices.pojos.booking.SourceCityData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BusOnboardingActivity : AppCompatActivity() {

    private lateinit var binding: LoginScreenBinding

    /**
     * Filled from the city selection results; an empty string means the value is not chosen yet,
     * and the submit check relies on that.
     */
    private var sourceId: String = ""
    private var destinationId: String = ""
    private var dateOfJourney: String = ""
    private var sourceName: String = ""
    private var destinationName: String = ""

    /**
     * The request code tells onActivityResult which field the chosen city belongs to.
     */
    private fun startCitySelection(requestCode: Int) {
        val intent = Intent(this, CitySelectionActivity::class.java)
        startActivityForResult(intent, requestCode)
    }
    private fun bindClickListeners() {

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Request code 1001 makes the city picked here the destination.
        binding.usernameInput.setOnClickListener {
            startCitySelection(requestCode = 1001)
        }
        // Request code 1002 makes the city picked here the source.
        binding.passwordInput.setOnClickListener {
            startCitySelection(requestCode = 1002)
        }
        binding.confirmInput.setOnClickListener {
            showDatePicker()
        }
        binding.submitButton.setOnClickListener {

            // Checks the destination, then the source, then the date, and shows a toast for the
            // first one missing. It navigates only when all three are non-empty.
            if(destinationId.length>0){
                if(sourceId.length>0){
                    if(dateOfJourney.length>0){
                        ToastHelper.showAppToast("Searching...")

                        // Passes the ids for the request and the names for display.
                        val intent = Intent(this, BookingAvailableTripsActivity::class.java).apply {
                            putExtra("sourceId", sourceId)
                            putExtra("destinationId", destinationId)
                            putExtra("dateOfJourney", dateOfJourney)
                            putExtra("source", sourceName)
                            putExtra("destination", destinationName)
                        }

                        startActivity(intent)
                    }else{
                        ToastHelper.showAppToast("Please select date")
                    }
                }else{
                    ToastHelper.showAppToast("Please select source")
                }
            }else{
                ToastHelper.showAppToast("Please select destination")
            }
        }
    }
    /**
     * Opens a picker set to today. The chosen date is stored as yyyy-MM-dd for the request and
     * shown as dd/MM/yyyy in the field.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this,
            { _: DatePicker, selectedYear: Int, selectedMonth: Int, selectedDay: Int ->
                val selectedCalendar = Calendar.getInstance()
                // The picker gives a zero-based month, as Calendar expects, so month index 2 is
                // formatted as 03.
                selectedCalendar.set(selectedYear, selectedMonth, selectedDay)

                val dateFormatDisplay = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                // Locale.US keeps the API date in ASCII digits whatever the device locale is.
                val dateFormatApi = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                val displayDate = dateFormatDisplay.format(selectedCalendar.time)   // for UI
                dateOfJourney = dateFormatApi.format(selectedCalendar.time)       // for API

                binding.confirmInput.setText(displayDate)
            },
            year, month, day
        )

        // Sets the minimum to the current moment, so past days cannot be picked.
        datePickerDialog.datePicker.minDate = calendar.timeInMillis
        datePickerDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled selection leaves earlier choices in place.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    // With no data or no "selectedCity" extra the value is null, so the let block
                    // below changes nothing.
                    val selectedCity = data?.getSerializableExtra("selectedCity") as SourceCityData.Data.City?
                    val tag = data?.getStringExtra("selectedTag")

                    selectedCity?.let {
                        binding.usernameInput.setText(it.name)
                        // Keeps the returned tag on the view alongside the city name.
                        binding.usernameInput.tag = tag
                        destinationId = it.id
                        destinationName = it.name
                    }
                }
                1002 -> {
                    val selectedCity = data?.getSerializableExtra("selectedCity") as SourceCityData.Data.City?
                    val tag = data?.getStringExtra("selectedTag")

                    selectedCity?.let {
                        binding.passwordInput.setText(it.name)
                        binding.passwordInput.tag = tag
                        sourceId = it.id
                        sourceName = it.name
                    }
                }
            }
        }
    }
    /**
     * Listeners are bound after setContentView because bindClickListeners looks up R.id.main in
     * the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindClickListeners()

    }

    companion object
}
