/*
 * Provides partial-update helpers for the appointments screen's state flow, plus shortcuts that
 * only toggle the loading flag.
 */
@file:JvmName("AppointmentsScreenStateKt")

package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.presentation.utils.AppointmentsFilterTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Null arguments keep the current value, so callers name only the fields they change. An empty
 * list or an empty query still replaces the old value, since only null is skipped.
 */
fun MutableStateFlow<AppointmentsScreenState>.update(
    isLoading: Boolean? = null,
    isRefreshing: Boolean? = null,
    appointments: List<Opportunity>? = null,
    filterQuery: String? = null,
    selectedAppointmentsFilterTab: AppointmentsFilterTab? = null,
    areFiltersEnabled: Boolean? = null
) {
    update {
        it.copy(
            isLoading = isLoading ?: it.isLoading,
            isRefreshing = isRefreshing ?: it.isRefreshing,
            appointments = appointments ?: it.appointments,
            filterQuery = filterQuery ?: it.filterQuery,
            selectedAppointmentsFilterTab = selectedAppointmentsFilterTab ?: it.selectedAppointmentsFilterTab,
            areFiltersEnabled = areFiltersEnabled ?: it.areFiltersEnabled,
        )
    }
}

/**
 * Both shortcuts go through the partial update, leaving every other field, including isRefreshing,
 * untouched.
 */
fun MutableStateFlow<AppointmentsScreenState>.startLoading() = update(isLoading = true)

fun MutableStateFlow<AppointmentsScreenState>.stopLoading() = update(isLoading = false)
