/*
 * Shows the car finder screen, with a map around the parked car and a panel for its address,
 * distance and actions. CarFinderScreenRoot collects the view model's state and turns each
 * CarFinderActions value into a callback, a bottom sheet, a navigation chooser intent or an
 * analytics event. It then hands both to the stateless CarFinderScreen. The plan-a-trip sheet is
 * driven by a flag: OnPlanATripClick calls showPlanATripBottomSheet, and an effect keyed on
 * shouldShowPlanAtripBottomSheet opens the sheet when the flag is true. The sheet is given
 * closePlanATripBottomSheet as its close callback.
 */
package com.dorrabex.qualaza.car_finder.presentation.car_finder_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.maps.android.compose.Circle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.car_finder.presentation.car_finder_screen.components.carFinderMoreOptionsBottomSheet
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderInfo
import com.dorrabex.qualaza.car_finder.presentation.models.TripMapInfo
import com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet.planATripBottomSheet
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.core.intent_actions.constructNavigationChooserIntent
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.text.AsyncTextComponent
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer64
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point that wires the view model and navigation callbacks into CarFinderScreen;
 * the view model comes from Koin unless one is passed in.
 */
@Composable
fun CarFinderScreenRoot(
    viewModel: CarFinderViewModel = koinViewModel(),
    onBackClick: () -> Unit,
    onBookMarkClick: (CarFinderInfo) -> Unit,
    onGoToTripMapScreen: (TripMapInfo) -> Unit,
    onContactAndHelpClick: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes made while in the background show up on return.
    val state by viewModel.carFinderState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the flag, so the effect runs again only when the flag changes. While it stays true
    // the sheet is not reopened; the view model must clear it through closePlanATripBottomSheet
    // before a later click can show the sheet again.
    LaunchedEffect(state.shouldShowPlanAtripBottomSheet) {
        if (state.shouldShowPlanAtripBottomSheet) {
            // The sheet helpers are extensions on a CoroutineScope, so they get the composition's
            // remembered scope instead of running inside the effect itself.
            coroutineScope.planATripBottomSheet(
                { onGoToTripMapScreen(it) },
                { viewModel.closePlanATripBottomSheet() },
                viewModel.carFinderInfo,
            )
        }
    }

    // Keyed on Unit, so the screen view is sent once each time this composable enters the
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.CarFinder.Screen.CarFinderMap)
    }

    // InteractionsHandler is passed where a (CarFinderActions) -> Unit is expected. It pairs the
    // action handler with a mapping from each action to an analytics event, or null for none.
    CarFinderScreen(
        state,
        InteractionsHandler(
            onHandleInteraction = {
                when (it) {
                    CarFinderActions.OnBackClick -> onBackClick()
                    CarFinderActions.OnPlanATripClick -> viewModel.showPlanATripBottomSheet()
                    // Opens an external chooser built from the car's current coordinates, leaving
                    // route guidance to another app.
                    CarFinderActions.OnRouteClick -> context.startActivity(
                        constructNavigationChooserIntent(viewModel.currentCoordinatesLatLng)
                    )

                    // More options sends no event through eventForInteraction. Its OpenFavourites
                    // event is sent here, only when the saved contents entry is picked, right
                    // after onBookMarkClick.
                    CarFinderActions.OnMoreOptionsClick -> coroutineScope.carFinderMoreOptionsBottomSheet(
                        onSavedContentsClick = {
                            onBookMarkClick(viewModel.carFinderInfo)
                            AnalyticsHelper.sendEvent(AnalyticsValues.CarFinder.Event.OpenFavourites)
                        },
                        onContactAndHelpClick = { onContactAndHelpClick() },
                    )
                }
            },
            eventForInteraction = {
                when (it) {
                    // Null means no analytics event for this action. Both when expressions cover
                    // all four actions, so a new action forces both to be updated.
                    CarFinderActions.OnBackClick -> null
                    CarFinderActions.OnMoreOptionsClick -> null
                    CarFinderActions.OnPlanATripClick -> AnalyticsValues.CarFinder.Event.PlanATrip

                    CarFinderActions.OnRouteClick -> AnalyticsValues.CarFinder.Event.OpenMapToCar
                }
            },
        ),
    )
}

/**
 * Stateless UI that draws only from state and reports every click through onAction, which lets it
 * run with any handler.
 */
@Composable
internal fun CarFinderScreen(
    state: CarFinderScreenState,
    onAction: (CarFinderActions) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        // While loading, only the centred loader is drawn; the map, nav bar and panel appear once
        // isLoading is false.
        if (state.isLoading) {
            LoadingScreen()
        } else {
            LamboMap(
                mapConfiguration = state.mapConfiguration,
                markerConfiguration = state.markerConfiguration,
            ) {
                // The rings need a non-empty address, while the bottom panel below needs only a
                // non-null one. An empty address therefore shows the panel with no rings.
                if (state.address != null && state.address.isNotEmpty()) {
                    // Concentric rings around the car, fading out towards the edge
                    for ((radius, alpha) in listOf(
                        480.0 to 0.15f,
                        380.0 to 0.25f,
                        280.0 to 0.35f,
                        180.0 to 0.45f
                    )) {
                        // Falls back to defaultMapPosition when the marker has no position. The
                        // radius is in metres, and copy(alpha) replaces the 0x1A alpha of the base
                        // colour. The innermost 180 m ring is drawn at 0.45 and the outer 480 m
                        // ring at 0.15.
                        Circle(
                            center = state.markerConfiguration.position ?: defaultMapPosition,
                            radius = radius,
                            strokeWidth = 2f,
                            strokeColor = Color(0x1A1E90FF).copy(alpha = alpha)
                        )
                    }
                }
            }
            // The top padding comes from the system bar insets, so the transparent bar sits below
            // the status bar while the map fills the screen behind it.
            LamboNavBar(
                modifier = Modifier.padding(
                    top = WindowInsets.systemBars
                        .asPaddingValues()
                        .calculateTopPadding()
                ),
                color = Color.Transparent,
            ) {
                startItems { backIcon { onAction(CarFinderActions.OnBackClick) } }
                endItems {
                    custom {
                        // A fixed 32 dp wide box gives the menu icon a larger tap area with an
                        // opacity press effect.
                        Box(
                            modifier = Modifier
                                .width(32.dp)
                                .clickableOpacityEffect {
                                    onAction(CarFinderActions.OnMoreOptionsClick)
                                }
                        ) {
                            // contentDescription is null, so screen readers get no label for this
                            // icon.
                            Icon(
                                modifier = Modifier.align(Alignment.Center),
                                painter = painterResource(R.drawable.ic_menu),
                                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                                contentDescription = null,
                            )
                        }
                    }
                }
            }

            // Sits over the map, aligned to the bottom centre of the Box, with only its top
            // corners rounded.
            if (state.address != null) {
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(
                                topStart = Tokens.borders.radius4,
                                topEnd = Tokens.borders.radius4
                            )
                        )
                        .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11)
                        .padding(Tokens.paddings.p4),
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p4)
                ) {
                    AsyncTextComponent.AsyncText(
                        text = TranslationProvider.translateString("your_car").uppercase(),
                        style = Tokens.typography.h5,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    )
                    // The address, the distance tag and the route button are shown only when a
                    // distance is known. The plan-a-trip button below shows whenever the address
                    // is non-null.
                    if (state.distance != null) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // weight(1f) lets the text column take all the width left after the 64
                            // dp spacer and the route button.
                            Column(
                                verticalArrangement = Arrangement.Top,
                                modifier = Modifier.weight(1f)
                            ) {
                                Text(
                                    text = state.address,
                                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4,
                                    style = Tokens.typography.body3.regular,
                                )
                                Spacer16()
                                // The distance is formatted for the state's measurement system,
                                // and the translated "distance from car" label follows it after a
                                // space.
                                LamboTagBig(
                                    text = "${
                                        state.distance.withUnitOfMeasure(state.measurementSystem)
                                    } ${
                                        TranslationProvider.translateString("remote_alert_modal_distance_from_car")
                                    }"
                                )
                            }
                            Spacer64()
                            ButtonAccent(
                                size = ButtonSize.Small,
                                leadingIcon = R.drawable.ic_route,
                                horizontalPadding = Tokens.paddings.p1,
                                theme = ComponentTheme.LIGHT,
                            ) {
                                onAction(CarFinderActions.OnRouteClick)
                            }
                        }
                    }

                    // Full-width button; its click becomes OnPlanATripClick, which the root maps
                    // to the PlanATrip event and to showing the sheet.
                    ButtonSecondary(
                        modifier = Modifier.fillMaxWidth(),
                        text = TranslationProvider.translateString("plan_a_trip"),
                        leadingIcon = R.drawable.ic_arrow_right,
                        theme = ComponentTheme.LIGHT,
                    ) {
                        onAction(CarFinderActions.OnPlanATripClick)
                    }
                }
            }
        }
    }
}

/**
 * Full-screen column that centres a 32 dp car loader.
 */
@Composable
private fun LoadingScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        LamboLoaderCar(Modifier.size(32.dp))
    }
}

/**
 * Preview across all device sizes. It renders an empty PreviewScaffold and does not call
 * CarFinderScreen.
 */
@PreviewAllDevices
@Composable
private fun CarFinderScreenPreview() {
    PreviewScaffold {
    }
}
