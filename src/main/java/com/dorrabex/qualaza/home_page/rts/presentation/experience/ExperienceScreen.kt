/*
 * Builds the trip experience screen in Jetpack Compose. ExperienceScreenRoot takes a Koin-provided
 * view model and collects its two state flows. It starts dashboard loading and Google Drive auth
 * once, and turns view model events into a Drive error sheet or a consent intent launch. It also
 * maps each navigation action to an analytics event followed by a caller callback.
 * ExperienceScreen is stateless: it draws a pull-to-refresh column with a nav bar and a lazy list
 * whose header, RTS widget and cards depend on flags in the state. Private LazyListScope
 * extensions each add one list item, and Header draws a tinted glow behind the logo, title and car
 * image.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.experience

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.googleDriveErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.roundTo
import com.dorrabex.qualaza.home_page.rts.data.mapper.averageFuelConsumption
import com.dorrabex.qualaza.home_page.rts.data.mapper.range
import com.dorrabex.qualaza.home_page.rts.data.mapper.toDistanceRTS
import com.dorrabex.qualaza.home_page.rts.data.mapper.totalTravelTime
import com.dorrabex.qualaza.home_page.rts.presentation.experience.ExperienceScreenAction.Navigation
import com.dorrabex.qualaza.home_page.rts.presentation.widgets.LamboRtsWidget
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardGallery
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point that owns the view model, the activity result launcher and event handling,
 * then hands plain state and lambdas to ExperienceScreen. Each navigation callback is supplied by
 * the caller, and this function only adds analytics before invoking it.
 */
@Composable
fun ExperienceScreenRoot(
    viewModel: ExperienceViewModel = koinViewModel(),
    onGoToTripStatistics: () -> Unit,
    onMemoriesClick: () -> Unit,
    onTelemetriesClick: () -> Unit,
    onGoToDashcamClick: () -> Unit,
    onGoToBoardDiariesClick: () -> Unit,
    onGoToMediaGallery: () -> Unit,
    onGoToGetOnTrackClick: () -> Unit,
    onBack: () -> Unit,
) {
    // This scope is used only to show the Google Drive error bottom sheet when sign-in fails.
    val scope = rememberCoroutineScope()
    // Both flows are collected with collectAsState, so any new emission recomposes
    // ExperienceScreen with the latest values.
    val uiState by viewModel.experienceScreenState.collectAsState()
    val rtsServiceState by viewModel.rtsServiceState.collectAsState()
    // The consent result is marked as seen for every result, including a cancel. Only RESULT_OK
    // with a non-null data intent is forwarded to onDriveConsentResult.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { res ->
        viewModel.setHasSeenGoogleDriveConsent(true)
        if (res.resultCode == android.app.Activity.RESULT_OK) {
            res.data?.let { viewModel.onDriveConsentResult(it) }
        }
    }

    // Keyed on Unit, this effect runs once each time the composable enters composition, not on
    // recomposition. Leaving and re-entering the screen therefore sends another screen view and
    // restarts both loads. Dashboard collection is started before Drive auth initialisation,
    // inside the effect's coroutine.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(
            AnalyticsValues.TripExperience.Screen.TripExperience
        )
        viewModel.collectDashboardData()
        viewModel.initializeGoogleDriveAuth()
    }

    // Only two event types are handled here. LaunchDriveConsent relies on the launcher registered
    // above, so that registration must stay unconditional and come before this observer.
    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            ExperienceScreenEvents.OnFailureGoogleSignIn -> scope.googleDriveErrorBottomSheet()
            is ExperienceScreenEvents.LaunchDriveConsent -> {
                launcher.launch(
                    IntentSenderRequest.Builder(
                        event.intentSender
                    ).build()
                )
            }
        }
    }

    // Every branch sends its analytics event before calling the navigation callback, except
    // OnBack, which sends none. GoToExperienceScreen leads to the trip statistics callback.
    val onNavigation: (ExperienceScreenAction.Navigation) -> Unit = {action ->
        when(action) {
            Navigation.OnBack -> onBack()
            Navigation.GoToExperienceScreen -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.TripExperience.Event.TripStatistics)
                onGoToTripStatistics()
            }
            Navigation.OnMemoriesClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.TripExperience.Event.Memories)
                onMemoriesClick()
            }

            Navigation.OnTelemetriesClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.TripExperience.Event.Telemetries)
                onTelemetriesClick()
            }

            Navigation.OnDashcamClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.TripExperience.Event.Dashcam)
                onGoToDashcamClick()
            }
            Navigation.OnBoardDiariesClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.TripExperience.Event.BoardDiaries)
                onGoToBoardDiariesClick()
            }
            Navigation.OnMediaGalleryClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.TripExperience.Event.MediaGallery)
                onGoToMediaGallery()
            }
            Navigation.OnGetOnTrackClick ->{
                AnalyticsHelper.sendEvent(AnalyticsValues.TripExperience.Event.GetOnTrack)
                onGoToGetOnTrackClick()
            }
        }
    }

    // onRefresh is passed as a method reference, so pull-to-refresh calls the view model directly
    // with no analytics.
    ExperienceScreen(
        uiState = uiState,
        rtsServiceState = rtsServiceState,
        onNavigation = onNavigation,
        onRefresh = viewModel::onRefresh
    )
}

/**
 * Stateless rendering of the screen from uiState and rtsServiceState. It can be driven without a
 * view model, and onRefresh defaults to a no-op.
 */
@Composable
fun ExperienceScreen(
    modifier: Modifier = Modifier,
    uiState: ExperienceScreenState,
    rtsServiceState: RtsServiceState,
    onNavigation: (Navigation) -> Unit,
    onRefresh: () -> Unit = {},
){
    // The refresh indicator is shown or hidden only by uiState.isRefreshing, which the view model
    // must clear after onRefresh completes.
    LamboPullToRefreshBox(
        modifier = modifier.fillMaxSize(),
        isRefreshing = uiState.isRefreshing,
        onRefresh = onRefresh,
    ) {
        Column(
            modifier = Modifier
                .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                .fillMaxSize(),
        ) {
            // Besides the back icon, an empty Box with 12.dp padding on every side is added, so it
            // measures 24.dp square and only takes up space in the start items.
            LamboNavBar {
                startItems {
                    backIcon(onClick = { onNavigation(Navigation.OnBack) })
                    custom {
                        Box(Modifier.padding(12.dp))
                    }
                }
            }
            // weight(1f) lets the list take all the height left below the nav bar inside the
            // Column.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
            ) {
                item {
                    // When colorHex is null, the glow falls back to the dark theme's onSurface
                    // base7 colour.
                    val pieceColor = uiState.colorHex?.let { Color(it) } ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7
                    Header(
                        hexColor = pieceColor,
                        carImage = uiState.vehicleImage,
                        logoImage = uiState.carFamilyImageUrl
                    )
                }
                item {
                    Column(Modifier.padding(horizontal = Tokens.paddings.p3)) {
                        Spacer4()

                        // The trip list may be null or empty, and each derived value below has its
                        // own fallback.
                        val trips = rtsServiceState.shortTermTrips

                        // The RTS widget appears only when the service reports it is available.
                        // With null trips it gets an empty entry list, a driving time of 0L and a
                        // distance of 0.0, and the widget size drops from L to S. An empty
                        // non-null list also selects S. The fuel value is passed to roundTo(1)
                        // while still nullable.
                        if (rtsServiceState.isAvailable) {
                            Spacer24()
                            val rtsData = trips?.toDistanceRTS() ?: emptyList()
                            LamboRtsWidget(
                                size = if (!trips.isNullOrEmpty()) WidgetSize.L else WidgetSize.S,
                                entries = rtsData,
                                isLoading = rtsServiceState.isLoading,
                                drivingTime = trips?.totalTravelTime() ?: 0L,
                                drivingDistance = (trips?.range() ?: 0.0).roundTo(0),
                                fuelConsumption = (trips?.averageFuelConsumption()).roundTo(1),
                                measurementSystem = uiState.lengthMeasurementSystem,
                                title = TranslationProvider.translateString("trip_statistics_title"),
                                subtitle = TranslationProvider.translateString("trip_experience_description"),
                                rangeLabel = TranslationProvider.translateString("rts_travel_distance"),
                                onClick = { onNavigation(Navigation.GoToExperienceScreen) },
                            )
                        }
                    }
                }
                // While loading, a 24.dp spacer is added here and the media gallery below is left
                // out. Only the gallery and this spacer depend on isLoading; the cards depend only
                // on their own availability flags.
                if (uiState.isLoading) {
                    item { Spacer(modifier = Modifier.height(24.dp)) }
                }
                // Each card is added only when its availability flag is set. Its count text falls
                // back to "0" when tripExperienceData or that count is null. For example,
                // memoriesSessions = 5 gives "5", and a null tripExperienceData gives "0".
                if (uiState.memoriesUI.isAvailable) {
                    memoriesItem(uiState.tripExperienceData?.memoriesSessions?.toString() ?: "0", onClick = { onNavigation(Navigation.OnMemoriesClick) })
                }
                if (uiState.telemetriesUI.isAvailable) {
                    telemetriesItem(
                        uiState.tripExperienceData?.telemetrySessions?.toString() ?: "0",
                        onTelemetriesClick = { onNavigation(Navigation.OnTelemetriesClick) },
                        onGetOnTrackClick = { onNavigation(Navigation.OnGetOnTrackClick) }
                    )
                }
                if (uiState.boardDiariesUI.isAvailable) {
                    boardDiariesItem(uiState.tripExperienceData?.boardDiaries?.toString() ?: "0", onClick = { onNavigation(Navigation.OnBoardDiariesClick) })
                }
                if (uiState.dashcamUI.isAvailable) {
                    dashcamItem(uiState.tripExperienceData?.dashcamSessions?.toString() ?: "0", onClick = { onNavigation(Navigation.OnDashcamClick) })
                }
                // The gallery is shown only after loading ends, and it gets listOfImages even when
                // that list is empty.
                if (!uiState.isLoading) {
                    mediaGalleryItem(listOfImages = uiState.listOfImages, onClick = { onNavigation(Navigation.OnMediaGalleryClick) })
                }

                // Extra space at the end of the list
                item {
                    // The spacer height comes from CalculateHeightInDp, evaluated each time this
                    // item composes.
                    Spacer(
                        modifier = Modifier.height(
                            CalculateHeightInDp()
                        )
                    )
                }
            }
        }
    }
}

/**
 * Adds one list item: a 24.dp gap, then a memories card whose button text is the session count.
 */
private fun LazyListScope.memoriesItem(count: String, onClick: () -> Unit) {
    item {
        Column {
            Spacer24()
            CardImageExtraSmall(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                painter = painterResource(id = R.drawable.memories_img),
                title = TranslationProvider.translateString("memory_screen_title"),
                subtitle = TranslationProvider.translateString("memories_card_desc"),
                buttonText = count,
                onClick = onClick,
            )
        }
    }
}

/**
 * The telemetry card and the Get on Track row share one list item. Both therefore appear or
 * disappear together under telemetriesUI.isAvailable, and each has its own click callback.
 */
private fun LazyListScope.telemetriesItem(
    count: String,
    onTelemetriesClick: () -> Unit,
    onGetOnTrackClick: () -> Unit
) {
    item {
        Column {
            Spacer24()
            CardImageExtraSmall(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                painter = painterResource(id = R.drawable.telemetries_img),
                title = TranslationProvider.translateString("telemetries_card_title"),
                subtitle = TranslationProvider.translateString("telemetries_card_desc"),
                buttonText = count,
                onClick = onTelemetriesClick,
            )
            // Get on Track card
            Spacer24()
            // The Get on Track row uses fixed circuit and arrow icons and has no count.
            LamboQuickActionsList(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                title = TranslationProvider.translateString("get_on_track_title"),
                leadingIcon = R.drawable.ic_circuit,
                trailingIcon = R.drawable.ic_arrow_right,
                onClick = onGetOnTrackClick
            )
        }
    }
}

/**
 * Adds one board diary card item, preceded by a 24.dp gap, with the diary count as its button
 * text.
 */
private fun LazyListScope.boardDiariesItem(count: String, onClick: () -> Unit) {
    item {
        Column {
            Spacer24()
            CardImageExtraSmall(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                painter = painterResource(id = R.drawable.board_diaries_img),
                title = TranslationProvider.translateString("board_diary_title"),
                subtitle = TranslationProvider.translateString("bd_card_desc"),
                buttonText = count,
                onClick = onClick,
            )
        }
    }
}

/**
 * Adds one dashcam card item, preceded by a 24.dp gap, with the dashcam session count as its
 * button text.
 */
private fun LazyListScope.dashcamItem(count: String, onClick: () -> Unit) {
    item {
        Column {
            Spacer24()
            CardImageExtraSmall(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                painter = painterResource(id = R.drawable.dashcam_exp_bg_img),
                title = TranslationProvider.translateString("dashcam_card_title"),
                subtitle = TranslationProvider.translateString("dashcam_card_desc"),
                buttonText = count,
                onClick = onClick,
            )
        }
    }
}

/**
 * Adds one gallery card item. Tapping the card calls onClick, whatever the images are.
 */
private fun LazyListScope.mediaGalleryItem(listOfImages: List<String>, onClick: () -> Unit) {
    item {
        Column {
            Spacer24()
            LamboCardGallery(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                title = TranslationProvider.translateString("car_play_element_media_gallery_title"),
                images = listOfImages,
                onCardClick = onClick
            )
        }
    }
}

/**
 * Header with a radial glow in hexColor drawn behind a text column and the car image. The logo and
 * car image are loaded asynchronously from the given nullable URLs.
 */
@Composable
private fun Header(hexColor: Color, carImage: String?, logoImage: String?) {
    BoxWithConstraints {
        // The canvas takes the size of the BoxWithConstraints content and is shifted right by
        // maxWidth / 2.2. For a 360.dp wide header that is about 163.6.dp, so the glow sits
        // towards the car side.
        Canvas(
            modifier = Modifier
                .matchParentSize()
                .offset(x = maxWidth / 2.2f)
        ) {
            // Scaling about the centre stretches the circle into a flat ellipse. For a 360 by 300
            // canvas, the radius is min(360, 300) / 2 = 150. After scaling, the half-width is 300
            // and the half-height is 105.
            withTransform({
                scale(
                    scaleX = 2f,
                    scaleY = 0.7f,
                    pivot = center,
                )
            }) {
                // The gradient fades from hexColor at 50% alpha in the centre to fully transparent
                // at the radius.
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(hexColor.copy(alpha = .5f), Color.Transparent),
                        center = center,
                        radius = size.minDimension / 2,
                    )
                )
            }
        }
        // Only start and bottom padding are set, so the car image can reach the right edge and the
        // glow starts at the top.
        Column(
            modifier = Modifier.padding(
                start = Tokens.paddings.p3,
                top = 0.dp,
                end = 0.dp,
                bottom = Tokens.paddings.p4,
            )
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // Logo and title are centred vertically on the start side of a full-width box, and
                // the car image is placed in the same box.
                Column(modifier = Modifier.align(Alignment.CenterStart)) {
                    Spacer8()
                    Image(
                        painter = rememberAsyncImagePainter(logoImage),
                        contentDescription = "Logo image",
                        modifier = Modifier.height(14.dp),
                    )
                    Spacer24()
                    // With one line and Visible overflow, a long translated title is neither
                    // wrapped nor ellipsized. It may draw past its bounds at 44.sp.
                    Text(
                        text = TranslationProvider.translateString("trip_experience_title"),
                        style = Tokens.typography.h3.copy(fontSize = 44.sp),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        overflow = TextOverflow.Visible,
                        maxLines = 1,
                    )
                }
                // The 42.dp top padding pushes the car image down, and BottomEnd alignment keeps
                // it in the bottom right corner of the shared box.
                Box(
                    modifier = Modifier
                        .padding(top = 42.dp)
                        .align(Alignment.BottomEnd)
                ) {
                    // Crop scaling fills the fixed 165 by 146 dp frame. CenterStart alignment
                    // keeps the left part of the image when it is cropped horizontally.
                    Image(
                        painter = rememberAsyncImagePainter(carImage),
                        contentDescription = "Car image",
                        modifier = Modifier
                            .height(146.dp)
                            .width(165.dp)
                            .align(Alignment.BottomEnd),
                        alignment = Alignment.CenterStart,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            // The description sits under the logo, title and car row and shares the column's start
            // padding.
            Text(
                text = TranslationProvider.translateString("trip_experience_desc"),
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            )
        }
    }
}


/**
 * The preview applies only the dark theme around empty content, so it renders nothing of this
 * screen.
 */
@Preview
@Composable
fun ExperienceScreenPreview() {
    LamborghiniTheme(darkTheme = true) {

    }
}
