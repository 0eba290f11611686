package qualaza.lamborghini.core.utils

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Uses the device's default zone, so the same millis give different wall-clock times in other
 * zones.
 */
fun Long.toLocalDateTime(): LocalDateTime {
    val instant: Instant = Instant.ofEpochMilli(this)
    val zoneId: ZoneId = ZoneId.systemDefault()
    val zonedDateTime: ZonedDateTime = instant.atZone(zoneId)
    return LocalDateTime.from(zonedDateTime)
}

fun LocalDateTime.toLong(): Long {
    val zoneId: ZoneId = ZoneId.systemDefault()
    // The offset comes from the zone rules for this local time, so daylight saving is applied.
    val instant: Instant = this.toInstant(zoneId.rules.getOffset(this))
    val epochMilli: Long = instant.toEpochMilli()
    return epochMilli
}

fun getDateForAccessoryCover(inputDateStr: String?): String {
    // Needs ISO-8601 instant text; null or malformed input throws.
    val inputDate: Instant = Instant.parse(inputDateStr)

    // Define the formatter for the desired output format
    val outputFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.US)

    // Convert Instant to ZonedDateTime for formatting
    val zonedDateTime: ZonedDateTime = inputDate.atZone(ZoneId.of("UTC"))

    // Format the date and return the result
    return outputFormatter.format(zonedDateTime)
}

fun getFormattedDateForOwnerDateInDashboard(inputDate: String?): String {
    // Null or empty input gives an empty string instead of throwing.
    if (inputDate.isNullOrEmpty()) return ""
    val inputFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale(getAppLanguage()))
    // Month names follow the app language locale.
    val outputFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale(getAppLanguage()))
    // Input must match yyyy-MM-dd, otherwise DateTimeParseException is thrown.
    val date: LocalDate = LocalDate.parse(inputDate, inputFormatter)
    return capitalizeWords(date.format(outputFormatter))
}
