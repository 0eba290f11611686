/*
 * Builds ready-to-launch Android Intents for dialing, adding a calendar event, opening a wallet
 * link, sharing text, opening a web page, composing an email and showing a place on a map. Each
 * function only builds and returns an Intent, or null for blank or failed input; launching it is
 * left to the caller. Some results are wrapped in a system chooser whose title comes from
 * TranslationProvider. The Coordinate and address overloads end up building the same kinds of geo:
 * or Google Maps web URI as the LatLng versions, and LatLng.asString supplies the shared "lat,lng"
 * text.
 */
package com.dorrabex.qualaza.core.intent_actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Events
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Date
import technology.cariad.cat.mbb.common.Coordinate
import timber.log.Timber

fun commonStartCall(number: String?): Intent {
    return Intent(Intent.ACTION_DIAL).apply {
        // A null number becomes an empty string, giving a bare "tel:". Trimming happens before
        // encoding, so " 555 123 " becomes "tel:555%20123".
        data = Uri.parse("tel:${Uri.encode(number?.trim() ?: "")}")
    }
}

fun commonAddToGoogleCalendar(
    title: String,
    description: String?,
    location: String?,
    startDate: Date,
    endDate: Date
): Intent {
    return Intent(Intent.ACTION_INSERT).apply {
        data = Events.CONTENT_URI
        putExtra(Events.TITLE, title)
        putExtra(Events.DESCRIPTION, description)
        putExtra(Events.EVENT_LOCATION, location)
        // Begin and end times are passed as epoch milliseconds taken from Date.time.
        putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.time)
        putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.time)
        putExtra(Events.CALENDAR_ID, -1)
        putExtra(Events.ALL_DAY, false)
    }
}

fun commonAddToWallet(googlePayUrl: String): Intent {
    // The URL is parsed as given, with no blank check or decoding, so an empty string still yields
    // an Intent.
    return Intent(Intent.ACTION_VIEW, Uri.parse(googlePayUrl))
}

fun commonActionSend(valueToShare: String): Intent {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND

        putExtra(
            Intent.EXTRA_TEXT,
            valueToShare
        )
        type = "text/plain"
    }

    // A null chooser title lets the system show its default title, and the user picks the target
    // app each time.
    return Intent.createChooser(sendIntent, null)
}

fun commonOpenWebPage(url: String): Intent? {
    // Blank input returns null before any decoding or parsing is attempted.
    if (url.isBlank()) return null

    var normalizedUrl = url
    // 1. DECODIFICA dell'url ricevuto
    try {
        normalizedUrl = URLDecoder.decode(url, StandardCharsets.UTF_8.toString())
    } catch (e: Exception) {}

    // 2. NORMALIZZAZIONE: Aggiungiamo https solo se l'url non inizia già con http:// o https://
    if (!normalizedUrl.startsWith("http://") && !normalizedUrl.startsWith("https://")) {
        normalizedUrl = "https://$normalizedUrl"
    }

    return try {
        Intent(Intent.ACTION_VIEW, Uri.parse(normalizedUrl)).apply {
            // FLAG_ACTIVITY_NEW_TASK allows the Intent to be started from a Context that is not an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    } catch (e: Exception) {
        Timber.e(e, "Uri.parse fallito per: $normalizedUrl")
        null
    }
}

fun commonSendEmail(address: String?, subject: String = "", body: String = ""): Intent? {
    // A null address gives a bare "mailto:". ACTION_SENDTO with a mailto URI limits the handlers
    // to apps that send email, and the subject and body default to empty strings.
    val mailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${Uri.encode(address ?: "")}")).apply {
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, body)
    }

    return try {
        Intent.createChooser(
            mailIntent,
            TranslationProvider.translateString("send_mail")
        )
    } catch (e: Exception) {
        null
    }
}

fun commonNavigateToAddress(address: String?): Intent? {
    if (address.isNullOrBlank()) return null
    // Centre 0,0 plus q= asks the map app to search for the encoded address rather than centre on
    // coordinates.
    val gmmIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(address)}")
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

    return try {
        Intent.createChooser(
            mapIntent,
            TranslationProvider.translateString("choose_navigation_app")
        )
    } catch (e: ActivityNotFoundException) {
        null
    }
}

fun constructNavigationChooserIntent(location: LatLng): Intent {
    // The same "lat,lng" is used as both centre and query, with "Destination" as the label, for
    // example "geo:45.1,9.2?q=45.1,9.2(Destination)".
    val gmmIntentUri: Uri = Uri.parse("geo:${location.asString()}?q=${location.asString()}(${Uri.encode("Destination")})")
    val mapIntent: Intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

    return Intent.createChooser(mapIntent, TranslationProvider.translateString("choose_navigation_app"))
}

fun constructIntentForGoogleMapsApp(location: LatLng): Intent {
    val gmmIntentUri: Uri = Uri.parse("geo:${location.asString()}?q=${location.asString()}(${Uri.encode("Destination")})")
    return Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
        // Setting the package limits resolution to the Google Maps app.
        // constructIntentForGoogleMapsWeb builds the browser form of the same place.
        `package` = "com.google.android.apps.maps"
    }
}

fun constructIntentForGoogleMapsWeb(location: LatLng): Intent {
    // The query is the raw "lat,lng" text, so the comma is left unencoded.
    val gmmIntentUri: Uri = Uri.parse("https://www.google.com/maps/search/?api=1&query=${location.asString()}")
    return Intent(Intent.ACTION_VIEW, gmmIntentUri)
}

// Versione per Coordinate (converte in LatLng)
fun constructIntentForGoogleMapsApp(coordinate: Coordinate): Intent {
    // Converts latitude and longitude into a LatLng and delegates to the LatLng overload.
    return constructIntentForGoogleMapsApp(LatLng(coordinate.latitude, coordinate.longitude))
}

fun constructIntentForGoogleMapsWeb(coordinate: Coordinate): Intent {
    return constructIntentForGoogleMapsWeb(LatLng(coordinate.latitude, coordinate.longitude))
}

// Versione per indirizzo testuale (geocoding implicito)
fun constructIntentForGoogleMapsApp(address: String): Intent {
    // This uses the same geo:0,0 search form as commonNavigateToAddress, but it has no blank check
    // and no chooser.
    val gmmIntentUri: Uri = Uri.parse("geo:0,0?q=${Uri.encode(address)}")
    return Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
        `package` = "com.google.android.apps.maps"
    }
}

fun constructIntentForGoogleMapsWeb(address: String): Intent {
    // The address is encoded, so spaces and commas in it stay inside the single query value.
    val gmmIntentUri: Uri = Uri.parse("https://www.google.com/maps/search/?api=1&query=${Uri.encode(address)}")
    return Intent(Intent.ACTION_VIEW, gmmIntentUri)
}

private fun LatLng.asString(): String {
    return StringBuilder().apply {
        // Latitude comes before longitude, separated only by a comma with no space, which is the
        // order that geo: URIs and the Maps query expect.
        append(this@asString.latitude.toString())
        append(",")
        append(this@asString.longitude.toString())
    }.toString()

}
