/*
 * Holds the contact-and-help screen's loading flag and opportunities. From these it picks the
 * FUTURE-type opportunity whose appointment date lies nearest to when this state instance was
 * built.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.domain.models.OpportunityType
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date
import kotlin.math.abs

data class ContactAndHelpScreenState(
    val isLoading: Boolean = false,
    val appointments: List<Opportunity> = emptyList()
) {

    /**
     * This is captured per instance, so each copy() takes a fresh current time. It must stay
     * declared above closestFutureAppointment so it is set before that property is computed.
     */
    val today: Date = Date()

    // Missing dates sort last; dates that fail to parse count as zero distance.
    private fun distanceToToday(opportunity: Opportunity): Long {
        if (opportunity.appointmentDate.isNullOrEmpty()) {
            return Long.MAX_VALUE
        }
        val appointmentDate = DateUtils.parseFromIsoToDate(opportunity.appointmentDate)
        val diff = appointmentDate?.toInstant()?.let {
            it.toEpochMilli() - today.toInstant().toEpochMilli()
        } ?: 0L
        return abs(diff)
    }

    /**
     * This is computed once at construction and is null when no FUTURE entries exist. Because of
     * abs, a date one day past beats one three days ahead.
     */
    val closestFutureAppointment: Opportunity? = appointments
        .filter { it.opportunityType == OpportunityType.FUTURE }
        .minByOrNull { distanceToToday(it) }
}
