/*
 * Keeps the appointments screen state for after-sales opportunities, narrowed by a past/future tab
 * and by an optional date range. On creation it fetches from the repository only when the local
 * data is empty. It also collects the repository's opportunities flow for as long as the ViewModel
 * lives, and each emission replaces initialAppointmentsList and applies the current tab and any
 * stored date range again. Tab changes, date filtering and filter removal all rebuild the list
 * from initialAppointmentsList, so their results depend on the latest emission.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.domain.models.OpportunityType
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.states.AppointmentsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.update
import com.dorrabex.qualaza.contact_and_help.presentation.utils.AppointmentsFilterTab
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet

import java.time.ZoneId
import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AppointmentsViewModel(
    private val opportunitiesRepository: OpportunitiesRepository
) : ViewModel() {

    var appointmentsState = MutableStateFlow(AppointmentsScreenState())
        private set

    /**
     * Holds the after-sales opportunities from the latest emission, before any tab or date filter
     * is applied; every filter starts from this list.
     */
    private var initialAppointmentsList: List<Opportunity> = emptyList()

    /**
     * Holds the last range passed with both ends non-null, so that new emissions and tab changes
     * apply it again; only removeDateFilters clears it.
     */
    private var dateFilterStart: Date? = null
    private var dateFilterEnd: Date? = null

    init {
        fetchOpportunitiesIfNeeded()

        opportunitiesRepository.getOpportunities()
            .onEach { opportunities ->
                val afterSalesOpportunities =
                    opportunities.filter { it.businessLine == "AFTER SALES" }
                initialAppointmentsList = afterSalesOpportunities

                val filteredAppointments =
                    when (appointmentsState.value.selectedAppointmentsFilterTab) {
                        AppointmentsFilterTab.ALL -> initialAppointmentsList

                        AppointmentsFilterTab.PAST -> {
                            initialAppointmentsList.filter { it.opportunityType == OpportunityType.PAST }
                        }

                        AppointmentsFilterTab.FUTURE -> initialAppointmentsList.filter {
                            it.opportunityType == OpportunityType.FUTURE
                        }
                    }

                appointmentsState.update(appointments = filteredAppointments)
                // With no stored range this call changes nothing, so the tab-filtered list stays;
                // with a range it replaces that list with the date-narrowed one.
                filterAppointmentsListByDate(dateFilterStart, dateFilterEnd)
            }.launchIn(viewModelScope)
    }

    private fun fetchOpportunitiesIfNeeded() {
        viewModelScope.launch {

            // first() takes a single snapshot of the local data, and a network fetch happens only
            // when that snapshot is empty, so cached data is shown without a fetch.
            val localOpportunities = opportunitiesRepository.getOpportunities().first()
            if (localOpportunities.isEmpty()) {
                val result = opportunitiesRepository.fetchOpportunities()
                // Success needs no handling here because fetched data reaches the screen through
                // the flow collected in init.
                when (result) {
                    is Result.Error -> genericErrorBottomSheet()
                    is Result.Success -> Unit
                }
            }
        }
    }

    /**
     * The argument decides which flag is raised: pull-to-refresh sets isRefreshing and any other
     * call sets isLoading, so the screen can show the matching indicator.
     */
    fun refresh(isFromPullToRefresh: Boolean = false) {
        viewModelScope.launch {
            if (isFromPullToRefresh) {
                appointmentsState.update(isRefreshing = true)
            } else {
                appointmentsState.update(isLoading = true)

            }

            opportunitiesRepository.fetchOpportunities()
            // Both flags are cleared together after the fetch returns, and its result is not
            // checked here.
            appointmentsState.update(isLoading = false, isRefreshing = false)
        }
    }

    fun changeSelectedTab(tab: AppointmentsFilterTab) {
        viewModelScope.launch {
            val appointmentsList = when (tab) {
                AppointmentsFilterTab.ALL ->
                    initialAppointmentsList

                AppointmentsFilterTab.PAST -> {
                    initialAppointmentsList.filter { it.opportunityType == OpportunityType.PAST }
                }

                AppointmentsFilterTab.FUTURE -> initialAppointmentsList.filter {
                    it.opportunityType == OpportunityType.FUTURE
                }
            }

            appointmentsState.update(
                appointments = appointmentsList,
                selectedAppointmentsFilterTab = tab
            )
            // A date filter in force is applied again to the new tab's list.
            filterAppointmentsListByDate(dateFilterStart, dateFilterEnd)
        }
    }

    /**
     * Only the query text is stored in state; nothing in this class filters the list by it.
     */
    fun setFilterQuery(query: String) {
        appointmentsState.update(filterQuery = query)
    }

    fun filterAppointmentsListByDate(
        startDate: Date?,
        endDate: Date?
    ) {
        // If either date is null, the call does nothing: the stored range, the list and
        // areFiltersEnabled all stay as they were.
        if (startDate != null && endDate != null) {
            dateFilterStart = startDate
            dateFilterEnd = endDate
            val zoneId = ZoneId.systemDefault()

            // Widen the range by a day on each side, as after/before are exclusive
            val startDateMinusOneDay =
                startDate.toInstant().atZone(zoneId).minusDays(1).toInstant().let {
                    Date.from(it)
                }

            val endDatePlusOneDay =
                endDate.toInstant().atZone(zoneId).plusDays(1).toInstant().let {
                    Date.from(it)
                }

            // The date filter narrows the selected tab's appointments, not the whole list.
            val filteredList = when (appointmentsState.value.selectedAppointmentsFilterTab) {
                AppointmentsFilterTab.ALL -> initialAppointmentsList
                AppointmentsFilterTab.PAST -> initialAppointmentsList.filter { it.opportunityType == OpportunityType.PAST }
                AppointmentsFilterTab.FUTURE -> initialAppointmentsList.filter { it.opportunityType == OpportunityType.FUTURE }
            }.filter { opportunity ->
                val appointmentDate = opportunity.appointmentDate
                    ?.takeIf { it.isNotBlank() }
                    ?.let { DateUtils.parseFromIsoToDate(it) }

                // A non-blank appointmentDate parsed as ISO is preferred, and startDate in
                // yyyy-MM-dd form is the fallback; an opportunity left with no date is dropped.
                val date = appointmentDate
                    ?: opportunity.startDate?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }

                // For example, with a start of 10 May 00:00 and an end of 12 May 00:00, the bounds
                // become 9 May and 13 May. A date of 10 May 00:00 passes after(), and a date of 12
                // May at 18:00 passes before().
                date != null && date.after(startDateMinusOneDay) && date.before(endDatePlusOneDay)
            }

            appointmentsState.update(
                appointments = filteredList,
                areFiltersEnabled = true
            )
        }
    }

    /**
     * Clears the stored range so later emissions and tab changes stop applying it, then shows the
     * full list for the current tab with areFiltersEnabled set to false.
     */
    fun removeDateFilters() {
        dateFilterStart = null
        dateFilterEnd = null
        appointmentsState.update(
            appointments = when (appointmentsState.value.selectedAppointmentsFilterTab) {
                AppointmentsFilterTab.ALL -> initialAppointmentsList
                AppointmentsFilterTab.PAST -> initialAppointmentsList.filter { it.opportunityType == OpportunityType.PAST }
                AppointmentsFilterTab.FUTURE -> initialAppointmentsList.filter { it.opportunityType == OpportunityType.FUTURE }
            },
            areFiltersEnabled = false
        )
    }
}
