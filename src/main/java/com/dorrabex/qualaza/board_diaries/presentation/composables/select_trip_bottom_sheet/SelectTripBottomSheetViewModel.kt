/*
 * Backs a bottom sheet where the user picks trips for a board diary, either to create a new diary
 * or to add trips to an existing one. populateStartAndEndDates stores the date range, video
 * filter, diary id and preselected ids, then loads the first page. Later fetchTripsPage calls
 * append further pages for the dashboard vehicle. Each trip is formatted for display with the
 * user's length measurement system. createBoardDiary and updateBoardDiary send the selection,
 * report the outcome once through the event channel, and then clear the paging and selection
 * state.
 */
package com.dorrabex.qualaza.board_diaries.presentation.composables.select_trip_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.board_diaries.domain.models.Trip
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.board_diaries.presentation.models.TripUI
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmToMil
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SelectTripBottomSheetViewModel(
    private val boardDiariesRepository: BoardDiariesRepository,
    private val dashboardRepository: DashboardRepository,
    private val userPreferencesRepository: UserPreferencesRepository
) : ViewModel() {
    var selectTripBottomSheetState = MutableStateFlow(SelectTripBottomSheetState())

    private var startDate = ""
    private var endDate = ""
    /**
     * Next page index to request; null stops all further fetching after an error, until
     * resetViewModel sets it back to 1.
     */
    private var nextPage: Int? = 1
    private var isTripsWithVideosEnabled = false
    private var vin: String = ""
    private var boardDiaryId: String? = null

    /**
     * A rendezvous channel, so send suspends until a collector takes the event, and receiveAsFlow
     * hands each event to a single collector.
     */
    private val _eventsChannel = Channel<SelectTripBottomSheetEvents>()
    val events = _eventsChannel.receiveAsFlow()

    init {
        updateMeasurementSystem()

        // The vin is also refetched in fetchTripsPage, so loading trips does not depend on this
        // launch having finished first.
        viewModelScope.launch {
            val dashboardData = dashboardRepository.getMyDashboardData()
            vin = dashboardData.first()?.vin ?: ""
        }
    }

    fun fetchTripsPage() {
        viewModelScope.launch {
            val dashboardData = dashboardRepository.getMyDashboardData()
            vin = dashboardData.first()?.vin ?: ""
            // Nothing is requested when paging has stopped after an earlier error.
            val nonNullNextPage = nextPage ?: return@launch
            boardDiariesRepository.fetchTrips(
                vin = vin,
                pageIndex = nonNullNextPage,
                startDate = startDate,
                endDate = endDate
            ).let {
                when (it) {
                    is Result.Error -> nextPage = null

                    is Result.Success -> {
                        // For example, a successful page 1 sets nextPage to 2, so the next call
                        // asks for page 2.
                        nextPage = nonNullNextPage + 1

                        val previousTrips = selectTripBottomSheetState.value.trips
                        val newTrips = it.data?.map { trip ->
                            trip.toTripUI()
                        } ?: emptyList()
                        // New trips are appended to the ones already loaded, so the list grows
                        // with each page.
                        val newList = previousTrips + newTrips

                        // distinctBy keeps the first trip seen for each id; when video mode is on,
                        // the filter runs over the whole merged list and keeps only trips with at
                        // least one clip.
                        selectTripBottomSheetState.update(
                            trips = newList.distinctBy { trip ->
                                trip.id
                            }.let { distinctTrips ->
                                if (isTripsWithVideosEnabled) {
                                    distinctTrips.filter { trip ->
                                        trip.nClips > 0
                                    }
                                } else {
                                    distinctTrips
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    fun handleTripSelection(id: String) {
        val tempSelectedTrips = selectTripBottomSheetState.value.selectedTrips
        // Tapping a trip toggles it: a selected id is removed, an unselected one is added.
        val newSelectedTrips = if (tempSelectedTrips.contains(id)) {
            tempSelectedTrips.minus(id)
        } else {
            tempSelectedTrips.plus(id)
        }
        selectTripBottomSheetState.update(selectedTrips = newSelectedTrips)
    }

    fun selectOrDeselectAllTrips() {
        // Preselected trips are left out. When every other loaded trip is already selected, it
        // clears the selection; otherwise it selects every loaded trip that is not preselected.
        val selectableTrips = selectTripBottomSheetState.value.trips.map { trip -> trip.id }
            .filterNot { id -> selectTripBottomSheetState.value.preselectedTripId.contains(id) }
        // With trips a, b, c and b preselected, the selectable ids are [a, c]. A selection of [a,
        // c] is cleared, while [a] becomes [a, c]. If no trip is selectable, containsAll returns
        // true and the selection is cleared.
        val tempSelectedTrips = if (selectTripBottomSheetState.value.selectedTrips.containsAll(selectableTrips)) {
            listOf()
        } else {
            selectableTrips
        }

        selectTripBottomSheetState.update(selectedTrips = tempSelectedTrips)
    }

    fun populateStartAndEndDates(
        startDate: String,
        endDate: String,
        isTripsWithVideosEnabled: Boolean,
        boardDiaryId: String?,
        preselectedTripId: List<String>
    ) {
        selectTripBottomSheetState.update(preselectedTripId = preselectedTripId)

        // Converts the incoming MMM_dd_yyyy text to yyyy_MM_dd for the request; if parsing gives
        // null, the bound becomes an empty string.
        val parsedStartDate =
            DateUtils.parse(startDate, DatePattern.MMM_dd_yyyy)
        this.startDate = parsedStartDate?.let {
            DateUtils.format(it, DatePattern.yyyy_MM_dd)
        } ?: ""
        val parsedEndDate =
            DateUtils.parse(endDate, DatePattern.MMM_dd_yyyy)
        this.endDate = parsedEndDate?.let {
            DateUtils.format(it, DatePattern.yyyy_MM_dd)
        } ?: ""

        this.isTripsWithVideosEnabled = isTripsWithVideosEnabled
        this.boardDiaryId = boardDiaryId
        // Loads the first page with the new filters, so nextPage should already be 1 here, as
        // resetViewModel leaves it.
        fetchTripsPage()
    }

    /**
     * Clears dates, paging, loaded trips and selections; preselected ids, vin, diary id and the
     * video flag stay as they are until the next populateStartAndEndDates.
     */
    fun resetViewModel() {
        startDate = ""
        endDate = ""
        nextPage = 1

        selectTripBottomSheetState.update(
            trips = emptyList(),
            selectedTrips = emptyList()
        )
    }

    /**
     * Runs asynchronously, so trips converted before it finishes use the state's default
     * measurement system.
     */
    private fun updateMeasurementSystem() {
        viewModelScope.launch {
            val measurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
            selectTripBottomSheetState.update(lengthMeasurementSystem = measurementSystem)
        }
    }

    /**
     * Reads the measurement system from the current state at conversion time, so already converted
     * trips keep their old units if it changes.
     */
    private fun Trip.toTripUI(): TripUI {
        var dateTime = "-"
        // A start date that is not ISO offset date-time text throws here and leaves the date as
        // "-".
        try {
            val offsetDateTime = OffsetDateTime.parse(
                this.startDate,
                DateTimeFormatter.ISO_OFFSET_DATE_TIME
            )
            dateTime = DateUtils.format(
                Date.from(offsetDateTime.toInstant()),
                DatePattern.MMM_dd_yyyy_dash_H_mm_a
            )
        } catch (e: Exception) {
            // an unparsable start date keeps the "-" placeholder
        }

        // INTERNATIONAL shows the stored distance truncated, for example 12.7 gives "12". Any
        // other system converts it with kmToMil before truncating. A null distance shows "-"
        // before the unit suffix.
        val distanceText = if (selectTripBottomSheetState.value.lengthMeasurementSystem === MeasurementSystem.INTERNATIONAL) {
            this.distance?.toInt() ?: "-"
        } else {
            this@toTripUI.distance?.kmToMil()?.toInt() ?: "-"
        }

        val distanceWithUnit = "${distanceText}${selectTripBottomSheetState.value.lengthMeasurementSystem.units().distance}"

        // Duration is divided by 60 and truncated, for example 150 gives "2"; a null duration
        // shows "--" with no unit.
        val time =
            this@toTripUI.duration?.let {
                "${(it / 60).toInt()}${selectTripBottomSheetState.value.lengthMeasurementSystem.units(true).time}"
            } ?: "--"

        return TripUI(
            id = this.id,
            date = dateTime,
            distance = distanceWithUnit,
            duration = time,
            nClips = this.nMemories ?: 0
        )
    }

    /**
     * Only the newly selected trips are sent here, and the preselected ids are not included.
     */
    fun createBoardDiary() {
        viewModelScope.launch {
            selectTripBottomSheetState.startLoading()

            boardDiariesRepository.createBoardDiary(
                vin = vin,
                trips = selectTripBottomSheetState.value.selectedTrips
            ).let {
                when (it) {
                    is Result.Error -> {
                        _eventsChannel.send(
                            SelectTripBottomSheetEvents.OnBoardDiaryCreationFail
                        )
                    }
                    is Result.Success -> {
                        _eventsChannel.send(
                            SelectTripBottomSheetEvents.OnBoardDiaryCreationSuccess(
                                it.data.id
                            )
                        )
                    }
                }
            }

            // Loading stops and the state resets after either outcome, and only once the event has
            // been taken from the channel.
            selectTripBottomSheetState.stopLoading()
            resetViewModel()
        }
    }

    fun updateBoardDiary() {
        viewModelScope.launch {
            selectTripBottomSheetState.startLoading()

            // Unlike creation, the request combines new selections with the preselected ids; a
            // missing diary id is sent as an empty string.
            boardDiariesRepository.updateBoardDiary(
                vin = vin,
                id = boardDiaryId ?: "",
                trips = selectTripBottomSheetState.value.selectedTrips + selectTripBottomSheetState.value.preselectedTripId
            ).let {
                when (it) {
                    is Result.Error -> {
                        // A failed update reuses the creation-failure event, so collectors cannot
                        // tell the two failures apart.
                        _eventsChannel.send(
                            SelectTripBottomSheetEvents.OnBoardDiaryCreationFail
                        )
                    }
                    is Result.Success -> {
                        // On success no id is passed back; collectors only get a signal to reload
                        // the diary.
                        _eventsChannel.send(
                            SelectTripBottomSheetEvents.OnReloadBoardDiary
                        )
                    }
                }
            }

            selectTripBottomSheetState.stopLoading()
            resetViewModel()
        }
    }
}
