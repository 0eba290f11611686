/*
 * Turns the optional element list into per-day groups by start time, each day stamped with a Date
 * at local midnight of the device's default zone.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

data class AgendaResponse(
    val elementList: List<AgendaElement>? = null,
) {
    /**
     * Group elements by LocalDate and sort both days and elements ascending.
     * Filters out elements without a start time.
     */
    fun getAgendaDays(): List<AgendaDay> {
        val items = elementList.orEmpty().filter { it.activityStartTime != null }
        val grouped = mutableMapOf<LocalDate, MutableList<AgendaElement>>()
        for (el in items) {
            // The filter above makes this `!!` non-null. The day depends on the default zone, so
            // 23:30 UTC lands on the next day under UTC+2.
            val date = el.activityStartTime!!.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            grouped.getOrPut(date) { mutableListOf() }.add(el)
        }

        // The map keeps first-seen order, so the outer sort puts the days in ascending order.
        return grouped.map { (localDate, elements) ->
            val utilDate = Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant())
            AgendaDay(date = utilDate, agendaElements = elements.sortedBy { it.activityStartTime })
        }.sortedBy { it.date }
    }
}
