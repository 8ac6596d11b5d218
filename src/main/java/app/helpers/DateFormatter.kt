package app.helpers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date and time text for display. Backend dates arrive as yyyy-MM-dd, often followed by a time.
 */
object DateFormatter {

    /**
     * yyyy-MM-dd[...] to dd-MMM-yyyy; text that does not start with such a date is returned as is.
     */
    fun convertToDisplayDate(date: String?): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.take(10)) ?: return date
            SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(parsed)
        } catch (e: ParseException) {
            date
        }
    }

    /**
     * A date picker's year, zero-based month and day as yyyy-MM-dd.
     */
    fun formatDate(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month, day)
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
    }

    /**
     * A 24-hour HHmm time as hh:mm a; other text is returned as is.
     */
    fun formatTime24(time: String?): String {
        if (time.isNullOrEmpty()) return ""
        return try {
            val parsed = SimpleDateFormat("HHmm", Locale.US).parse(time) ?: return time
            SimpleDateFormat("hh:mm a", Locale.US).format(parsed)
        } catch (e: ParseException) {
            time
        }
    }

    /**
     * A date as the backend takes it, yyyy-MM-dd.
     */
    fun formatIso(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    /**
     * A date as the screens show it, dd-MMM-yyyy.
     */
    fun formatDisplay(date: Date): String = SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(date)
}
