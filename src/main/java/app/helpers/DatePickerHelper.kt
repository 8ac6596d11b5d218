package app.helpers

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/**
 * A date picker opened on today; onDateSet gets the year, the zero-based month and the day.
 */
object DatePickerHelper {

    fun showDatePicker(context: Context, onDateSet: (Int, Int, Int) -> Unit) {
        val today = Calendar.getInstance()
        DatePickerDialog(
            context,
            { _, year, month, day -> onDateSet(year, month, day) },
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH),
            today.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
