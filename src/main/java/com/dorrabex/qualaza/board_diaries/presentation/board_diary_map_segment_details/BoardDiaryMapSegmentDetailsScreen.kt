/*
 * Shows a board diary's route on a dark map, with a statistics panel and a horizontal row of
 * segment buttons below it and a transparent back-arrow header on top. The root composable
 * collects the view model's state and turns each screen action into either the navigation callback
 * or a view model call, so the stateless screen only reads state and emits actions. The map is
 * always drawn, but the statistics and the buttons appear only once diary details exist. The
 * all-segments flag decides whether the statistics show diary-wide figures or those of the
 * selected trip.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details.composables.BoardDiaryDarkTripsWithSegmentsMap
import com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details.composables.BoardDiaryTripSegmentButton
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedTripUI
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import org.koin.androidx.compose.koinViewModel

@Composable
fun BoardDiaryMapSegmentDetailsScreenRoot(
    viewModel: BoardDiaryMapSegmentDetailsViewModel = koinViewModel(),
    onGoBackClick: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen stops reading state in
    // the background and gets the latest value when it comes back.
    val state by viewModel.boardDiaryMapSegmentDetailsState.collectAsStateWithLifecycle()

    BoardDiaryMapSegmentDetailsScreen(
        state = state,
        onAction = { action ->
            when(action) {
                // Back navigation skips the view model and goes straight to the caller's callback.
                BoardDiaryMapSegmentDetailsScreenActions.OnGoBackClick -> {
                    onGoBackClick()
                }
                BoardDiaryMapSegmentDetailsScreenActions.OnAllSegmentsClick -> {
                    viewModel.onAllSegmentsClick()
                }
                is BoardDiaryMapSegmentDetailsScreenActions.OnSegmentClick -> {
                    // The index is the trip's position in the details' trips list, the same
                    // position the segment buttons are built from.
                    viewModel.onSegmentClick(action.index)
                }
            }
        }
    )
}

@Composable
private fun BoardDiaryMapSegmentDetailsScreen(
    state: BoardDiaryMapSegmentDetailsScreenState,
    onAction: (BoardDiaryMapSegmentDetailsScreenActions) -> Unit
) {
    // The Header is declared after the Column, so the Box draws it on top of the map instead of
    // taking its own row.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The weight gives the map whatever height is left once the statistics and the button
            // row have been measured.
            BoardDiaryDarkTripsWithSegmentsMap(
                modifier = Modifier.weight(1f),
                routeCoordinates = state.routeCoordinates,
                memoriesVideos = state.memoriesVideos
            )

            // While the details are null, only the map and the header show, with no statistics and
            // no segment buttons.
            if (state.boardDiaryDetails != null) {
                val tripsList = state.boardDiaryDetails.trips

                // A null selected index falls back to the first trip; the stats are skipped when
                // there is no trip at that index.
                val tripDetails = tripsList.getOrNull(state.selectedSegmentIndex ?: 0)
                if (tripDetails != null) {
                    StatisticsSection(
                        boardDiaryDetails = state.boardDiaryDetails,
                        tripDetails = tripDetails,
                        isAllSegmentsPressed = state.isAllSegmentsPressed,
                        measurementSystem = state.lengthMeasurementSystem,
                    )
                }

                // It uses the same background color as the statistics row, so the two look like
                // one panel under the map.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF292A2D))
                        .padding(
                            start = Tokens.paddings.p3,
                            top = Tokens.paddings.p1,
                            bottom = Tokens.paddings.p3
                        ),
                    horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
                ) {
                    // The "all segments" button is always the first item, ahead of every trip
                    // button.
                    item {
                        BoardDiaryTripSegmentButton(
                            isPressed = state.isAllSegmentsPressed,
                            segmentButtonText = TranslationProvider.translateString("trip_segments_all_segments"),
                            onSegmentButtonClick = {
                                onAction(BoardDiaryMapSegmentDetailsScreenActions.OnAllSegmentsClick)
                            }
                        )
                    }

                    // For index 0 the label is the translated text plus " 1". A trip button looks
                    // pressed only when its index is selected and "all segments" is off. With a
                    // null selection no trip button is pressed, yet the statistics above still
                    // show trip 0.
                    itemsIndexed(tripsList) { index, _ ->
                        BoardDiaryTripSegmentButton(
                            isPressed = state.selectedSegmentIndex != null && state.selectedSegmentIndex == index && !state.isAllSegmentsPressed,
                            segmentButtonText = TranslationProvider.translateString("trip_segments_button_text") + " ${index + 1}",
                            onSegmentButtonClick = {
                                onAction(BoardDiaryMapSegmentDetailsScreenActions.OnSegmentClick(index))
                            }
                        )
                    }
                }
            }
        }
        Header(
            onGoBackClick = {
                onAction(BoardDiaryMapSegmentDetailsScreenActions.OnGoBackClick)
            }
        )
    }
}

@Composable
private fun Header(
    onGoBackClick: () -> Unit
) {
    // The transparent bar lets the map show through behind the back icon.
    LamboNavBar(color = Color.Transparent) {
        startItems {
            backIcon(onClick = { onGoBackClick() })
            custom { }
        }
    }
}

/**
 * Each of the four values is picked by isAllSegmentsPressed. When it is true, the values come from
 * the diary as a whole. When it is false, they come from the given trip. Every label that has a
 * unit takes it from the given measurement system.
 */
@Composable
private fun StatisticsSection(
    boardDiaryDetails: DetailedBoardDiaryUI,
    tripDetails: DetailedTripUI,
    isAllSegmentsPressed: Boolean,
    measurementSystem: MeasurementSystem,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF292A2D))
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p2
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            StatisticsItem(
                label = TranslationProvider.translateString("distance") + " (${measurementSystem.units().distance})",
                measuredValue = if (isAllSegmentsPressed) boardDiaryDetails.coveredDistance else tripDetails.distance,
            )

            Spacer16()

            StatisticsItem(
                label = TranslationProvider.translateString("track_stats_avg_speed") + " (${measurementSystem.units().speed})",
                measuredValue = if (isAllSegmentsPressed) boardDiaryDetails.averageSpeed else tripDetails.avgSpeed ?: "--"
            )
        }

        Spacer24()

        // A vertical divider, 1dp wide and 49dp tall, between the two columns of statistics.
        Box(
            modifier = Modifier
                .height(49.dp)
                .width(1.dp)
                .background(Color(0xFF7C7F80))
        )

        Spacer24()

        Column(
            modifier = Modifier.weight(1f)
        ) {
            StatisticsItem(
                label = TranslationProvider.translateString("date"),
                measuredValue = if (isAllSegmentsPressed) "${boardDiaryDetails.startDate} - ${boardDiaryDetails.endDate}" else tripDetails.date,
            )

            Spacer16()

            StatisticsItem(
                label = TranslationProvider.translateString("rts_max_speed") + " (${measurementSystem.units().speed})",
                measuredValue = if (isAllSegmentsPressed) boardDiaryDetails.maximumSpeed else tripDetails.maxSpeed ?: "--"
            )
        }
    }
}

/**
 * Lays out one label and value pair on a single line. Because the label is weighted, the value is
 * measured first and keeps its width, and the label takes the rest and ends in an ellipsis when it
 * does not fit.
 */
@Composable
private fun StatisticsItem(
    modifier: Modifier = Modifier,
    label: String,
    measuredValue: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = label,
            color = Color.White,
            style = Tokens.typography.label3.regular,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        Spacer16()

        Text(
            text = measuredValue,
            style = Tokens.typography.body3.bold,
            color = Color.White,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@PreviewAllDevices
@Composable
fun BoardDiaryMapSegmentDetailsScreenPreview() {
    LamborghiniTheme(true) {
    }
}
