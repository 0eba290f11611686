/*
 * Turns an ISO local timestamp, given or stored, into a translated relative message like "updated
 * 5 minutes ago". setLastUpdateDateNow writes the current time under lastUpdateDateKey, and
 * getLastUpdateMessage reads that key when no string is passed. The two rely on the same format,
 * written by LocalDateTime.toString and read back by LocalDateTime.parse.
 */
package com.dorrabex.qualaza.home_page.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import java.time.Duration
import java.time.LocalDateTime

class LastUpdateMessageUtils(private val preferencesManager: PreferencesManager) {


    /**
     * The writer and the reader below share this key, so renaming it loses values already stored.
     */
    val lastUpdateDateKey = "lastUpdateDate"


    /**
     * A parse or translation failure is caught and returns an empty string instead of throwing.
     */
    suspend fun getLastUpdateMessage(lastUpdateString: String? = null): String {
        try {
            // A blank stored or given value falls back to the current time
            val lastUpdate = (lastUpdateString ?: preferencesManager.getStringOnce(lastUpdateDateKey))?.takeIf { it.isNotBlank() }

            val lastUpdateDate = if (lastUpdate != null) {
                LocalDateTime.parse(lastUpdate)
            } else {
                LocalDateTime.now()
            }

            val now = LocalDateTime.now()

            val duration = Duration.between(lastUpdateDate, now)

            // Whole seconds only; a future timestamp gives a negative count, which lands in the
            // just-updated branch.
            val totalSeconds = duration.seconds

            // Up to and including 60 seconds reads as just updated, so 61 seconds already gives 1
            // minute.
            return if (totalSeconds <= 60) {
                TranslationProvider.translateString("just_updated")
            } else if (totalSeconds < 3600) {
                // Integer division truncates: 119 seconds gives 1 minute and 3599 seconds gives 59
                // minutes.
                val minutes = totalSeconds / 60
                val pluralKeyMinutes = if (minutes == 1L) "minute" else "minutes"
                val updated = TranslationProvider.translateString("updated")
                val unitLabel = TranslationProvider.translateString(pluralKeyMinutes)
                val ago = TranslationProvider.translateString("ago")
                return "$updated $minutes $unitLabel $ago"
            } else if (totalSeconds < 86400) {
                // For example, 7300 seconds gives 2 hours; the singular key is used only for
                // exactly 1.
                val hours = totalSeconds / 3600
                val pluralKeyHours = if (hours == 1L) "hour" else "hours"
                val updated = TranslationProvider.translateString("updated")
                val unitLabel = TranslationProvider.translateString(pluralKeyHours)
                val ago = TranslationProvider.translateString("ago")
                return "$updated $hours $unitLabel $ago"
            } else {
                // There is no larger unit, so 40 days stays as 40 days.
                val days = totalSeconds / 86400
                val pluralKeyDays = if (days == 1L) "day" else "days"
                val updated = TranslationProvider.translateString("updated")
                val unitLabel = TranslationProvider.translateString(pluralKeyDays)
                val ago = TranslationProvider.translateString("ago")
                return "$updated $days $unitLabel $ago"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    suspend fun setLastUpdateDateNow() {
        preferencesManager.putString(
            lastUpdateDateKey,
            LocalDateTime.now().toString()
        )
    }
}
