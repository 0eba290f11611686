/*
 * Holds the appointments list screen state: loading and refresh flags, the fetched appointments, a
 * search query, the selected filter tab and a filters-enabled flag.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.presentation.utils.AppointmentsFilterTab

data class AppointmentsScreenState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val appointments: List<Opportunity> = emptyList(),
    val filterQuery: String = "",
    val selectedAppointmentsFilterTab: AppointmentsFilterTab = AppointmentsFilterTab.ALL,
    val areFiltersEnabled: Boolean = false
) {
    /**
     * Recomputed on each read. An empty query keeps every appointment; otherwise itemName must
     * contain the query ignoring case, so "ur" keeps "Urus" and drops a null itemName. The
     * selected tab is not used here.
     */
    val filteredAppointments: List<Opportunity>
        get() = appointments.filter { appointment ->
            if (filterQuery.isEmpty()) {
                true
            } else {
                appointment.itemName?.contains(filterQuery, ignoreCase = true) ?: false
            }
        }
}
