/*
 * Holds a clima routine's status and departure date, read back from a single-departure Timer, and
 * formats that date for display.
 */
package com.dorrabex.qualaza.connectivity.services.routines

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date
import technology.cariad.cat.mbb.remotedeparturetime.Timer

data class ClimaRoutineSettings(
    val status: ConnectedServiceStatus = ConnectedServiceStatus.INACTIVE,
    val departureDate: Date,
) {
    val isActive: Boolean = status == ConnectedServiceStatus.ACTIVE
    val isPending = status == ConnectedServiceStatus.PENDING

    fun getDepartureDateFormatted(): String {
        // A same-day departure shows the translated "today" text; any other date is formatted with
        // the dd_MM_yyyy pattern.
        return if (DateUtils.isToday(departureDate)) {
            TranslationProvider.translateString("today")
        } else {
            DateUtils.format(departureDate, DatePattern.dd_MM_yyyy)
        }
    }

    companion object {
        fun fromTimer(timer: Timer): ClimaRoutineSettings {
            return ClimaRoutineSettings(
                status = if (timer.programmedStatus == Timer.ProgrammedStatus.PROGRAMMED) {
                    ConnectedServiceStatus.ACTIVE
                } else {
                    ConnectedServiceStatus.INACTIVE
                },
                departureDate = (timer.frequency as Timer.Frequency.Single).departure,
            )
        }
    }
}
