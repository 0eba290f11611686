/*
 * Shows a trip's details: a fixed header with the trip date, then a scrolling body with a title, a
 * route map with memory markers, a set of performance statistics, and a list of recorded video
 * moments. TripDetailsScreenRoot reads state and one-off events from TripDetailsViewModel, and
 * turns each user action into a call on that view model, a call on a VideoPlayerViewModel, or a
 * navigation callback. TripDetailsScreen holds no state of its own: it reads
 * TripDetailsScreenState and reports each tap through a single onAction callback. When trip
 * details are null, the screen shows empty text, empty lists, or no performance section at all.
 */
package com.dorrabex.qualaza.board_diaries.presentation.trip_details_screen

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.composables.BoardDiariesGenericMap
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedTripUI
import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryVideoUI
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.presentation.components.LavuStatisticsRow
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagDefaults
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.androidx.compose.koinViewModel

/**
 * The video player view model is resolved against the hosting activity, not this destination, so
 * it outlives this screen and the player screen can resolve the same instance. The cast fails if
 * the current activity is missing or is not a ComponentActivity.
 */
@Composable
fun TripDetailsScreenRoot(
    viewModel: TripDetailsViewModel = koinViewModel(),
    videoPlayerViewModel: VideoPlayerViewModel = koinViewModel(
        viewModelStoreOwner = LocalActivity.current as ComponentActivity
    ),
    onGoBackClick: () -> Unit,
    onGoToTripPerformanceAnalysis: (String) -> Unit,
    onGoToVideoPlayer: () -> Unit,
) {
    // The State object is kept rather than unwrapped, so a click handler that reads state.value
    // gets the vin current at the time of the click, not the one from the last composition.
    val state = viewModel.tripDetailsState.collectAsStateWithLifecycle()
    // This remembered scope lasts as long as the composition and is only used to launch the
    // generic error bottom sheet from an event.
    val scope = rememberCoroutineScope()

    // Events are one-shot, unlike state. A constructed URL is passed straight to navigation, and a
    // failed fetch only shows an error sheet, so the screen stays on whatever state it already
    // has.
    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            is TripDetailsEvents.OnWebViewUrlConstructed -> onGoToTripPerformanceAnalysis(event.url)
            TripDetailsEvents.OnFetchTripFailed -> scope.genericErrorBottomSheet()
        }
    }

    TripDetailsScreen(state.value) { action ->
        when (action) {
            // This click does not navigate itself. The view model builds the URL and sends
            // OnWebViewUrlConstructed, and the event handler above does the navigation.
            TripDetailsScreenActions.OnAnalyzePerformanceClick -> {
                viewModel.constructUrlForTripPerformanceAnalysis()
            }

            is TripDetailsScreenActions.OnVideoClick -> {
                // The player view model must be updated before navigating, so the player screen
                // opens with this memory loaded. Null URLs become empty strings and the numeric id
                // becomes text.
                videoPlayerViewModel.updateVideoAndImageUrl(
                    videoUrl = action.memory.videoURL ?: "",
                    imageUrl = action.memory.imageURL ?: "",
                    videoId = action.memory.id.toString(),
                    lavuServiceType = TripExperienceLavuServiceType.BOARD_DIARIES,
                    vin = state.value.vin
                )
                onGoToVideoPlayer()
            }

            TripDetailsScreenActions.OnGoBack -> onGoBackClick()
        }
    }
}

@Composable
internal fun TripDetailsScreen(
    state: TripDetailsScreenState,
    onAction: (TripDetailsScreenActions) -> Unit
) {
    // The outer column fills the screen. The header sits outside the scrolling area, so it stays
    // in place while the content below it scrolls.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            .fillMaxSize()
    ) {
        Header(
            date = state.tripDetails?.date ?: "",
            onCancelClick = { onAction(TripDetailsScreenActions.OnGoBack) })

        // weight(1f) gives the inner column the height left under the header, which gives
        // verticalScroll a bounded height to scroll within.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Tokens.paddings.p3)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = TranslationProvider.translateString("trip_details_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5,
            )
            Spacer24()
            Text(
                text = TranslationProvider.translateString("trip_details_desc"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                style = Tokens.typography.body3.regular
            )
            Spacer32()
            // The map gets exactly one route. With no trip details, that route is an empty list
            // and there are no markers.
            BoardDiariesGenericMap(
                routes = listOf(state.tripDetails?.dataPoints ?: emptyList()),
                markers = state.tripDetails?.memoriesVideos ?: emptyList()
            )
            Spacer32()

            // The details are passed even when null, and the section then hides itself.
            YourPerformanceSection(
                ui = state.tripDetails,
                system = state.measurementSystem,
                onAnalyzePerformanceClick = { onAction(TripDetailsScreenActions.OnAnalyzePerformanceClick) }
            )

            Spacer40()

            MomentsSection(
                memoriesVideos = state.tripDetails?.memoriesVideos ?: emptyList(),
                onVideoClick = {
                    onAction(TripDetailsScreenActions.OnVideoClick(it))
                }
            )
        }

    }
}

/**
 * Shows a close icon with no content description and no ripple, followed by the date. An empty
 * date still takes a slot as empty text.
 */
@Composable
private fun Header(
    date: String,
    onCancelClick: () -> Unit,
) {
    Column {
        LamboNavBar {
            startItems {
                custom {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier.clickableNoEffect { onCancelClick() },
                        tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                    )
                }
                custom {
                    Text(
                        text = date,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        style = Tokens.typography.body1.regular
                    )
                }
            }

        }
        Spacer32()
    }
}

@Composable
private fun YourPerformanceSection(
    ui: DetailedTripUI?,
    system: MeasurementSystem,
    onAnalyzePerformanceClick: () -> Unit
) {
    // While details are null, the whole section is skipped, including the analyze button, so that
    // action cannot be triggered without a trip.
    if (ui == null) return

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Missing values show as "--". Plain string fields fall back when empty, through ifEmpty,
        // and nullable ones fall back when null, through the elvis operator. The distance title
        // adds the unit label with its first letter capitalised; a unit of "km" would read as
        // "Km".
        LavuStatisticsRow(
            title1 = TranslationProvider.translateString("date"),
            value1 = ui.dataDate.ifEmpty { "--" },
            title2 = TranslationProvider.translateString("trip_details_total_distance") + " " +
                    system.units().distance.replaceFirstChar { it.titlecase() },
            value2 = ui.distance.ifEmpty { "--" },
        )
        Spacer24()
        // The max speed label reuses a tech-spec translation key, and min speed right below uses a
        // trip-details key, so changing either key changes only its own label.
        LavuStatisticsRow(
            title1 = TranslationProvider.translateString("trip_details_duration"),
            value1 = ui.duration.ifEmpty { "--" },
            title2 = TranslationProvider.translateString("tech_spec_card_technical_specifications_max_speed"),
            value2 = ui.maxSpeed ?: "--",
        )
        Spacer24()
        LavuStatisticsRow(
            title1 = TranslationProvider.translateString("trip_details_min_speed"),
            value1 = ui.minSpeed ?: "--",
            title2 = TranslationProvider.translateString("average_speed_chart_title"),
            value2 = ui.avgSpeed ?: "--",
        )
        Spacer32()
        LavuStatisticsRow(
            title1 = TranslationProvider.translateString("trip_details_avg_rpm"),
            value1 = ui.avgRPM ?: "--",
            title2 = TranslationProvider.translateString("trip_details_altitude"),
            value2 = ui.maxAltitude ?: "--",
        )
        Spacer24()
        LavuStatisticsRow(
            title1 = TranslationProvider.translateString("trip_details_avg_throttle"),
            value1 = ui.avgThrottle ?: "--",
            title2 = TranslationProvider.translateString("trip_details_avg_brake_pressure"),
            value2 = ui.avgBrakePressure ?: "--",
        )
        Spacer24()
        // A null driving mode shows "--"; otherwise the row shows the mode's text field.
        LavuStatisticsRow(
            title1 = TranslationProvider.translateString("trip_details_driving_mode"),
            value1 = ui.drivingMode?.mode ?: "--",
            title2 = TranslationProvider.translateString("trip_details_avg_long_acc"),
            value2 = ui.avgLongAcc ?: "--",
        )
        Spacer24()
        // launchControl is a non-null Boolean, so this row never shows "--". It shows the
        // translated yes or no, reusing the marketplace feedback button keys.
        LavuStatisticsRow(
            title1 = TranslationProvider.translateString("trip_details_avg_lat_acc"),
            value1 = ui.avgLatAcc ?: "--",
            title2 = TranslationProvider.translateString("trip_details_launch_control"),
            value2 = if (ui.launchControl) TranslationProvider.translateString("marketplace_service_details_feedback_yes_button") else TranslationProvider.translateString(
                "marketplace_service_details_feedback_no_button"
            )
        )
        Spacer24()
        LavuStatisticsRow(
            title1 = TranslationProvider.translateString("trip_details_avg_power_instant"),
            value1 = ui.avgPowerInstant ?: "--",
            title2 = TranslationProvider.translateString("trip_details_avg_torque_instant"),
            value2 = ui.avgTorqueInstant ?: "--",
        )
        Spacer32()
        // The button only forwards the click; the work happens in TripDetailsScreenRoot.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("board_diary_analyze_performance"),
            onClick = onAnalyzePerformanceClick,
        )
    }
}

/**
 * Lists the memory videos under a header with a count tag. The title takes the remaining width and
 * cuts off after one line with an ellipsis, so the tag always keeps its space. The tag shows the
 * count even when it is "0".
 */
@Composable
fun MomentsSection(
    memoriesVideos: List<MemoryVideoUI>,
    onVideoClick: (MemoryVideoUI) -> Unit,
) {
    Column {
        Row {
            Text(
                text = TranslationProvider.translateString("board_diary_breathtaking_moments")
                    .uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h6,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            LamboTagSmall(
                text = memoriesVideos.size.toString(),
                colors = LamboTagDefaults(ComponentTheme.DARK).yellowTag()
            )
        }
        Spacer24()

        // A row with a null dateTime shows a single "-", unlike the "--" used for statistics.
        // Spacer16 goes only between rows: with three items, spacers follow index 0 and 1. An
        // empty list draws no rows, but the header and the trailing Spacer32 still appear.
        memoriesVideos.forEachIndexed { index, item ->
            LamboQuickActionsList(
                title = item.dateTime ?: "-",
                subtitle = item.duration,
                leadingImage = item.imageURL,
                trailingIcon = R.drawable.ic_play_video,
                onClick = { onVideoClick(item) }
            )

            if (index != memoriesVideos.lastIndex)
                Spacer16()
        }

        Spacer32()
    }

}


/**
 * The preview only applies the dark theme with empty content, so it renders no part of the screen.
 */
@Preview
@Composable
private fun TripDetailsScreenPreview() {
    LamborghiniTheme(darkTheme = true) {
    }
}
