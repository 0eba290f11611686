/*
 * Shows and edits the user's preferred units of length and temperature. UnitsScreenRoot gets a
 * UnitsViewModel from Koin and collects its state. It turns UI interactions into view model calls,
 * logs a screen view and turns error events into a generic error sheet. The stateless UnitsScreen
 * renders that state and reports taps through two callbacks. Each unit row opens a radio choice
 * sheet listing the international and imperial labels, and the two helper functions map the
 * confirmed label back to a MeasurementSystem before it reaches the view model.
 */
package com.dorrabex.qualaza.profile.presentation.units_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.profile.presentation.units_screen.UnitsActions.Interaction
import com.dorrabex.qualaza.profile.presentation.units_screen.UnitsActions.Navigation
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.loading_overlay.LamboLoadingOverlay
import com.dorrabex.lamborghini_design_system.components.modals.ChoiceBottomSheetElement
import com.dorrabex.lamborghini_design_system.components.modals.ChoiceBottomSheetType
import com.dorrabex.lamborghini_design_system.components.modals.SimpleChoice
import com.dorrabex.lamborghini_design_system.components.modals.choiceBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.dsl.LamboNavBarScope
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * Stateful entry point; the caller handles every navigation action, since this function only
 * forwards onNavigation to UnitsScreen.
 */
@Composable
fun UnitsScreenRoot(
    viewModel: UnitsViewModel = koinViewModel(),
    onNavigation: (UnitsActions.Navigation) -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so a
    // backgrounded screen stops observing the view model.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // This scope lives as long as the Root stays in composition; genericErrorBottomSheet is
    // launched from it because it is an extension on the scope.
    val scope = rememberCoroutineScope()

    // Keyed on viewModel so the lambda keeps the same identity across recompositions; the remember
    // blocks in UnitsScreen that key on onInteraction then keep their cached callbacks instead of
    // rebuilding them every frame.
    val onInteraction = remember(viewModel) {
        { action: UnitsActions.Interaction ->
            when (action) {
                is Interaction.OnLengthMeasurementSystemSelected -> {
                    // The value is already a MeasurementSystem, mapped from the chosen label by
                    // getLengthMeasurementSystemByUnit inside UnitsScreen.
                    viewModel.setLengthMeasurementSystem(
                        action.newLengthMeasurementSystem
                    )
                }
                is Interaction.OnTemperatureMeasurementSystemSelected -> {
                    viewModel.setTemperatureMeasurementSystem(
                        action.newTemperatureMeasurementSystem
                    )
                }
                // OnRefresh is matched by equality rather than with is, so it is a single object
                // with no payload.
                Interaction.OnRefresh -> {
                    viewModel.refresh()
                }
            }
        }
    }

    // The Unit key runs this once each time the screen enters composition, not on recomposition,
    // so returning to the screen logs a new view.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(
            AnalyticsValues.Preferences.Screen.Units
        )
    }

    // Errors arrive as one-off events rather than as state, so each emission shows the error sheet
    // once instead of on every recomposition.
    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            UnitsEvents.OnError -> scope.genericErrorBottomSheet()
        }
    }

    // Only plain state and callbacks cross this boundary, which lets UnitsScreenPreview render the
    // UI without a view model.
    UnitsScreen(
        state = state,
        onInteraction = onInteraction,
        onNavigation = onNavigation,
    )
}

/**
 * Pure rendering of UnitsState; it never changes state itself and only emits Interaction and
 * Navigation actions.
 */
@Composable
private fun UnitsScreen(
    state: UnitsState,
    onInteraction: (UnitsActions.Interaction) -> Unit,
    onNavigation: (UnitsActions.Navigation) -> Unit,
) {
    // A separate scope from the Root's, used only to launch the two choice sheets.
    val scope = rememberCoroutineScope()

    // Box stacks its children, so the loading overlay declared last is drawn above the refreshable
    // content.
    Box {
        // The spinner follows state.isRefreshing, and a pull sends OnRefresh, which the Root
        // routes to viewModel.refresh.
        LamboPullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = remember(onInteraction) {
                {
                    onInteraction(Interaction.OnRefresh)
                }
            },
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Tokens.colorSchemeSystem.onSurface.base11),
            ) {
                // The navigation bar content is remembered against onNavigation so the bar's
                // builder lambda is reused while the callback is unchanged.
                LamboNavBar(
                    content = remember<LamboNavBarScope.() -> Unit>(onNavigation) {
                        {
                            startItems {
                                // Back is the only navigation action this screen emits.
                                backIcon(onClick = { onNavigation(Navigation.OnGoBack) })
                                defaultTitle(
                                    TranslationProvider.translateString("units_title")
                                )
                            }
                        }
                    }
                )

                // weight(1f) gives the scrolling column whatever height the nav bar leaves, so the
                // bar stays fixed while the content scrolls; verticalScroll comes before padding,
                // so the padding scrolls with the content.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(
                            rememberScrollState()
                        )
                        .padding(
                            horizontal = Tokens.paddings.p3,
                            vertical = Tokens.paddings.p4,
                        ),
                ) {
                    Text(
                        text = TranslationProvider.translateString("units_title"),
                        color = Tokens.colorSchemeSystem.typography.label2,
                        style = Tokens.typography.h3,
                    )

                    SpacerP3()

                    Text(
                        text = TranslationProvider.translateString("units_descr"),
                        color = Tokens.colorSchemeSystem.typography.text1,
                        style = Tokens.typography.body3.regular,
                    )

                    SpacerP4()

                    // Rebuilt on each composition with the international label first and the
                    // imperial label second, both taken from the current system's
                    // lengthUnitByMeasurementSystem; the list is also a key of the click callback
                    // below.
                    val lengthChoices: List<ChoiceBottomSheetElement> = listOf(
                        SimpleChoice(
                            state.lengthMeasurementSystem.lengthUnitByMeasurementSystem.invoke(
                                MeasurementSystem.INTERNATIONAL,
                            ),
                        ),
                        SimpleChoice(
                            state.lengthMeasurementSystem.lengthUnitByMeasurementSystem.invoke(
                                MeasurementSystem.IMPERIAL,
                            ),
                        ),
                    )

                    // The clip applies radius2 rounded corners to the row's ripple and background.
                    LamboNavigationSections(
                        modifier = Modifier.clip(RoundedCornerShape(Tokens.borders.radius2)),
                        onClick = remember(scope, lengthChoices, state, onInteraction) {
                            {
                                // selectedChoice is built from the current label so the radio
                                // sheet opens with the active unit marked. onApplyClick uses only
                                // the chosen element's title. For example, with INTERNATIONAL
                                // active and the second entry confirmed, the title is the imperial
                                // label, getLengthMeasurementSystemByUnit returns IMPERIAL, and
                                // that value is sent as OnLengthMeasurementSystemSelected.
                                scope.choiceBottomSheet(
                                    type = ChoiceBottomSheetType.RADIO,
                                    title = TranslationProvider.translateString("choose_unit_modal_title"),
                                    choices = lengthChoices,
                                    selectedChoice = SimpleChoice(state.lengthMeasurementSystem.lengthUnit),
                                    applyButtonText = TranslationProvider.translateString("confirm"),
                                    onApplyClick = { selectedLengthUnit ->
                                        onInteraction(
                                            Interaction.OnLengthMeasurementSystemSelected(
                                                newLengthMeasurementSystem = getLengthMeasurementSystemByUnit(
                                                    selectedLengthUnit = selectedLengthUnit.title,
                                                    lengthMeasurementSystem = state.lengthMeasurementSystem,
                                                ),
                                            ),
                                        )
                                    },
                                )
                                // Sent right after the sheet is requested rather than inside
                                // onApplyClick, so it does not depend on the user confirming a
                                // choice.
                                AnalyticsHelper.sendScreenView(
                                    AnalyticsValues.Preferences.Screen.ChooseUnit
                                )
                            }
                        },
                        title = TranslationProvider.translateString("units_unit_of_length"),
                        icon = R.drawable.ic_geo_path,
                        subtitle = state.lengthMeasurementSystem.lengthUnit,
                        style = Tokens.typography.body3.bold,
                    )

                    SpacerP3()

                    // Same construction as lengthChoices but from
                    // temperatureUnitByMeasurementSystem, again international first and imperial
                    // second.
                    val temperatureChoices: List<ChoiceBottomSheetElement> = listOf(
                        SimpleChoice(
                            state.temperatureMeasurementSystem.temperatureUnitByMeasurementSystem.invoke(
                                MeasurementSystem.INTERNATIONAL,
                            ),
                        ),
                        SimpleChoice(
                            state.temperatureMeasurementSystem.temperatureUnitByMeasurementSystem.invoke(
                                MeasurementSystem.IMPERIAL,
                            ),
                        ),
                    )

                    LamboNavigationSections(
                        modifier = Modifier.clip(RoundedCornerShape(Tokens.borders.radius2)),
                        onClick = remember(scope, temperatureChoices, state, onInteraction) {
                            {
                                // Same flow as the length sheet: the current temperature label is
                                // preselected, and the confirmed title is mapped by
                                // getTemperatureMeasurementSystemByUnit before
                                // OnTemperatureMeasurementSystemSelected is emitted.
                                scope.choiceBottomSheet(
                                    type = ChoiceBottomSheetType.RADIO,
                                    title = TranslationProvider.translateString("choose_unit_modal_title"),
                                    choices = temperatureChoices,
                                    selectedChoice = SimpleChoice(state.temperatureMeasurementSystem.temperatureUnit),
                                    applyButtonText = TranslationProvider.translateString("confirm"),
                                    onApplyClick = { selectedTemperatureUnit ->
                                        onInteraction(
                                            Interaction.OnTemperatureMeasurementSystemSelected(
                                                newTemperatureMeasurementSystem = getTemperatureMeasurementSystemByUnit(
                                                    selectedTemperatureUnit = selectedTemperatureUnit.title,
                                                    temperatureMeasurementSystem = state.temperatureMeasurementSystem,
                                                ),
                                            ),
                                        )
                                    },
                                )
                            }
                        },
                        title = TranslationProvider.translateString("units_unit_of_temperature"),
                        icon = R.drawable.ic_temperature,
                        subtitle = state.temperatureMeasurementSystem.temperatureUnit,
                        style = Tokens.typography.body3.bold,
                    )
                }
            }
        }

        // The overlay depends only on isLoading, not on isRefreshing, so both indicators can show
        // at once.
        if (state.isLoading) {
            LamboLoadingOverlay(
                text = TranslationProvider.translateString("edit_default_layout_loading_message"),
            )
        }
    }
}

// Maps a chosen length unit label back to its measurement system; anything but the international label is imperial.
private fun getLengthMeasurementSystemByUnit(
    selectedLengthUnit: String,
    lengthMeasurementSystem: MeasurementSystem,
): MeasurementSystem {
    // The reference label comes from the same system passed in, so the selection is compared with
    // the label that system produces for INTERNATIONAL. If that label is L, choosing L yields
    // INTERNATIONAL and any other title yields IMPERIAL.
    return if (selectedLengthUnit == lengthMeasurementSystem.lengthUnitByMeasurementSystem.invoke(
            MeasurementSystem.INTERNATIONAL,
        )
    ) {
        MeasurementSystem.INTERNATIONAL
    } else {
        MeasurementSystem.IMPERIAL
    }
}

// Maps a chosen temperature unit label back to its measurement system; anything but the international label is imperial.
private fun getTemperatureMeasurementSystemByUnit(
    selectedTemperatureUnit: String,
    temperatureMeasurementSystem: MeasurementSystem,
): MeasurementSystem {
    // Same comparison for temperature: a title equal to the label the passed system gives for
    // INTERNATIONAL maps to INTERNATIONAL, and everything else maps to IMPERIAL.
    return if (selectedTemperatureUnit == temperatureMeasurementSystem.temperatureUnitByMeasurementSystem.invoke(
            MeasurementSystem.INTERNATIONAL,
        )
    ) {
        MeasurementSystem.INTERNATIONAL
    } else {
        MeasurementSystem.IMPERIAL
    }
}

/**
 * Renders UnitsScreen with a default UnitsState and callbacks that ignore every action.
 */
@Composable
private fun UnitsScreenPreview() {
    // Remembered so the no-op callbacks keep one identity, like the real ones built in the Root.
    val onInteraction = remember {
        { _: UnitsActions.Interaction -> }
    }

    val onNavigation = remember {
        { _: UnitsActions.Navigation -> }
    }

    UnitsScreen(
        state = UnitsState(),
        onInteraction = onInteraction,
        onNavigation = onNavigation,
    )
}
