/*
 * Immutable snapshot of an event and its passes; button visibility and the date-span text are
 * recomputed from the dates on every read.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassDetail
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

data class PassDetailState(
    val eventId: String? = null,
    val isLoading: Boolean = false,
    val title: String? = null,
    val image: String? = null,
    val description: String? = null,
    val city: String? = null,
    val country: String? = null,
    val startDate: Date? = null,
    val finishDate: Date? = null,
    val passList: List<PassDetail>? = null,
    val selectedPass: PassDetail? = null
) {
    // Buttons stay visible until three days after the event has finished
    val isButtonsVisible: Boolean
        get() = finishDate?.run {
            // Compares against local midnight three days back: run on the tenth, a finish late on
            // the sixth yields false; a null finishDate also yields false.
            !this.toInstant().isBefore(
                LocalDate.now().minusDays(3).atStartOfDay(ZoneId.systemDefault()).toInstant()
            )
        } ?: false

    /**
     * Uppercased formatter output, or an empty string when it returns null.
     */
    val eventLength: String
        get() = beyondFormatDateInterval(
            startDate,
            finishDate,
            fullMonth = true,
            textForFrom = "",
            textForTo = "-"
        )?.uppercase() ?: ""
}
