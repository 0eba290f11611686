/*
 * Turns an event, given as a title, an optional description and location, and two ISO-8601 instant
 * strings, into a calendar entry. One path passes the event to a calendar app through an insert
 * intent so the user can confirm it. The other writes a row straight into the calendar provider
 * and reports success as a Boolean. Both parse the instants to epoch milliseconds first and catch
 * failures instead of throwing. A nullable Date extension supplies the current time when a date is
 * absent.
 */
package com.dorrabex.qualaza.core.data

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.widget.Toast
import java.time.Instant
import java.util.Date
import java.util.TimeZone

class CalendarUtils(private val context: Context) {
    fun openCalendarWithEvent(
        title: String,
        description: String? = null,
        location: String? = null,
        startDateIso: String,  // ISO-8601 instant
        endDateIso: String,    // ISO-8601 instant
    ) {
        try {
            // Instant.parse needs a zoned instant string such as 2024-05-01T10:00:00Z, which gives
            // 1714557600000. A string without a zone throws DateTimeParseException, and the catch
            // below turns that into the toast.
            val startMillis = Instant.parse(startDateIso).toEpochMilli()
            val endMillis = Instant.parse(endDateIso).toEpochMilli()

            val intent = Intent(Intent.ACTION_INSERT).apply {
                data = CalendarContract.Events.CONTENT_URI
                type = "vnd.android.cursor.item/event"  // MIME type obbligatorio

                // Dati evento
                putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                putExtra(CalendarContract.Events.TITLE, title)
                putExtra(CalendarContract.Events.DESCRIPTION, description)
                putExtra(CalendarContract.Events.EVENT_LOCATION, location)
            }

            // Without FLAG_ACTIVITY_NEW_TASK, startActivity from a non-Activity context such as
            // the application context throws AndroidRuntimeException.
            if (context !is Activity) {
                // Usa il contesto come Activity o aggiungi FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // If no installed app handles the intent, startActivity throws
            // ActivityNotFoundException, which also ends in the toast.
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Errore nell'aprire il calendario", Toast.LENGTH_SHORT).show()
        }
    }

    // Alternativa con WRITE_CALENDAR permission (inserisce direttamente senza UI)
    fun createEventDirectly(
        title: String,
        description: String? = null,
        location: String? = null,
        startDateIso: String,
        endDateIso: String,
        calendarId: Long = 1L
    ): Boolean {
        // Returns true only when the provider returns a row URI. A null URI, a parse error or any
        // other exception gives false, and only a SecurityException also shows a toast.
        return try {
            val startMillis = Instant.parse(startDateIso).toEpochMilli()
            val endMillis = Instant.parse(endDateIso).toEpochMilli()

            val values = ContentValues().apply {
                put(CalendarContract.Events.DTSTART, startMillis)
                put(CalendarContract.Events.DTEND, endMillis)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DESCRIPTION, description)
                put(CalendarContract.Events.EVENT_LOCATION, location)
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                // DTSTART and DTEND stay absolute UTC milliseconds, and the device's default zone
                // id fills the event time zone the provider stores with them.
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }

            val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
            uri != null
        } catch (e: SecurityException) {
            Toast.makeText(context, "Permesso WRITE_CALENDAR necessario", Toast.LENGTH_SHORT).show()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}

/**
 * Returns the receiver, or a new Date holding the current time when the receiver is null.
 */
fun Date?.orNow(): Date = this ?: Date()
