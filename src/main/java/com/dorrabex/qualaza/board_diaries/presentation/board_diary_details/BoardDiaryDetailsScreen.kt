/*
 * Shows the details of one board diary. The root composable collects the view model's state and
 * sends a screen view and the fetch once. It turns one-off events into an error sheet or
 * navigation, and maps screen actions to view-model calls, navigation callbacks or a share sheet.
 * The stateless screen shows either a loader or a scrolling column of sections, all fed from the
 * state's boardDiary. Sharing is a round trip: a share action sets shouldTakeMapSnapshot, the top
 * map's MapEffect reacts to that flag, and a non-null bitmap from onMapSnapshotReady clears the
 * flag and opens the share sheet.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import com.google.maps.android.compose.MapEffect
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.board_diary_details.components.BoardDiaryDetailsMapCard
import com.dorrabex.qualaza.board_diaries.presentation.composables.BoardDiariesGenericMap
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryDetailsMedia
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryImageUI
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedTripUI
import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryVideoUI
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.components.LamboMapStyle
import com.dorrabex.qualaza.core.presentation.components.LavuStatisticsRow
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.TwoPointsRouteConfiguration
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet.mediaShareBottomSheet
import com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet.ShareMediaType
import com.dorrabex.lamborghini_design_system.components.accordion_box.AccordionBoxItemData
import com.dorrabex.lamborghini_design_system.components.accordion_box.LamboAccordionBox
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardImageGrid
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.TokensColorPalette
import org.koin.androidx.compose.koinViewModel
import kotlinx.coroutines.launch

/**
 * Stateful entry point that wires the screen to the view model and the navigation callbacks. The
 * view model defaults to one resolved through Koin. Action handling lives here so the inner screen
 * only emits actions and never touches the view model.
 */
@Composable
fun BoardDiaryDetailsScreenRoot(
    viewModel: BoardDiaryDetailsViewModel = koinViewModel(),
    onGoBackClick: () -> Unit,
    onGoToBDWebViewPerformanceAnalysis: (webViewUrl: String) -> Unit,
    onGoToEditBoardDiaryScreen: (diaryId: String) -> Unit,
    onGoToTripDetails: (tripId: String) -> Unit,
    onGoToTripsSegmentsMapScreen: (tripId: String) -> Unit,
    onGoToPhotoPreview: (videoUrl: String) -> Unit
) {
    // The state is re-read on each recomposition, so the action lambda below always sees the
    // latest boardDiary, segment expansion and loaded flags. Collection pauses while the lifecycle
    // is below started.
    val boardDiaryDetailsState by viewModel.boardDiaryDetailsState.collectAsStateWithLifecycle()

    // This scope is remembered for the root's composition and hosts the bottom sheets and the
    // photo preview work, so they end with the composition rather than with a single
    // recomposition.
    val bottomSheetcoroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the screen view and the fetch run once each time the root enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(screen = AnalyticsValues.BoardDiaries.Screen.DetailPage)
        viewModel.fetchBoardDiaryDetails()
    }

    // Events are one-shot signals from the view model, handled without being stored in state, so a
    // failure sheet or a navigation is not replayed on recomposition.
    ObserveAsEvents(flow = viewModel.events) { event ->
        when (event) {
            BoardDiaryDetailsEvents.OnFetchBoardDiaryFailure -> {
                // A failed fetch shows the shared generic error sheet and leaves the screen as it
                // is.
                bottomSheetcoroutineScope.genericErrorBottomSheet()
            }

            is BoardDiaryDetailsEvents.OnWebViewUrlConstructed -> {
                // Navigation to the performance web view waits for this event because the URL is
                // built inside the view model after the analyze action.
                onGoToBDWebViewPerformanceAnalysis(event.url)
            }
        }
    }

    BoardDiaryDetailsScreen(
        state = boardDiaryDetailsState,
        onAction = { action ->
            when (action) {
                BoardDiaryDetailsScreenActions.OnAnalyzePerformanceClick -> {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.BoardDiaries.Event.DetailAnalyzeCta)
                    // This only asks the view model to build the URL; the navigation happens
                    // later, when OnWebViewUrlConstructed arrives in the event handler above.
                    viewModel.constructUrlForBDPerformanceAnalysis()
                }

                BoardDiaryDetailsScreenActions.OnChangeExpandedState -> {
                    // The check reads the state before the toggle. If segments are collapsed
                    // (false), this tap expands them and the event is sent; a tap that collapses
                    // them sends nothing.
                    if (!boardDiaryDetailsState.areSegmentsExpanded) {
                        AnalyticsHelper.sendEvent(event = AnalyticsValues.BoardDiaries.Event.DetailAddSegments)
                    }
                    viewModel.onChangeExpandedState()
                }

                BoardDiaryDetailsScreenActions.OnEditClick -> {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.BoardDiaries.Event.DetailEdit)
                    // If the diary has not loaded yet, the edit screen receives an empty id.
                    onGoToEditBoardDiaryScreen(boardDiaryDetailsState.boardDiary?.id.orEmpty())
                }

                BoardDiaryDetailsScreenActions.OnGoBackClick -> {
                    onGoBackClick()
                    // The local detail data is cleared after the back navigation is requested, so
                    // the next opening of a diary starts from a fresh fetch.
                    viewModel.clearBdDetailsLocalDatabase()
                }

                // Sharing first asks the map for a snapshot; the share sheet opens once it is ready
                BoardDiaryDetailsScreenActions.OnShareDiaryClickScreen,
                BoardDiaryDetailsScreenActions.OnSharePerformanceClick -> {
                    viewModel.updateShouldTakeMapSnapshot(true)
                }

                is BoardDiaryDetailsScreenActions.OnTripClick -> {
                    // The trip id comes from the tapped accordion item in SegmentsSection.
                    onGoToTripDetails(action.tripId)
                }

                BoardDiaryDetailsScreenActions.OnViewAllSegmentsClick -> {
                    // Like edit, this falls back to an empty id when no diary is loaded.
                    onGoToTripsSegmentsMapScreen(boardDiaryDetailsState.boardDiary?.id.orEmpty())
                }

                is BoardDiaryDetailsScreenActions.OnMapSnapshotReady -> {
                    // Resetting the flag lets a later share tap set it to true again, which
                    // changes the MapEffect key and starts a new capture. If the flag stayed true,
                    // a second tap would not change the key.
                    viewModel.updateShouldTakeMapSnapshot(false)

                    // The sheet shares the captured map bitmap as an image. The diary and its id
                    // come from the current state, and the id is empty when the diary is null.
                    bottomSheetcoroutineScope.mediaShareBottomSheet(
                        title = TranslationProvider.translateString("board_diary_share_diary"),
                        subtitle = TranslationProvider.translateString("board_diary_share_options"),
                        imageBitmap = action.snapshot,
                        detailedBoardDiaryUI = boardDiaryDetailsState.boardDiary,
                        mediaType = ShareMediaType.IMAGE,
                        lavuServiceType = TripExperienceLavuServiceType.BOARD_DIARIES,
                        idMedia = boardDiaryDetailsState.boardDiary?.id.orEmpty()
                    )
                }

                is BoardDiaryDetailsScreenActions.OnMemoriesGalleryClick -> {
                    // sendPhotoPreviewDetails is called inside launch on the root's remembered
                    // scope, so its work is cancelled when this root leaves composition.
                    bottomSheetcoroutineScope.launch {
                        sendPhotoPreviewDetails(
                            model = viewModel,
                            action = action,
                            onGoToPhotoPreview = onGoToPhotoPreview
                        )
                    }
                }
            }
        }
    )
}

/**
 * Stateless rendering of the details state. Every user interaction is reported through onAction,
 * and nothing here calls the view model.
 */
@Composable
private fun BoardDiaryDetailsScreen(
    state: BoardDiaryDetailsScreenState,
    onAction: (BoardDiaryDetailsScreenActions) -> Unit,
) {
    // Hosts the route loading coroutine launched from produceState below.
    val coroutineScope = rememberCoroutineScope()
    val boardDiary = state.boardDiary

    // Routes start as an empty list and are loaded again whenever boardDiary changes identity.
    // loadBoardDiaryRoutes runs on the producer scope so it can publish the value, and it reads the
    // state captured when the key changed.
    val routes = produceState(initialValue = emptyList<TwoPointsRouteConfiguration>(), boardDiary) {
        coroutineScope.launch {
            this@produceState.loadBoardDiaryRoutes(state)
        }
    }.value

    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            .fillMaxSize()
    ) {
        ToolBar(
            onGoBackClick = { onAction(BoardDiaryDetailsScreenActions.OnGoBackClick) },
            onShareDiaryClick = { onAction(BoardDiaryDetailsScreenActions.OnShareDiaryClickScreen) },
            onEditClick = { onAction(BoardDiaryDetailsScreenActions.OnEditClick) }
        )

        // While loading, a centered loader takes all the height under the toolbar. The toolbar
        // stays visible and clickable in both branches.
        if (state.isLoading) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                LamboLoaderCar(
                    modifier = Modifier
                        .size(48.dp)
                )
            }
        } else {
            // weight(1f) gives the scrolling column the height left under the toolbar, so only the
            // content scrolls and the toolbar stays fixed.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // A null diary after loading leaves the scroll area empty. The date line is built
                // as "start - end" from the two preformatted strings.
                state.boardDiary?.let { boardDiary ->
                    TopMapSection(
                        tags = boardDiary.tags,
                        duration = boardDiary.elapsedTime,
                        title = boardDiary.title,
                        date = "${boardDiary.startDate} - ${boardDiary.endDate}",
                        routes = routes,
                        shouldTakeMapScreenshot = state.shouldTakeMapSnapshot,
                        onMapSnapshotReady = { snapshot ->
                            snapshot?.let {
                                // Null snapshots are dropped. In that case no share sheet opens,
                                // and shouldTakeMapSnapshot stays true because only
                                // OnMapSnapshotReady resets it.
                                onAction(BoardDiaryDetailsScreenActions.OnMapSnapshotReady(it))
                            }
                        }
                    )

                    // A missing hex colour is passed as null, so CarSection falls back to a theme
                    // colour. Missing car image or logo URLs become empty strings for the image
                    // loader.
                    YourPerformanceSection(
                        detailedBoardDiaryUI = boardDiary,
                        carImage = state.carImage.orEmpty(),
                        carLogo = state.carLogo.orEmpty(),
                        colorHex = state.hexColor?.let { Color(it) },
                        onSharePerformanceClick = {
                            AnalyticsHelper.sendEvent(event = AnalyticsValues.BoardDiaries.Event.DetailShareCta)
                            onAction(BoardDiaryDetailsScreenActions.OnSharePerformanceClick)
                        },
                        onAnalyzePerformanceClick = {
                            onAction(BoardDiaryDetailsScreenActions.OnAnalyzePerformanceClick)
                        }
                    )

                    Spacer40()

                    // Each trip's dataPoints list becomes one route on the lower map, and the
                    // diary's memories become its markers.
                    BottomMapSection(
                        routes = boardDiary.trips.map { trip -> trip.dataPoints },
                        markers = boardDiary.memories
                    )

                    Spacer16()

                    // Expansion is held in the screen state, so it survives recomposition and is
                    // toggled only through the view model.
                    SegmentsSection(
                        isExpanded = state.areSegmentsExpanded,
                        trips = boardDiary.trips,
                        onChangeExpandedState = {
                            onAction(BoardDiaryDetailsScreenActions.OnChangeExpandedState)
                        },
                        onViewAllSegmentsClick = {
                            onAction(BoardDiaryDetailsScreenActions.OnViewAllSegmentsClick)
                        },
                        onTripClick = { tripId ->
                            onAction(BoardDiaryDetailsScreenActions.OnTripClick(tripId))
                        }
                    )

                    Spacer40()

                    // NotesSection decides on its own whether to draw anything, so no check is
                    // needed here.
                    NotesSection(notes = boardDiary.notes)

                    // The media header, grid and trailing spacer appear only when the diary has at
                    // least one media item.
                    if (boardDiary.media.isNotEmpty()) {
                        MediaSection(
                            media = boardDiary.media,
                            onMediaClick = { media ->
                                onAction(BoardDiaryDetailsScreenActions.OnMemoriesGalleryClick(media))
                            }
                        )

                        Spacer40()
                    }
                }
            }
        }
    }
}

/**
 * Top bar with back, logo, share and edit. The share icon sends its own analytics event before
 * reporting the click.
 */
@Composable
private fun ToolBar(
    onGoBackClick: () -> Unit,
    onShareDiaryClick: () -> Unit,
    onEditClick: () -> Unit
) {
    LamboNavBar {
        startItems {
            backIcon {
                onGoBackClick()
            }

            custom {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.img_lamborghini_logo),
                    contentDescription = null
                )
            }
        }

        endItems {
            custom {
                Icon(
                    painter = painterResource(id = R.drawable.ic_share),
                    contentDescription = null,
                    modifier = Modifier.clickableOpacityEffect {
                        // The icon and the performance button send different analytics events, but
                        // both end in the same snapshot-then-share flow.
                        AnalyticsHelper.sendEvent(event = AnalyticsValues.BoardDiaries.Event.DetailShareIcon)
                        onShareDiaryClick()
                    },
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default
                )
            }

            custom {
                Icon(
                    painter = painterResource(id = R.drawable.ic_edit),
                    contentDescription = null,
                    modifier = Modifier.clickableOpacityEffect { onEditClick() },
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default
                )
            }
        }
    }
}

/**
 * Public so other screens can reuse the card map. Every parameter except routes has a default.
 * Zoom, additional zoom and vertical shift go straight into the map configuration, with satellite
 * style and board-diary mode fixed.
 */
@Composable
fun TopMapSection(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    shouldTakeMapScreenshot: Boolean = false,
    tags: List<String>? = null,
    title: String? = null,
    duration: String? = null,
    date: String? = null,
    routes: List<TwoPointsRouteConfiguration>,
    zoom: Float = 10f,
    additionalZoom: Float = 0.0f,
    verticalCenterShiftFraction: Float = 0.0f,
    onMapSnapshotReady: ((Bitmap?) -> Unit)? = null
) {
    BoardDiaryDetailsMapCard(
        modifier = modifier,
        isLoading = isLoading,
        tags = tags,
        duration = duration,
        title = title,
        date = date
    ) {
        LamboMap(
            modifier = Modifier.fillMaxSize(),
            mapConfiguration = MapConfiguration(
                style = LamboMapStyle.SATELLITE,
                zoom = zoom,
                additionalZoom = additionalZoom,
                verticalCenterShiftFraction = verticalCenterShiftFraction
            ),
            routes = routes,
            isForBoardDiaries = true
        ) {
            // The effect restarts whenever the flag changes, in both directions. takeMapSnapshot
            // receives the current flag value together with the map and the callback, so it sees
            // false after the reset as well as true on a share request.
            MapEffect(key1 = shouldTakeMapScreenshot) { map ->
                takeMapSnapshot(
                    shouldTakeMapScreenshot = shouldTakeMapScreenshot,
                    onMapSnapshotReady = onMapSnapshotReady,
                    map = map
                )
            }
        }
    }
}

/**
 * Draws nothing when the diary is null. Otherwise it shows a title, the car block, a description,
 * four statistic rows and the share and analyze buttons.
 */
@Composable
private fun YourPerformanceSection(
    detailedBoardDiaryUI: DetailedBoardDiaryUI?,
    carImage: String,
    carLogo: String,
    colorHex: Color?,
    onSharePerformanceClick: () -> Unit,
    onAnalyzePerformanceClick: () -> Unit,
) {
    detailedBoardDiaryUI?.let {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = Tokens.paddings.p3)) {
            Spacer16()

            Text(
                text = TranslationProvider.translateString("board_diary_your_performance")
                    .uppercase(),
                style = Tokens.typography.h6,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
            )

            Spacer16()

            // With no colour from the state, the glow behind the car uses the dark theme's base7
            // surface colour.
            CarSection(
                carImage = carImage,
                carLogo = carLogo,
                hexColor = colorHex ?: Tokens.colorSchemeThemed(ComponentTheme.DARK)
                    .onSurface.base7
            )

            Spacer16()

            Text(
                text = TranslationProvider.translateString("rts_your_data_section_desc"),
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
            )

            Spacer24()

            // Four rows of two values each show eight preformatted strings from the diary, in the
            // order elapsed time and distance, speeds, accelerations, then altitude and fuel.
            LavuStatisticsRow(
                title1 = TranslationProvider.translateString("board_diary_elapsed_time"),
                value1 = detailedBoardDiaryUI.elapsedTime,
                title2 = TranslationProvider.translateString("board_diary_covered_distance"),
                value2 = detailedBoardDiaryUI.coveredDistance
            )

            Spacer24()

            LavuStatisticsRow(
                title1 = TranslationProvider.translateString("board_diary_avg_speed"),
                value1 = detailedBoardDiaryUI.averageSpeed,
                title2 = TranslationProvider.translateString("board_diary_max_speed"),
                value2 = detailedBoardDiaryUI.maximumSpeed
            )

            Spacer24()

            LavuStatisticsRow(
                title1 = TranslationProvider.translateString("board_diary_max_acc_long"),
                value1 = detailedBoardDiaryUI.maxAccLong,
                title2 = TranslationProvider.translateString("board_diary_max_acc_lat"),
                value2 = detailedBoardDiaryUI.maxAccLat
            )

            Spacer24()

            LavuStatisticsRow(
                title1 = TranslationProvider.translateString("board_diary_max_altitude"),
                value1 = detailedBoardDiaryUI.maxAltitude,
                title2 = TranslationProvider.translateString("board_diary_avg_fuel_consumption"),
                value2 = detailedBoardDiaryUI.avgFuelConsumption
            )

            Spacer16()

            ButtonSecondary(
                text = TranslationProvider.translateString("board_diary_share_performance"),
                onClick = onSharePerformanceClick,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer16()

            ButtonPrimary(
                text = TranslationProvider.translateString("board_diary_analyze_performance"),
                onClick = onAnalyzePerformanceClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Draws the car logo above the car image, over a soft coloured glow whose size follows the box
 * around them.
 */
@Composable
private fun CarSection(
    carImage: String,
    carLogo: String,
    hexColor: Color
) {
    // The box's size comes from the Column of images. The Canvas uses matchParentSize, so it fills
    // that size without affecting measurement.
    BoxWithConstraints(
        contentAlignment = Alignment.Center
    ) {
        Canvas(Modifier.matchParentSize()) {
            withTransform({
                // The circle is stretched around the centre into a wide ellipse. On a 300x240 px
                // canvas the radius is 120 px, so the glow becomes 480 px wide and 264 px tall and
                // spreads past the sides.
                scale(scaleX = 2f, scaleY = 1.1f, pivot = center)
            }) {
                // The gradient runs from the tint at half opacity in the middle to fully
                // transparent at the edge, so the glow has no hard outline.
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            hexColor.copy(alpha = 0.5f),
                            Color.Transparent
                        ),
                        center = center,
                        radius = size.minDimension / 2
                    )
                )
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Image(
                painter = rememberAsyncImagePainter(
                    model = carLogo
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
                    .padding(horizontal = Tokens.paddings.p8)
                    .offset(y = Tokens.paddings.p3)
            )

            Image(
                painter = rememberAsyncImagePainter(
                    model = carImage
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(208.dp)
            )
        }
    }
}

/**
 * Titled section that hands the per-trip coordinate lists and the memory markers to the shared
 * diary map.
 */
@Composable
private fun BottomMapSection(
    routes: List<List<UnicaLatLng>>,
    markers: List<MemoryVideoUI>,
) {
    Column(modifier = Modifier.padding(horizontal = Tokens.paddings.p3)) {
        Text(
            text = TranslationProvider.translateString("board_diary_where").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )

        Spacer16()

        BoardDiariesGenericMap(
            routes = routes,
            markers = markers
        )
    }
}

/**
 * Accordion of the diary's trips. The header tap toggles expansion, the trailing icon opens the
 * full segments map, and each row reports its trip id.
 */
@Composable
private fun SegmentsSection(
    isExpanded: Boolean,
    trips: List<DetailedTripUI>,
    onChangeExpandedState: () -> Unit,
    onViewAllSegmentsClick: () -> Unit,
    onTripClick: (String) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
    ) {
        LamboAccordionBox(
            title = TranslationProvider.translateString("board_diary_view_all_segments"),
            isExpanded = isExpanded,
            items = trips.map {
                // Positional arguments are the trip id, a subtitle built as "distance - duration",
                // a fixed icon and the trip date. The row click passes that same id back.
                AccordionBoxItemData(
                    it.id,
                    "${it.distance} - ${it.duration}",
                    R.drawable.ic_video_window,
                    it.date,
                    onClick = { onTripClick(it.id) },
                )
            },
            onTrailingIconClick = onViewAllSegmentsClick,
            onClick = onChangeExpandedState,
        )
    }
}

@Composable
fun NotesSection(
    notes: String?
) {
    // The section is hidden for null or empty notes. Whitespace-only notes still show the header
    // and an apparently blank body.
    if (notes.isNullOrEmpty().not()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3)
        ) {
            Text(
                text = TranslationProvider.translateString("board_diary_notes").uppercase(),
                style = Tokens.typography.h6,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
            )

            Spacer16()

            Text(
                text = notes.orEmpty(),
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
            )

            Spacer40()
        }
    }
}

/**
 * Titled grid of diary media. A tap is turned back into the original media item before being
 * reported.
 */
@Composable
fun MediaSection(
    media: List<BoardDiaryDetailsMedia>,
    onMediaClick: (BoardDiaryDetailsMedia) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
    ) {
        Text(
            text = TranslationProvider.translateString("board_diary_media_title").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )

        Spacer16()

        Text(
            text = TranslationProvider.translateString("board_diary_media_hint"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
        )

        Spacer16()

        // A memory shows its image URL, or its video URL when there is no image. Items with no
        // usable URL are left out, so grid indices count only the remaining items. The click
        // handler applies the same filter to map an index back: for [image with null URL, memory
        // with URL], the grid has one tile and index 0 returns the memory. An out-of-range index
        // does nothing.
        LamboCardImageGrid(
            images = media.mapNotNull {
                when (it) {
                    is MemoryVideoUI -> {
                        it.imageURL ?: it.videoURL
                    }

                    is BoardDiaryImageUI -> {
                        it.image
                    }

                    else -> {
                        null
                    }
                }
            },
            onGoToPhotoPreviewClick = { index ->
                media.filter { item ->
                    when (item) {
                        is MemoryVideoUI -> item.imageURL ?: item.videoURL
                        is BoardDiaryImageUI -> item.image
                        else -> null
                    } != null
                }.getOrNull(index)?.let(onMediaClick)
            }
        )
    }
}

@PreviewAllDevices
@Composable
private fun BoardDiaryDetailsScreenPreview() {
    // Renders the stateless screen in the dark theme with fixed sample values, so the layout can
    // be checked without a view model.
    LamborghiniTheme(darkTheme = true) {
        // Five copies of one image-less entry fill the media grid. With empty notes and no trips,
        // the notes section is hidden and the segment list is empty.
        val media = BoardDiaryImageUI(
            image = null,
            size = "0 kb"
        )
        BoardDiaryDetailsScreen(
            state = BoardDiaryDetailsScreenState(
                boardDiary = DetailedBoardDiaryUI(
                    media = listOf(media, media, media, media, media),
                    trips = emptyList(),
                    memories = emptyList(),
                    title = "Lorem Ipsum is simply dummy text.",
                    notes = "",
                    startDate = "Sep 01, 2025",
                    endDate = "Sep 01, 2025",
                    elapsedTime = "01:30h",
                    coveredDistance = "50km",
                    averageSpeed = "150.0 km/h",
                    maximumSpeed = "250.0 km/h",
                    maxAccLat = "2.2g",
                    maxAccLong = "2.2g",
                    maxAltitude = "1500 m",
                    avgFuelConsumption = "6.6 l/100km",
                    tags = listOf("Rome", "Italy", "Rome", "Italy", "Rome", "Italy"),
                    id = ""
                )
            ),
            onAction = {}
        )
    }
}
