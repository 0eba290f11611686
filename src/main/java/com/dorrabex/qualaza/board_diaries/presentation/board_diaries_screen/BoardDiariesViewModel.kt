/*
 * Loads the vehicle's board diaries page by page and turns each domain diary into a display-ready
 * row in the user's chosen measurement system. It also sends one-off events through a channel.
 * reload must run first: it reads the vin and the allowed tags that later fetches and mappings
 * depend on, resets paging, and requests page one. It then keeps collecting the repository's diary
 * stream, merging each emission into the state list. fetchBoardDiaries moves a page cursor
 * forward, and a generation counter drops results that a newer fetch or a reset has overtaken.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiary
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.utils.BoardDiariesTabBarElements
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmToMil
import com.dorrabex.qualaza.core.data.unit_measure.kmhToMph
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

import kotlin.math.roundToInt

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class BoardDiariesViewModel(
    private val boardDiariesRepository: BoardDiariesRepository,
    private val dashboardRepository: DashboardRepository,
    private val memoriesRepository: MemoryRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * The setter is private, so the screen can read this state but only this class writes it.
     */
    var boardDiariesState = MutableStateFlow(BoardDiariesScreenState())
        private set

    private var vin = ""
    /**
     * The next page to request. Null means paging has stopped, after the last page or an error,
     * and fetches do nothing until a reset sets it back to 1.
     */
    private var pageIndex: Int? = 1
    /**
     * Increases on every real fetch, so a fetch can tell whether a newer one started while it was
     * suspended.
     */
    private var fetchGeneration = 0
    private var availableTags: List<String> = emptyList()

    /**
     * A rendezvous channel: send suspends until a collector takes the event, and receiveAsFlow
     * gives each event to only one collector.
     */
    private val _eventsChannel = Channel<BoardDiariesEvents>()
    val events: Flow<BoardDiariesEvents> = _eventsChannel.receiveAsFlow()

    init {
        updateMeasurementSystem()
    }

    /**
     * Does not return while the repository flow keeps emitting, so callers should launch it in its
     * own coroutine.
     */
    suspend fun reload() {
        val dashboard = dashboardRepository.getMyDashboardData().first()
        vin = dashboard?.vin.orEmpty()

        // A missing connectivity block counts as not SDP, that is a Huracan.
        boardDiariesState.update(isHuracan = dashboard?.connectivity?.type != "SDP")

        val tagsCallResult = boardDiariesRepository.fetchAllTags()
        if (tagsCallResult is Result.Success) {
            availableTags = tagsCallResult.data
        }

        pageIndex = 1
        boardDiariesState.update(boardDiariesList = emptyList())

        fetchBoardDiaries()

        boardDiariesRepository.getBoardDiaries().collect { newItems ->
            val currentItems = boardDiariesState.value.boardDiariesList
            // Existing rows come first and distinctBy keeps the first row for each id. With
            // current [a, b] and new [b, c], the result is [a, b, c] and the old b row is kept.
            // Rows are mapped with whatever measurement system and tags are in place when the
            // emission arrives.
            val allItems = (currentItems + newItems.map { it.toBoardDiaryUI() }.toTypedArray()).distinctBy { it.id }

            boardDiariesState.update(
                boardDiariesList = allItems
            )
        }
    }

    suspend fun fetchBoardDiaries() {
        boardDiariesState.startLoading()

        val nextPage = pageIndex

        if (nextPage == null) {
            boardDiariesState.stopLoading()
            return
        }

        // Example: fetch A gets generation 1 and suspends, then a reset starts fetch B with
        // generation 2. When A resumes, 1 != 2, so A stops without touching pageIndex.
        val generation = ++fetchGeneration
        val callResult = boardDiariesRepository.fetchBoardDiaries(vin, nextPage)

        // A newer fetch or a reset started while this one was waiting, so its result is stale.
        if (generation != fetchGeneration) {
            boardDiariesState.stopLoading()
            return
        }

        when (callResult) {
            is Result.Success -> {
                // A true result moves the cursor to the next page. A false result ends paging.
                if (callResult.data) {
                    if (pageIndex != null) {
                        pageIndex = pageIndex!! + 1
                    }
                } else {
                    pageIndex = null
                }
            }

            is Result.Error -> {
                // Only a failure on the first page raises the event. Failures on later pages just
                // stop paging quietly.
                if (pageIndex != null && pageIndex == 1) {
                    _eventsChannel.send(BoardDiariesEvents.OnFetchBoardDiariesFailure)
                }
                pageIndex = null
            }
        }

        boardDiariesState.stopLoading()
    }

    /**
     * Runs asynchronously from init, so diaries mapped before it finishes use the state's default
     * system.
     */
    private fun updateMeasurementSystem() = viewModelScope.launch {
        boardDiariesState.update(
            lengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference(),
        )
    }

    private fun BoardDiary.toBoardDiaryUI(): BoardDiaryUI {
        // The duration is divided by 60 and rounded, so 150 gives 2.5, which becomes 3. A null
        // duration gives a bare "-".
        val duration =
            this.duration?.let { "${(it / 60f).roundToInt()} ${boardDiariesState.value.lengthMeasurementSystem.units(true).time}" }
                ?: "-"
        // Non-international systems convert the value with kmToMil before rounding. A missing
        // value still gets the unit label appended after the dash.
        val distance = if (boardDiariesState.value.lengthMeasurementSystem == MeasurementSystem.INTERNATIONAL) {
            this.distance?.roundToInt() ?: "-"
        } else {
            this.distance?.kmToMil()?.roundToInt() ?: "-"
        }.toString() + " " + boardDiariesState.value.lengthMeasurementSystem.units().distance

        val avgSpeed = if (boardDiariesState.value.lengthMeasurementSystem == MeasurementSystem.INTERNATIONAL) {
            this.avgSpeed?.roundToInt() ?: "-"
        } else {
            this.avgSpeed?.kmhToMph()?.roundToInt() ?: "-"
        }.toString() + " " + boardDiariesState.value.lengthMeasurementSystem.units().speed

        val maxSpeed = if (boardDiariesState.value.lengthMeasurementSystem == MeasurementSystem.INTERNATIONAL) {
            this.maxSpeed?.roundToInt() ?: "-"
        } else {
            this.maxSpeed?.kmhToMph()?.roundToInt() ?: "-"
        }.toString() + " " + boardDiariesState.value.lengthMeasurementSystem.units().speed

        // Keeps only tags that match an available tag, ignoring case. If the tag fetch failed or
        // returned nothing, every tag is dropped.
        val tags = tags.filter { tagsResponse ->
            if (availableTags.isNotEmpty()) {
                availableTags.any { it.equals(tagsResponse, ignoreCase = true) }
            } else false
        }
        return BoardDiaryUI(
            id = this.id,
            tags = tags,
            date = constructDateForBoardDiaryUI(this.startDate.orEmpty()),
            title = this.title,
            totalTime = duration,
            totalDistance = distance,
            avgSpeed = avgSpeed,
            maxSpeed = maxSpeed,
            image = this.imageURL,
            isNew = this.isNew,
            firstDiaryLatitude = this.firstDiaryLatitude,
            firstDiaryLongitude = this.firstDiaryLongitude
        )
    }

    /**
     * First tries an ISO-8601 instant and converts it to a date in the device's time zone. Next it
     * tries a plain ISO local date. If both fail, including for an empty string, it returns "-".
     */
    private fun constructDateForBoardDiaryUI(date: String): String {
        return try {
            val dateTime =
                Instant.parse(date).atZone(ZoneId.systemDefault()).toLocalDate()

            DateUtils.format(dateTime, DatePattern.MMM_dd_yyyy)
        } catch (e: Exception) {
            try {
                val dateTime = LocalDate.parse(date)
                DateUtils.format(dateTime, DatePattern.MMM_dd_yyyy)
            } catch (e: Exception) {
                "-"
            }
        }
    }

    /**
     * Reuses the vin and tags from the last reload. The new fetch raises the generation, so any
     * older fetch still in flight is discarded.
     */
    fun resetViewModelAndFetchAgain() = viewModelScope.launch {
        pageIndex = 1
        boardDiariesState.update(boardDiariesList = emptyList())
        fetchBoardDiaries()
    }

    fun onTabSelected(tab: BoardDiariesTabBarElements) {
        boardDiariesState.update(selectedTabBarItem = tab)
    }

    fun initializeGoogleDriveAuth() = viewModelScope.launch {
        memoriesRepository.initializeGoogleAuth()
    }

    /**
     * Saves the id to the persisted string set first, then clears isNew only on the matching
     * in-memory row, leaving the other rows unchanged.
     */
    fun markBoardDiaryAsSeen(id: String) {
        viewModelScope.launch {
            preferencesManager.addToStringSet(
                key = "board_diary_new",
                value = id,
                moveToEndIfExists = false
            )

            boardDiariesState.update(
                boardDiariesList = boardDiariesState.value.boardDiariesList.map {
                    if (it.id == id) {
                        it.copy(isNew = false)
                    } else {
                        it
                    }
                }
            )
        }
    }
}
