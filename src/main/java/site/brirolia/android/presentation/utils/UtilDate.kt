package site.brirolia.android.presentation.utils

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import site.brirolia.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object UtilDate {

    /**
     * The pattern has no zone, so strings are read in the device's default time zone. Input that
     * doesn't match throws ParseException.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    private val formatStr = SimpleDateFormat("d")

    fun parse(dateStr: String): Date {
        return format.parse(dateStr)
    }

    /**
     * Today and yesterday are checked before the year test. So yesterday's date on the first of
     * January shows as "yesterday", not with a year.
     */
    fun format(date: Date, context: Context): String {
        val presentCal = Calendar.getInstance()
        val otherCal = Calendar.getInstance()
        otherCal.timeInMillis = date.time;

        // In case of today
        if (DateUtils.isToday(date.time)) {

            return context.getString(R.string.today)

        // In case of yesterday
        } else if (isYesterday(date)) {

            return context.getString(R.string.yesterday)

        // In case of other dates on the same year
        } else if (presentCal.get(Calendar.YEAR) == otherCal.get(Calendar.YEAR)) {

            return DateFormat.format("d MMMM", otherCal).toString()

        // In case of other past years
        } else {

            return DateFormat.format("d MMMM yyyy", otherCal).toString()
        }
    }

    fun formatToHours(date: Date, context: Context): String {
        val presentCal = Calendar.getInstance()
        val otherCal = Calendar.getInstance()
        otherCal.timeInMillis = date.time;

        // In case of today
        if (DateUtils.isToday(date.time)) {

            // Get difference in minutes
            val delta = (presentCal.timeInMillis - date.time) / 1000 / 60

            // If less than 1 minute ago
            if (delta < 1) {

                return context.getString(R.string.now_prefix)

            // If less than 60 minutes ago
            } else if (delta < 60) {

                return "$delta ${context.getString(R.string.minute_prefix)}"

            // If less than 24 hours
            } else {

                val hours = delta / 60
                return "$hours ${context.getString(R.string.hour_prefix)}"
            }

        // In case of yesterday
        } else if (isYesterday(date)) {

            return context.getString(R.string.yesterday)

            // In case of other dates on the same year
        } else if (presentCal.get(Calendar.YEAR) == otherCal.get(Calendar.YEAR)) {

            return DateFormat.format("d MMMM", otherCal).toString()

            // In case of other past years
        } else {

            return DateFormat.format("d MMMM yyyy", otherCal).toString()
        }
    }

    private fun isYesterday(d: Date): Boolean {
        // A date counts as yesterday when moving it forward 24 h lands on today.
        return DateUtils.isToday(d.time + DateUtils.DAY_IN_MILLIS)
    }

}
