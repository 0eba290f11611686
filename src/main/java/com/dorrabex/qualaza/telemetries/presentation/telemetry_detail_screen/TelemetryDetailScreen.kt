/*
 * Builds the telemetry detail screen for one session lap. TelemetryDetailScreenRoot reads state
 * from its own view model and from the shared telemetries view model. It requests the details
 * once, when both the VIN and the session id are known. It turns view model events into navigation
 * and maps user interactions to view model calls, video player setup or the driver bottom sheet.
 * TelemetryDetailScreen is stateless and draws a header map, a driver field, a vehicle image with
 * a glow, a video pager and a metrics table, showing shimmers while loading and an overlay while
 * the driver updates. The bottom action bar asks for the analyse-and-compare URL, which comes back
 * as an event and becomes navigation.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.board_diary_details.TopMapSection
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmToMil
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.utils.toTimerOrNull
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.media_player.presentation.video_player.VideoPlayerViewModel
import com.dorrabex.qualaza.telemetries.data.remote.models.Driver
import com.dorrabex.qualaza.telemetries.presentation.TelemetriesState
import com.dorrabex.qualaza.telemetries.presentation.TelemetriesViewModel
import com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet.chooseDriverBottomSheet
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.loading_overlay.LamboLoadingOverlay
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.video_player.VideoPlayerCard
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point: it owns the collectors, the one-time fetch and the interaction handling,
 * then passes plain state and callbacks to the stateless screen.
 */
@Composable
fun TelemetryDetailScreenRoot(
    telemetriesViewModel: TelemetriesViewModel,
    videoPlayerViewModel: VideoPlayerViewModel,
    telemetryDetailScreenViewModel: TelemetryDetailScreenViewModel = koinViewModel(),
    onNavigation: (TelemetryDetailScreenActions.Navigation) -> Unit
) {
    val telemetryDetailScreenState by telemetryDetailScreenViewModel.state.collectAsStateWithLifecycle()
    val telemetriesState by telemetriesViewModel.state.collectAsStateWithLifecycle()
    // Makes sure getTelemetryDetails runs at most once while the root stays composed. Because it
    // is held with remember, it resets when the root leaves the composition, and a later entry can
    // fetch again.
    var hasFetched by remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()

    // The VIN comes from this screen's state and the session id from the shared telemetries state.
    // Either can still be null on the first compositions.
    val vin = telemetryDetailScreenState.vin
    val telemetrySessionId = telemetriesState.telemetrySession?.id
    // The effect restarts whenever the VIN or the session object changes, but hasFetched lets only
    // the first run with both values present make the call. For example, if the VIN arrives while
    // the session is null, nothing happens; when the session arrives, the fetch runs; a later
    // session change does not fetch again.
    LaunchedEffect(vin, telemetriesState.telemetrySession) {
        if(!hasFetched && vin != null && telemetrySessionId != null) {
            hasFetched = true
            telemetryDetailScreenViewModel.getTelemetryDetails(vin, telemetrySessionId)
        }
    }

    // Keyed on Unit, so the screen-view event is sent once each time the root enters the
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(
            AnalyticsValues.Telemetry.Screen.DetailPage
        )
    }

    // The view model only emits the analyse-and-compare URL. Opening it is left to the caller
    // through OnOpenAnalyseAndCompare navigation.
    ObserveAsEvents(
        flow = telemetryDetailScreenViewModel.events
    ){ event ->
        when(event){
            is TelemetryDetailScreenEvents.OnOpenAnalyseAndCompare -> {
                onNavigation(
                    TelemetryDetailScreenActions.Navigation.OnOpenAnalyseAndCompare(event.url)
                )
            }
        }
    }

    // This lambda is rebuilt on each recomposition, so it reads the latest VIN, session id and
    // state values when an action fires.
    val onInteraction: (TelemetryDetailScreenActions.Interaction) -> Unit = { action ->
        when(action){
            is TelemetryDetailScreenActions.Interaction.OnOpenVideo -> {
                // The shared video player view model is filled before navigating, so the player
                // screen finds the URLs, ids and service type already set. The service type is
                // UNKNOWN for Huracan sessions and TELEMETRIES otherwise.
                videoPlayerViewModel.updateVideoAndImageUrl(
                    videoUrl = action.videoUrl,
                    imageUrl = action.thumbUrl,
                    videoId = action.videoId,
                    sessionId = action.sessionId,
                    lavuServiceType = if(telemetriesState.isHuracan) TripExperienceLavuServiceType.UNKNOWN else TripExperienceLavuServiceType.TELEMETRIES
                )
                onNavigation(TelemetryDetailScreenActions.Navigation.OnOpenVideo)
            }
            TelemetryDetailScreenActions.Interaction.OnOpenAnalyseAndCompare -> {
                // The analytics event is sent before the request. A missing VIN or session id is
                // sent as an empty string rather than skipping the call. The URL comes back
                // through the events flow handled above.
                AnalyticsHelper.sendEvent(AnalyticsValues.Telemetry.Event.AnalyzeAndCompare)
                telemetryDetailScreenViewModel.getAnalyseAndCompareUrl(
                    vin = vin ?: "",
                    telemetryId = telemetrySessionId ?: "",
                    measurementSystem = telemetryDetailScreenState.lengthMeasurementSystem
                )
            }
            TelemetryDetailScreenActions.Interaction.OnOpenChooseDriver -> {
                // Opens the driver picker in the root's coroutine scope. The current driver name
                // is preselected as a Driver with a null id, or nothing is preselected when there
                // is no name. The picked driver's name, or an empty string when it is null, is
                // passed to updateSessionDriver.
                scope.chooseDriverBottomSheet(
                    onSelectDrivers = telemetryDetailScreenState.telemetryDetail?.driverName?.let {
                        listOf(
                            Driver(
                                id = null,
                                name = it,
                            )
                        )
                    } ?: run {
                        emptyList()
                    },
                    flow = "telemetry",
                ) {
                    telemetryDetailScreenViewModel.updateSessionDriver(
                        driverName = it.name ?: "",
                    )
                }
            }
        }

    }

    // The stateless screen receives both states and the two callbacks and holds no logic of its
    // own beyond layout.
    TelemetryDetailScreen(
        telemetryDetailScreenState = telemetryDetailScreenState,
        telemetriesState = telemetriesState,
        onNavigation = onNavigation,
        onInteraction = onInteraction,
    )
}

/**
 * Draws only from its parameters, so it can be composed with any state. All user actions go out
 * through onNavigation or onInteraction.
 */
@Composable
fun TelemetryDetailScreen(
    telemetryDetailScreenState: TelemetryDetailScreenState,
    telemetriesState: TelemetriesState,
    onNavigation: (TelemetryDetailScreenActions.Navigation) -> Unit,
    onInteraction: (TelemetryDetailScreenActions.Interaction) -> Unit
) {
    // The same action serves both a tap on the driver field and a tap on its trailing edit icon.
    val onOpenChooseDriver = {
        onInteraction(TelemetryDetailScreenActions.Interaction.OnOpenChooseDriver)
    }
    // The outer Box lets the loading overlay draw over the whole column.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            .fillMaxSize()) {
            LamboNavBar {
                startItems {
                    backIcon { onNavigation(TelemetryDetailScreenActions.Navigation.OnBack) }
                    custom {
                        // currentLap is zero-based, so one is added for display. A currentLap of 2
                        // shows lap 3, and a null lap shows lap 1.
                        Text(
                            "${TranslationProvider.translateString("telemetry_details_lap_title")} ${(telemetriesState.currentLap ?: 0) + 1}",
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                            style = Tokens.typography.body1.regular
                        )
                    }
                }
            }
            // weight(1f) gives the scrolling column the height left between the nav bar and the
            // bottom action bar, so only the middle content scrolls and the action bar stays in
            // place.
            Column(Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())) {
                TelemetryDetailHeader(telemetriesState, telemetryDetailScreenState)

                // While loading, a small shimmer takes the driver field's place.
                if(telemetryDetailScreenState.isLoading) {
                    LamboShimmerSmall(modifier = Modifier.padding(Tokens.paddings.p3))
                } else {
                    LamboTextField(
                        value = telemetryDetailScreenState.telemetryDetail?.driverName ?: "",
                        label = TranslationProvider.translateString("telemetry_session_details_driver_placeholder"),
                        modifier = Modifier.padding(Tokens.paddings.p3),
                        trailingIcon = R.drawable.ic_edit,
                        onClick = onOpenChooseDriver,
                        onTrailingIconClick = onOpenChooseDriver
                    )
                }

                Text(TranslationProvider.translateString("telemetry_session_details_title").uppercase(), modifier = Modifier.padding(start = Tokens.paddings.p3, top = Tokens.paddings.p5), color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2, style = Tokens.typography.h6)

                Text(TranslationProvider.translateString("telemetry_details_desc"), modifier = Modifier.padding(start = Tokens.paddings.p3, top = Tokens.paddings.p2), color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1, style = Tokens.typography.body3.regular)
                Spacer40()
                // The vehicle image is shown whether or not the details have loaded, since it
                // reads only image URLs and a colour from the state.
                VehicleImageWithLogoAndGlow(telemetryDetailScreenState)
                Spacer40()

                // While loading, one big shimmer replaces both the video carousel and the metrics
                // table.
                if(telemetryDetailScreenState.isLoading) {
                    LamboShimmerBig(modifier = Modifier.padding(horizontal = Tokens.paddings.p3))
                } else {
                    TelemetryVideoCarousel(
                        onOpenVideo = { videoUrl, videoImageUrl, videoId, sessionId ->
                            onInteraction(TelemetryDetailScreenActions.Interaction.OnOpenVideo(videoUrl, videoImageUrl, videoId, sessionId))
                        },
                        telemetryDetailScreenState = telemetryDetailScreenState,
                        telemetriesState = telemetriesState
                    )
                    Spacer40()
                    TelemetryDataTable(
                        telemetryDetailScreenState = telemetryDetailScreenState
                    )
                }
                Spacer40()
            }

            // Kept outside the scrolling column, so analyse and compare can always be reached.
            LamboBottomActionBar(
                secondaryText = TranslationProvider.translateString("track_stats_analyse_and_compare"),
                secondaryOnClick = { onInteraction(TelemetryDetailScreenActions.Interaction.OnOpenAnalyseAndCompare) },
                modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth(),
            )
        }

        // Composed last inside the Box, so the overlay draws over everything while
        // isUpdatingDriver is true.
        if(telemetryDetailScreenState.isUpdatingDriver) {
            LamboLoadingOverlay("")
        }
    }
}

/**
 * Stacks the route map under two gradient bands, with the session time and track name at its lower
 * left and the session date beneath the map.
 */
@Composable
private fun TelemetryDetailHeader(
    telemetriesState: TelemetriesState,
    telemetryDetailScreenState: TelemetryDetailScreenState
) {
    Column {
        Box {
            // The map keeps a 1.3 width-to-height ratio and is zoomed out by an extra 0.5. Its
            // bitmap callback is given an empty lambda, so any captured image is ignored.
            TopMapSection(
                modifier = Modifier.aspectRatio(1.3f),
                isLoading = telemetryDetailScreenState.isLoading,
                routes = telemetryDetailScreenState.dataPoints,
                additionalZoom = 0.5f,
            ) { _: Bitmap? -> }
            // A 270 dp band at the top fades from the light theme's base0 colour to transparent
            // over the map.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(270.dp)
                .align(Alignment.TopCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Tokens
                                .colorSchemeThemed(ComponentTheme.LIGHT)
                                .onSurface.base0, Color.Transparent
                        )
                    )
                )
            )
            // The matching band at the bottom fades from transparent to base0, behind the time and
            // track text drawn next.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(270.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Tokens
                                .colorSchemeThemed(ComponentTheme.LIGHT)
                                .onSurface.base0,
                        )
                    )
                )
            )
            // Placed at the bottom start of the map box, so the time and track name sit over the
            // lower gradient band.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(Tokens.paddings.p3)
            ) {
                // The session's starting time (an ISO instant, as the session card reads it), as
                // HH:mm:ss; left out when it cannot be parsed.
                telemetryDetailScreenState.telemetryDetail?.time?.let { DateUtils.parseFromIsoToDate(it) }?.let {
                    Text(DateUtils.format(it, DatePattern.HH_mm_ss), modifier = Modifier.padding(bottom = Tokens.paddings.p3), color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3, style = Tokens.typography.body3.bold)
                }
                // The track name is uppercased and capped at two lines, and it is empty when the
                // details have no track name.
                Text(
                    telemetryDetailScreenState.telemetryDetail?.trackName?.uppercase() ?: "",
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    maxLines = 2,
                    style = Tokens.typography.h3
                )
            }
        }
        // The date row appears only when a date is present. If parsing or formatting fails, it
        // shows "--" instead of the MMM dd yyyy text.
        telemetryDetailScreenState.telemetryDetail?.date?.let {
            Text(
                DateUtils.parseFromIsoToDate(it)?.let { date ->
                    DateUtils.format(date, DatePattern.MMM_dd_yyyy)?.uppercase()
                } ?: "--",
                modifier = Modifier.padding(start = Tokens.paddings.p3),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
                style = Tokens.typography.body3.regular
            )
        }
    }
}

/**
 * Layers a coloured radial glow, the vehicle logo and the vehicle picture in one full-width Box,
 * each later layer drawn over the earlier ones.
 */
@Composable
private fun VehicleImageWithLogoAndGlow(
    telemetryDetailScreenState: TelemetryDetailScreenState
) {
    // The glow uses the state's hexColor when it is set, otherwise the dark theme's base7 colour
    // at 25% alpha. Only the first entry of this list is read below.
    val ambientColorStops = (telemetryDetailScreenState.hexColor?.let {
        Color(it)
    } ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7.copy(alpha = 0.25f)).let {
        listOf(
            it,
            Color.Black
        )
    }

    Box(modifier = Modifier.fillMaxWidth()) {
        // Ambient glow layer
        Box(
            modifier = Modifier
                .matchParentSize()
                .drawWithCache {
                    // drawWithCache builds the brush from the measured size and reuses it until
                    // the size or the captured values change. For a 400 by 300 box, the centre is
                    // (200, 144) and the radius is 180. The colour fades from 50% alpha at the
                    // centre to 20% at 60% of the radius, then 10%, 5% and transparent at the
                    // edge.
                    val gradient = Brush.radialGradient(
                        colorStops = arrayOf(
                            0f to ambientColorStops.first().copy(alpha = 0.5f),
                            0.6f to ambientColorStops.first().copy(alpha = 0.2f),
                            0.7f to ambientColorStops.first().copy(alpha = 0.1f),
                            0.8f to ambientColorStops.first().copy(alpha = 0.05f),
                            1f to Color.Transparent
                        ),
                        center = Offset(size.width / 2, size.height * 0.48f),
                        radius = size.maxDimension * 0.45f
                    )
                    onDrawBehind {
                        // Scaling about the centre by 1.32 across and 0.63 down turns the circular
                        // gradient into a wide, flat ellipse behind the car.
                        scale(scaleX = 1.32f, scaleY = 0.63f, pivot = center) {
                            // The rectangle starts one width and one height before the box and is
                            // 5.8 widths by 4.6 heights in size. For a 400-wide box, it spans x
                            // from -400 to 1920, so after scaling the ellipse is never cut off by
                            // the rectangle's own edges.
                            drawRect(
                                brush = gradient,
                                topLeft = Offset(-size.width, -size.height),
                                size = Size(size.width * 5.8f, size.height * 4.6f)
                            )
                        }
                    }
                }
        )

        // The logo is composed before the vehicle image, so the vehicle draws over it. It is
        // shifted up 20 dp with wide side padding, and Fit keeps the whole logo visible.
        AsyncImage(
            model = telemetryDetailScreenState.vehicleLogoImageUrl,
            contentDescription = "Vehicle logo image",
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Tokens.paddings.p10,
                    top = Tokens.paddings.p3,
                    end = Tokens.paddings.p10,
                    bottom = Tokens.paddings.p2
                )
                .offset(y = (-20).dp),
            contentScale = ContentScale.Fit
        )

        // Main vehicle image layer
        AsyncImage(
            model = telemetryDetailScreenState.vehicleImageUrl,
            contentDescription = "Vehicle image",
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Tokens.paddings.p3
                ),
            contentScale = ContentScale.Crop,
        )


    }
}

/**
 * Shows one pager page per session video, each with a tappable thumbnail card and a strip giving
 * the video duration and the lap number.
 */
@Composable
private fun TelemetryVideoCarousel(
    onOpenVideo: (
        videoUrl: String,
        videoImageUrl: String,
        videoId: String,
        sessionId: String,
    ) -> Unit,
    telemetryDetailScreenState: TelemetryDetailScreenState,
    telemetriesState: TelemetriesState
) {
    // The page list holds the indices 0 to n-1 for n videos. It is remembered by video count, so
    // it is rebuilt only when the count changes. A null video list gives an empty list and zero
    // pages.
    val pages = remember(telemetryDetailScreenState.telemetryDetail?.videos?.size) { List(telemetryDetailScreenState.telemetryDetail?.videos?.size ?: 0){ index -> index} }
    // The page count is read from the same list the pager draws, so the dots and the pages agree.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    LamboHorizontalPager(
        modifier = Modifier.fillMaxWidth(),
        pagerState = pagerState,
        pageSize = PageSize.Fill,
        listToPage = pages,
        contentPadding = PaddingValues(horizontal = Tokens.paddings.p3),
        pageSpacing = Tokens.paddings.p3,
        dotHorizontalArrangement = Alignment.Start,
        extraDotPadding = 24.dp,
        dotSpacing = Tokens.paddings.p3,
    ) { page ->
        Column(Modifier) {
            // The card reads the video at this page's index. The page index stays below the
            // page count, which equals the number of videos.
            val video = telemetryDetailScreenState.telemetryDetail?.videos?.get(page)
            // A tap sends the video URL, thumbnail URL, video id and the detail's session id, each
            // as an empty string when missing.
            VideoPlayerCard(
                backgroundImageUrl = video?.thumbnailUrl ?: "",
                onClick = {
                    onOpenVideo(
                        video?.videoUrl ?: "",
                        video?.thumbnailUrl ?: "",
                        video?.id ?: "",
                        telemetryDetailScreenState.telemetryDetail?.sessionId ?: ""
                    )
                }
            )
            // The duration is divided by 1000 as milliseconds, and integer division drops the
            // remainder. For example, 125500 becomes 125 seconds, which is 2 minutes and 5
            // seconds.
            val seconds = (video?.duration ?: 0) / 1000
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60

            // Minutes are shown only from one minute up. For example, 45000 shows just "45" with
            // the seconds label, and a missing duration shows 0 seconds.
            val duration = if (minutes > 0) {
                "$minutes ${TranslationProvider.translateString("min")} $remainingSeconds ${TranslationProvider.translateString("sec_sigla")}"
            } else {
                "$remainingSeconds ${TranslationProvider.translateString("sec_sigla")}"
            }

            Box(Modifier.background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1).fillMaxWidth().padding(Tokens.paddings.p3)) {
                Text("${TranslationProvider.translateString("telemetry_session_details_duration")} $duration".uppercase(), color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3, style = Tokens.typography.label1.regular)
                // The lap number uses the same zero-based-plus-one rule as the nav bar title.
                Text("${TranslationProvider.translateString("telemetry_details_lap_title")} ${(telemetriesState.currentLap ?: 0) + 1}", modifier = Modifier.padding(top = Tokens.paddings.p2), color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2, style = Tokens.typography.h5)
            }
        }
    }
}

/**
 * Builds label and value pairs for the session statistics and lays them out two per row.
 */
@Composable
private fun TelemetryDataTable(
    telemetryDetailScreenState: TelemetryDetailScreenState
) {
    val telemetryDetail = telemetryDetailScreenState.telemetryDetail
    // The measurement system supplies the speed, acceleration and distance unit labels used in
    // every value below.
    val units = telemetryDetailScreenState.lengthMeasurementSystem.units()

    data class Metric(
        val label: String,
        val value: String?
    )

    // Each value falls back to "-" when its source field is missing, so a missing stat still shows
    // a row. The speed fields only decide whether the row has a value, while the text comes from
    // the state's preformatted speeds. Locale.ROOT keeps a dot as the decimal separator on every
    // device. Track length is divided by 1000, then converted with kmToMil unless the system is
    // INTERNATIONAL; for example, 5793 gives "5.79" followed by the distance unit. The filter
    // drops only blank values.
    val metrics = listOf(
        Metric(TranslationProvider.translateString("track_stats_best_lap_time"), telemetryDetail?.bestLap.toTimerOrNull() ?: "-"),
        Metric(TranslationProvider.translateString("track_stats_max_speed"), telemetryDetail?.maxSpeed?.let { s ->
            "${telemetryDetailScreenState.formattedMaxSpeed} ${units.speed}"
        } ?: "-"),
        Metric(TranslationProvider.translateString("track_stats_avg_speed"), telemetryDetail?.averageSpeed?.let { s ->
            "${telemetryDetailScreenState.formattedAverageSpeed} ${units.speed}"
        } ?: "-"),
        Metric(TranslationProvider.translateString("track_stats_laps_number"), telemetryDetail?.lapsNumber?.let { l ->
            "$l ${TranslationProvider.translateString("track_stats_laps")}"
        } ?: "-"),
        Metric(TranslationProvider.translateString("track_stats_max_acc_long"), telemetryDetail?.maxAccLong?.let { m ->
            "${String.format(Locale.ROOT, "%.2f %s", m, units.acceleration)}"
        } ?: "-"),
        Metric(TranslationProvider.translateString("track_stats_max_acc_lat"), telemetryDetail?.maxAccLat?.let { m ->
            "${String.format(Locale.ROOT, "%.2f %s", m, units.acceleration)}"
        } ?: "-"),
        Metric(TranslationProvider.translateString("track_stats_track_length"), telemetryDetail?.trackLength?.let { l ->
            "${String.format(Locale.ROOT, "%.2f %s", if(telemetryDetailScreenState.lengthMeasurementSystem == MeasurementSystem.INTERNATIONAL) l / 1000.0 else (l / 1000.0).kmToMil(), units.distance)}"
        } ?: "-")
    ).filter { it.value.isNullOrBlank().not() }

    // maxItemsInEachRow = 2 puts the metrics in two columns, with fixed spacing between columns
    // and rows.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Tokens.paddings.p3),
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        maxItemsInEachRow = 2
    ) {
        // With an odd count, the last metric fills the whole width. For example, seven metrics
        // give three rows of pairs and one full-width row, while an even count splits every row
        // into two equal halves through weight(1f). The filter above makes sure no value is null
        // when it is unwrapped.
        metrics.forEachIndexed { index, metric ->
            if(metrics.size % 2 == 1 && index == metrics.indices.last){
                // second condition means that we are on the last index
                Box(modifier = Modifier.fillMaxWidth()) {
                    ListItemText(title = metric.label, value = metric.value!!)
                }
            } else {
                Box(modifier = Modifier.weight(1f)) {
                    ListItemText(title = metric.label, value = metric.value!!)
                }
            }
        }
    }
}



@Composable
private fun TelemetryDetailScreenPreview() {
    LamborghiniTheme(true) {
    }
}
