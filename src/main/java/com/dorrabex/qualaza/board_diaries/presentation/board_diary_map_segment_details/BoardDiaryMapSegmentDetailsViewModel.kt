/*
 * Loads one detailed board diary by the "id" saved-state argument and turns its trips into map
 * route coordinates and memory markers, either for all trips together or for one chosen trip.
 * Initialisation first stores the user's length measurement preference, then collects the diary
 * stream in a child coroutine and selects all segments once a diary arrives. The click handlers
 * rebuild the route and markers from whatever details the state holds at that moment, and set
 * which selection mode is active.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.board_diaries.presentation.mappers.toDetailedBoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryMapVideo
import com.dorrabex.qualaza.core.presentation.utils.Base64Utils
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class BoardDiaryMapSegmentDetailsViewModel(
    private val boardDiariesRepository: BoardDiariesRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val savedStateHandle: SavedStateHandle,
    private val base64Utils: Base64Utils,
) : ViewModel() {

    // ————————————————————————— Board diary map segment details screen State ———————————————
    internal var boardDiaryMapSegmentDetailsState =
        MutableStateFlow(BoardDiaryMapSegmentDetailsScreenState())
        private set

    // —————————————————————————————— Initial load ———————————————————
    init {
        viewModelScope.launch {
            // This is awaited before the collector is launched, so the first diary conversion
            // already uses the user's length unit rather than the state's default.
            updateMeasurementSystem()
            // The details flow (Room's) never completes: the route of all trips is built once the
            // first diary is loaded.
            launch { populatedBoardDiaryDetails() }
            // This suspends until the collector stores a non-null diary; if the repository only
            // ever emits null, the all-segments view is never built.
            boardDiaryMapSegmentDetailsState.first { it.boardDiaryDetails != null }
            onAllSegmentsClick()
        }
    }

    // —————————————————————— Event Handlers ——————————————————
    private suspend fun populatedBoardDiaryDetails() {
        val id = savedStateHandle.get<String>("id") ?: ""
        // Each emission is converted with the unit currently held in state, and a null emission
        // clears the stored details.
        boardDiariesRepository.getDetailedBoardDiaryById(id).collect { boardDiary ->
            boardDiaryMapSegmentDetailsState.update(
                boardDiaryDetails = boardDiary?.toDetailedBoardDiaryUI(
                    boardDiaryMapSegmentDetailsState.value.lengthMeasurementSystem,
                    base64Utils::base64ToBytes
                )
            )
        }
    }

    private suspend fun updateMeasurementSystem() {
        val measurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
        boardDiaryMapSegmentDetailsState.update(lengthMeasurementSystem = measurementSystem)
    }

    /**
     * Trips are flattened in their list order, so two trips with 3 and 2 data points give one
     * 5-point route. The result is null when no details are loaded.
     */
    fun onAllSegmentsClick() {
        boardDiaryMapSegmentDetailsState.update(
            routeCoordinates = boardDiaryMapSegmentDetailsState.value.boardDiaryDetails?.trips?.flatMap { segment ->
                segment.dataPoints
            }?.map {
                LatLng(it.lat, it.`long`)
            },
            memoriesVideos = boardDiaryMapSegmentDetailsState.value.boardDiaryDetails?.trips?.flatMap { segment ->
                segment.memoriesVideos
            }?.map {
                // A memory without coordinates is placed at 0,0, and a missing image URL becomes
                // an empty string.
                MemoryMapVideo(
                    it.memoryCoordinates ?: LatLng(
                        0.0, 0.0
                    ), it.imageURL ?: ""
                )
            },
            isAllSegmentsPressed = true,
            selectedSegmentIndex = null
        )
    }

    /**
     * The index must lie in 0 until trips.size, because get on the list throws for any other
     * value.
     */
    fun onSegmentClick(index: Int) {
        boardDiaryMapSegmentDetailsState.update(
            routeCoordinates = boardDiaryMapSegmentDetailsState.value.boardDiaryDetails?.trips?.get(
                index
            )?.dataPoints?.map {
                LatLng(it.lat, it.`long`)
            },
            memoriesVideos = boardDiaryMapSegmentDetailsState.value.boardDiaryDetails?.trips?.get(
                index
            )?.memoriesVideos?.map {
                MemoryMapVideo(
                    it.memoryCoordinates ?: LatLng(
                        0.0, 0.0
                    ), it.imageURL ?: ""
                )
            },
            isAllSegmentsPressed = false,
            selectedSegmentIndex = index
        )
    }
}
