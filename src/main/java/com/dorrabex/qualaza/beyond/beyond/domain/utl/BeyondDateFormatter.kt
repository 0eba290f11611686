/*
 * Turns an optional start and end Date into a display string by reducing both to local calendar
 * days and choosing patterns by whether they share the day, the month and year, only the year, or
 * nothing. The from and to words default to translated strings. A blank from text drops its
 * trailing space. usNamingForMonth and fullMonth only switch which DatePattern is passed to
 * DateUtils.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.utl

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.time.ZoneId
import java.util.Date

/**
 * Formats a date range; a missing or identical end date yields only the upper-cased start date.
 */
fun beyondFormatDateInterval(
    startDate: Date?,
    endDate: Date?,
    fullMonth: Boolean = false,
    usNamingForMonth: Boolean = false,
    textForFrom: String = TranslationProvider.translateString("from"),
    textForTo: String = TranslationProvider.translateString("to")
): String? {
    // A null start ends the call with null, even when endDate is set.
    if (startDate == null) return null
    // Both dates are cut to calendar days in the device's default zone, so two Dates hours apart
    // on the same local day compare equal and take the single-date branch.
    val startLocalDate = startDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    val endLocalDate = endDate?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()
    return if (endLocalDate == null || startLocalDate.isEqual(endLocalDate)) {
        // This is the only branch that upper-cases its result and the only one that ignores
        // textForFrom and textForTo.
        DateUtils.format(startLocalDate, DatePattern.MMMM_dd_yyyy).uppercase()
    } else if (startLocalDate.month == endLocalDate.month && startLocalDate.year == endLocalDate.year) {
        // Same month and year: for days 5 and 12, the non-US form writes the from text, the bare
        // 5, the to text, then 12 with month and year; the US form puts the month on the start
        // instead.
        if (usNamingForMonth)
            textForFrom + (if (textForFrom.isNotBlank()) " " else "") + DateUtils.format(
                startLocalDate,
                DatePattern.MMMM_dd
            ) + " " + textForTo + " " + DateUtils.format(endLocalDate, DatePattern.dd_yyyy)
        else textForFrom + (if (textForFrom.isNotBlank()) " " else "") + "${startLocalDate.dayOfMonth} $textForTo ${
            DateUtils.format(
                endLocalDate,
                if (fullMonth) DatePattern.dd_MMMM_yyyy else DatePattern.dd_MMM_yyyy
            )
        }"
    } else {
        // Across years the end uses the same month pattern as the start and usNamingForMonth is not
        // consulted.
        if (startLocalDate.year == endLocalDate.year) {
            // Same year, different months: both ends carry a month, only the end carries the year,
            // and the US form never consults fullMonth.
            if (usNamingForMonth)
                textForFrom + (if (textForFrom.isNotBlank()) " " else "") + DateUtils.format(
                    startLocalDate,
                    DatePattern.MMMM_dd
                ) + " " + textForTo + " " + DateUtils.format(
                    endLocalDate,
                    DatePattern.MMMM_dd_yyyy
                )
            else textForFrom + (if (textForFrom.isNotBlank()) " " else "") + "${
                DateUtils.format(
                    startLocalDate,
                    if (fullMonth) DatePattern.dd_MMMM else DatePattern.dd_MMM
                )
            } " + "$textForTo ${
                DateUtils.format(
                    endLocalDate,
                    if (fullMonth) DatePattern.dd_MMMM_yyyy else DatePattern.dd_MMM_yyyy
                )
            }"
        } else
            textForFrom + (if (textForFrom.isNotBlank()) " " else "") + "${
                DateUtils.format(
                    startLocalDate,
                    if (fullMonth) DatePattern.MMMM_dd_yyyy else DatePattern.MMM_dd_yyyy
                )
            } " + "$textForTo ${
                DateUtils.format(
                    endLocalDate,
                    if (fullMonth) DatePattern.MMMM_dd_yyyy else DatePattern.MMM_dd_yyyy
                )
            }"
    }
}
