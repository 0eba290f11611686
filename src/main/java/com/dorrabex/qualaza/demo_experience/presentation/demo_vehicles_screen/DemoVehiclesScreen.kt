/*
 * Shows the demo-experience vehicle list and starts a demo for the vehicle the user picks.
 * DemoVehiclesScreenRoot reads state from the view model, handles its one-shot events and turns
 * user interactions into view model calls or bottom sheets. DemoVehiclesScreen only renders,
 * either loading placeholders or one card per vehicle, and reports clicks back through its two
 * callbacks. A start click triggers a fetch in the view model. Navigation to the dashboard happens
 * only when the success event comes back carrying the fetched details.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicle
import com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.composables.CardGarageDemo
import com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.composables.demo_experience_bottom_sheet.demoExperienceInfoBottomSheet
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun DemoVehiclesScreenRoot(
    viewModel: DemoVehiclesScreenViewModel = koinViewModel(),
    onNavigation: (DemoVehiclesScreenActions.Navigation) -> Unit
) {
    // Collection follows the lifecycle, so state updates are not gathered while the screen is
    // below the started state.
    val state by viewModel.demoVehiclesScreenState.collectAsStateWithLifecycle()

    // Lives as long as this composition and is the receiver for the bottom-sheet helpers, so they
    // can be called from click callbacks and event handlers outside composition.
    val coroutineScope = rememberCoroutineScope()

    // Opens the info sheet once on its own, then clears the flag
    LaunchedEffect(key1 = state.shouldShowInfoSheetAutomatically) {
        // Clearing the flag changes the effect key and restarts this block, so this check turns
        // that rerun into a no-op instead of a second sheet.
        if (state.shouldShowInfoSheetAutomatically) {
            coroutineScope.demoExperienceInfoBottomSheet()
            viewModel.setShouldShowInfoSheetAutomatically(false)
        }
    }

    // A fetch failure shows the shared error sheet and leaves the user on this screen. Only the
    // success event carries data, which is handed on unchanged in the navigation action.
    ObserveAsEvents(flow = viewModel.events) { event ->
        when (event) {
            DemoVehiclesEvents.OnDemoVehicleDetailsFetchFail -> {
                coroutineScope.genericErrorBottomSheet()
            }

            is DemoVehiclesEvents.OnDemoVehicleDetailsFetchSuccess -> {
                onNavigation(
                    DemoVehiclesScreenActions.Navigation.OnGoToDemoExperienceDashboard(
                        event.demoVehicleDetails
                    )
                )
            }
        }
    }

    DemoVehiclesScreen(
        state = state,
        onInteraction = { action ->
            when (action) {
                is DemoVehiclesScreenActions.Interactions.OnStartDemoClick -> {
                    val id = action.vehicle.id
                    // A vehicle without an id is ignored. No fetch, event or error sheet follows
                    // the tap.
                    if (id != null) {
                        viewModel.startDemoExperience(vehicleId = id)
                    }
                }

                DemoVehiclesScreenActions.Interactions.OnInfoIconClick -> {
                    coroutineScope.demoExperienceInfoBottomSheet()
                }
            }
        },
        onNavigation = onNavigation
    )
}

@Composable
internal fun DemoVehiclesScreen(
    state: DemoVehiclesScreenState,
    onInteraction: (DemoVehiclesScreenActions.Interactions) -> Unit,
    onNavigation: (DemoVehiclesScreenActions.Navigation) -> Unit
) {
    // Padding is horizontal only. Back goes straight to navigation, while the info icon goes
    // through onInteraction so the root decides how to show the sheet.
    PageScaffold(
        pageTitle = TranslationProvider.translateString("demo_experience_title"),
        navbarEndIconType = ScaffoldNavbarIconType.INFO,
        padding = PaddingValues(
            start = Tokens.paddings.p3,
            end = Tokens.paddings.p3
        ),
        onBack = { onNavigation(DemoVehiclesScreenActions.Navigation.OnGoBackClick) },
        onInfoIconClick = {
            onInteraction(DemoVehiclesScreenActions.Interactions.OnInfoIconClick)
        }
    ) {
        HeaderSection()

        SpacerP2()

        Column(verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)) {
            // While loading, exactly three shimmer placeholders are shown whatever the list holds.
            // When not loading, an empty list leaves nothing below the header.
            if (state.isLoading) {
                repeat(3) {
                    LamboShimmerBig()
                }
            } else {
                // Each card's callback captures its own vehicle, so the start action identifies
                // which vehicle was tapped.
                state.demoVehicles.forEach { vehicle ->
                    CardGarageDemo(
                        vehicle = vehicle,
                        onStartDemoClick = {
                            onInteraction(
                                DemoVehiclesScreenActions.Interactions.OnStartDemoClick(
                                    vehicle = vehicle
                                )
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Uses the same translation key as the page title. Both colors come from the DARK component theme
 * regardless of the surrounding theme.
 */
@Composable
private fun HeaderSection() {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = TranslationProvider.translateString("demo_experience_title"),
            style = Tokens.typography.h3,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).global.brand1
        )

        SpacerP3()

        Text(
            text = TranslationProvider.translateString("demo_experience_descr"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
        )
    }
}

/**
 * Only demoVehicles is set, so every other state field keeps its default. The no-op callbacks mean
 * taps do nothing in the preview.
 */
@Preview
@Composable
private fun DemoVehiclesScreenPreview() {
    LamborghiniTheme(true) {
        DemoVehiclesScreen(
            state = DemoVehiclesScreenState(
                demoVehicles = listOf(
                    DemoVehicle(carLine = "Revuelto", id = "101", carImageUrl = null),
                    DemoVehicle(carLine = "Huracán", id = "102", carImageUrl = null)
                )
            ),
            onInteraction = {},
            onNavigation = {}
        )
    }
}
