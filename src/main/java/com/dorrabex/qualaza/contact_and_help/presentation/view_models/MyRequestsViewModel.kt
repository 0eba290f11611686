/*
 * Gathers a user's requests from several repositories into one list and lets the screen narrow it
 * by filters and by status tab. fetchScreenData and refresh both run loadScreenData, which uses
 * flags to block overlapping loads. getData then resets state, reads user data and dealers, and
 * appends requests in order: opportunities, sell requests, support cases. initialRequests keeps
 * the full loaded list; a filter run saves its result in tabsRequestsList, and
 * handleRequestStatusTabSelection filters whichever of the two is current by status. A second
 * state flow backs the sell request details screen, whose vehicle image is loaded per VIN,
 * cancelling any earlier load.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequest
import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequestType
import com.dorrabex.qualaza.contact_and_help.domain.models.OpportunityRequest
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.toRequest
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.contact_and_help.domain.repository.SupportCasesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.states.MyRequestsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.SellRequestDetailsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.removeVehicleImage
import com.dorrabex.qualaza.contact_and_help.presentation.states.resetState
import com.dorrabex.qualaza.contact_and_help.presentation.states.startLoading
import com.dorrabex.qualaza.contact_and_help.presentation.states.startRefreshing
import com.dorrabex.qualaza.contact_and_help.presentation.states.stopLoading
import com.dorrabex.qualaza.contact_and_help.presentation.states.stopRefreshing
import com.dorrabex.qualaza.contact_and_help.presentation.states.update
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestFiltersData
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestStatusFilterTab
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTopicFilter
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTypeFilter
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest
import com.dorrabex.qualaza.value_your_lambo.domain.repository.ValueYourLamboRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyRequestsViewModel(
    private val valueYourLamboRepository: ValueYourLamboRepository,
    private val dashboardRepository: DashboardRepository,
    private val supportCasesRepository: SupportCasesRepository,
    private val userRepository: UserRepository,
    private val opportunitiesRepository: OpportunitiesRepository,
    private val dealerRepository: DealerRepository
) : ViewModel() {

    /**
     * Holds the list currently on screen, which may be filtered; the unfiltered list lives in
     * initialRequests.
     */
    private val _myRequestsScreenState = MutableStateFlow(MyRequestsScreenState())
    val myRequestsScreenState: StateFlow<MyRequestsScreenState> = _myRequestsScreenState.asStateFlow()
    private val _sellRequestDetailsScreenState = MutableStateFlow(SellRequestDetailsScreenState())
    val sellRequestDetailsScreenState: StateFlow<SellRequestDetailsScreenState> =
        _sellRequestDetailsScreenState.asStateFlow()
    /**
     * Set only after a load completes without throwing, and cleared by resetScreenData, so
     * fetchScreenData loads again after a failure or a reset.
     */
    private var hasFetchedScreenData = false
    private var isFetchingScreenData = false
    /**
     * Full list from the last load; each filter run starts from it, so new filters never narrow an
     * already filtered result.
     */
    private var initialRequests = listOf<DisplayableRequest>()
    /**
     * Result of the last filter run, used by the status tabs once hasAppliedFilters is true.
     */
    private var tabsRequestsList = listOf<DisplayableRequest>()
    private var hasAppliedFilters = false
    private var vehicleImageJob: Job? = null
    val initialRequestsList: List<DisplayableRequest> get() = initialRequests

    /**
     * Runs only when nothing is loading and no load has completed since the last reset; repeated
     * calls after a success do nothing.
     */
    fun fetchScreenData() = viewModelScope.launch {
        if (hasFetchedScreenData || isFetchingScreenData) return@launch
        loadScreenData()
    }

    /**
     * Unlike fetchScreenData this ignores hasFetchedScreenData, so it reloads after a success, but
     * it still does nothing while a load runs.
     */
    fun refresh() = viewModelScope.launch {
        if (isFetchingScreenData) return@launch
        _myRequestsScreenState.startRefreshing()
        loadScreenData()
    }

    private suspend fun loadScreenData() {
        isFetchingScreenData = true
        // If getData throws, hasFetchedScreenData stays false, and the finally block still clears
        // the fetching flag and the refresh indicator so later calls are not blocked.
        try {
            getData()
            hasFetchedScreenData = true
        } finally {
            isFetchingScreenData = false
            _myRequestsScreenState.stopRefreshing()
        }
    }

    private suspend fun getData() {
        _myRequestsScreenState.startLoading()
        // Clears the shown requests, because the steps below append to the state list rather than
        // replacing it.
        resetScreenData()

        // The fetch runs first so that the first emission of getUserData reflects it; a null
        // availableAppCaring counts as false.
        userRepository.fetchUserData()
        val isCaringAvailable = userRepository.getUserData().first().availableAppCaring ?: false
        _myRequestsScreenState.update(
            isCaringAvailable = isCaringAvailable
        )

        // A failed dealer call gives null, and opportunities are still mapped, with dealers set to
        // null.
        val dealers = dealerRepository.getAllDealers().getOrNull()

        // Opportunities whose businessLine is exactly "AFTER SALES" are dropped; the comparison is
        // case-sensitive.
        opportunitiesRepository.fetchOpportunities()
        val opportunty =
            opportunitiesRepository.getOpportunities().first().filter { opportunityRequest ->
                opportunityRequest.businessLine != "AFTER SALES"
            }.map { opportunity -> opportunity.toRequest(dealers = dealers) }

        getAllRequests(isCaringAvailable, opportunty)
        _myRequestsScreenState.stopRefreshing()
    }

    /**
     * Each source is appended to the state list, so call order sets list order. For example, 2
     * opportunities, 3 sell requests and 1 support case give 6 items in that order. Each async is
     * awaited straight away, so the two repository calls run one after the other. After
     * withContext returns, the loading flag stops 300 ms later.
     */
    suspend fun getAllRequests(isCaringAvailable: Boolean, opportunty: List<OpportunityRequest>) =
        withContext(Dispatchers.Default) {
            // At this point the empty message reflects opportunities alone; each
            // handleRequestsResult recomputes it.
            initialRequests = _myRequestsScreenState.value.requests + opportunty

            _myRequestsScreenState.update(
                requests = _myRequestsScreenState.value.requests + opportunty,
                shouldShowEmptyListMsg = initialRequests.isEmpty()
            )

            val sellRequestsJob = async { valueYourLamboRepository.getSellRequests() }
            handleRequestsResult(sellRequestsJob.await())

            val supportCasesJob = async { supportCasesRepository.getAllSupportCases() }
            handleRequestsResult(supportCasesJob.await())
        }.also {
            delay(300)
            _myRequestsScreenState.stopLoading()
        }

    /**
     * On success it appends the data and rebuilds initialRequests from the shown list. Errors are
     * skipped, so one failing source leaves the others on screen.
     */
    private fun handleRequestsResult(result: Result<out List<DisplayableRequest>, DataError.Network>) {
        if (result is Result.Success) {
            initialRequests = _myRequestsScreenState.value.requests + result.data
            _myRequestsScreenState.update(requests = _myRequestsScreenState.value.requests + result.data,
                shouldShowEmptyListMsg = initialRequests.isEmpty())
        }
    }

    /**
     * Only stores the query in state; no list filtering happens here.
     */
    fun setFilterQuery(query: String) {
        _myRequestsScreenState.update(filterQuery = query)
    }

    fun onSellRequestSelected(request: SellRequest) {
        _sellRequestDetailsScreenState.update(request = request)
    }

    /**
     * Clears the old image first so a previous vehicle's picture is not shown while this one
     * loads. An error leaves the image empty.
     */
    fun loadVehicleImageForVin(vin: String) = viewModelScope.launch {
        _sellRequestDetailsScreenState.removeVehicleImage()

        when (val result = dashboardRepository.fetchVehicleImagesWithoutCaching(identifier = vin)) {
            is Result.Success -> _sellRequestDetailsScreenState.update(
                vehicleImage = result.data.externThreeQuartersFront
            )

            is Result.Error -> Unit
        }
    }.also { job ->
        vehicleImageJob?.cancel()
        vehicleImageJob = job
    }

    /**
     * A request passes only when the dealer, car, type and topic checks all hold. Under the topic
     * check, requests that are neither support cases nor opportunities pass only when VALUE is
     * selected. The current status tab is then reapplied, so the screen shows filters first, then
     * tab.
     */
    fun onApplyFiltersToRequests(filters: RequestFiltersData) {
        val filteredRequests = initialRequests.filter { request ->
            matchesDealer(request, filters) &&
                    matchesCar(request, filters) &&
                    matchesType(request, filters) &&
                    when {
                        RequestsTopicFilter.ALL in filters.selectedTopics -> true
                        // Topic filters are matched by their enum name, lowercased and with spaces instead of underscores
                        request is SupportCase -> {
                            // map keeps null for any selected topic that is not a
                            // RequestsTopicFilter, and a request whose topic is null compares
                            // equal to such an entry.
                            val filterTopics = filters.selectedTopics.map { topicFilter ->
                                (topicFilter as? RequestsTopicFilter)?.name?.lowercase()?.replace("_", " ")
                            }
                            request.topic?.lowercase() in filterTopics
                        }
                        request is OpportunityRequest -> {
                            // mapNotNull drops entries that are not RequestsTopicFilter, so an
                            // opportunity with a null businessLine never matches here.
                            val filterTopics = filters.selectedTopics.mapNotNull { topicFilter ->
                                (topicFilter as? RequestsTopicFilter)?.name?.lowercase()?.replace("_", " ")
                            }
                            request.businessLine?.lowercase() in filterTopics
                        }
                        else -> RequestsTopicFilter.VALUE in filters.selectedTopics
                    }
        }
        // Later tab switches filter from this saved result; hasAppliedFilters stays true until
        // resetScreenData.
        tabsRequestsList = filteredRequests
        hasAppliedFilters = true

        _myRequestsScreenState.update(
            requests = filteredRequests,
            areFiltersApplied = areFiltersApplied(filters)
        )
        handleRequestStatusTabSelection(_myRequestsScreenState.value.selectedRequestsStatusTab)
    }

    /**
     * With no dealer selected, every request passes. Otherwise the request's dealer id must equal
     * the selected id cut at its first underscore, e.g. "12_3" gives "12"; an id with no
     * underscore is used whole. A request without a dealer never matches.
     */
    private fun matchesDealer(
        request: DisplayableRequest,
        filters: RequestFiltersData
    ): Boolean = filters.selectedDealer == null ||
            request.dealer?.id == filters.selectedDealer.id.substringBefore("_")

    /**
     * Exact, case-sensitive comparison of modelTypeName.
     */
    private fun matchesCar(
        request: DisplayableRequest,
        filters: RequestFiltersData
    ): Boolean = filters.selectedCar == null ||
            request.modelTypeName == filters.selectedCar.modelTypeName

    /**
     * A null type becomes UNDEFINED, which maps to ALL. Once ALL is absent, untyped requests
     * therefore never match.
     */
    private fun matchesType(
        request: DisplayableRequest,
        filters: RequestFiltersData
    ): Boolean {
        if (RequestsTypeFilter.ALL in filters.selectedTypes) return true
        return filters.selectedTypes.contains(
            mapDisplayableRequestTypeToRequestsTypeFilter(
                request.type ?: DisplayableRequestType.UNDEFINED
            )
        )
    }

    /**
     * Unlike the inline topic check above, this compares filter labels rather than enum names, and
     * only support cases are matched by topic.
     */
    private fun matchesTopic(
        request: DisplayableRequest,
        filters: RequestFiltersData
    ): Boolean {
        if (RequestsTopicFilter.ALL in filters.selectedTopics) return true
        return if (request is SupportCase) {
            val filterTopics = filters.selectedTopics.map { it.label.lowercase() }
            val requestTopic = request.topic?.lowercase()
            requestTopic in filterTopics
        } else {
            RequestsTopicFilter.VALUE in filters.selectedTopics
        }
    }

    /**
     * False only when no dealer or car is chosen and both type and topic selections include ALL.
     */
    private fun areFiltersApplied(filters: RequestFiltersData): Boolean =
        filters.selectedDealer != null ||
                filters.selectedCar != null ||
                RequestsTypeFilter.ALL !in filters.selectedTypes ||
                RequestsTopicFilter.ALL !in filters.selectedTopics

    private fun mapDisplayableRequestTypeToRequestsTypeFilter(type: DisplayableRequestType) = when (type) {
        DisplayableRequestType.REPORT -> RequestsTypeFilter.REPORT
        DisplayableRequestType.REQUEST_INFO -> RequestsTypeFilter.REQUEST_INFO
        DisplayableRequestType.ADD_MY_LAMBO -> RequestsTypeFilter.ADD_MY_LAMBO
        DisplayableRequestType.REMOVE -> RequestsTypeFilter.REMOVE
        DisplayableRequestType.UNDEFINED -> RequestsTypeFilter.ALL
    }

    /**
     * distinct works on requests, not on the mapped filters, so the result can hold the same
     * filter more than once. Each untyped request adds ALL.
     */
    fun getAllowedTypes(): List<RequestsTypeFilter> = initialRequests.distinct().map { request ->
        mapDisplayableRequestTypeToRequestsTypeFilter(
            request.type ?: DisplayableRequestType.UNDEFINED
        )
    }

    fun handleRequestStatusTabSelection(tab: RequestStatusFilterTab) {
        // If no filter was applied, the tabs use the full list.
        val sourceList = if (hasAppliedFilters) tabsRequestsList else initialRequests

        // OPEN covers SENT and IN_PROGRESS, and CLOSED covers COMPLETED; any other status appears
        // only under ALL.
        val filteredList = when (tab) {
            RequestStatusFilterTab.ALL -> sourceList
            RequestStatusFilterTab.OPEN -> sourceList.filter {
                it.status == RequestStatus.SENT || it.status == RequestStatus.IN_PROGRESS
            }
            RequestStatusFilterTab.CLOSED -> sourceList.filter {
                it.status == RequestStatus.COMPLETED
            }
        }
        _myRequestsScreenState.update(
            requests = filteredList,
            selectedRequestsStatusTab = tab,
        )
    }

    /**
     * initialRequests is not cleared here; the next load rebuilds it from the emptied state list.
     * Clearing hasFetchedScreenData lets fetchScreenData load again.
     */
    fun resetScreenData() {
        _myRequestsScreenState.resetState()
        tabsRequestsList = emptyList()
        hasAppliedFilters = false
        hasFetchedScreenData = false
    }

    /**
     * Compares sizes only. It is true after a load, or whenever the current filters and tab remove
     * nothing.
     */
    fun shouldResetFiltersBottomSheetData(): Boolean {
        return _myRequestsScreenState.value.requests.size == initialRequests.size
    }

    /**
     * Sets the same field as onSellRequestSelected and leaves the vehicle image untouched.
     */
    fun updateSellRequestDetailsFromArgs(sellRequestFromArgs: SellRequest) {
        _sellRequestDetailsScreenState.update(
            request = sellRequestFromArgs,
        )
    }
}
