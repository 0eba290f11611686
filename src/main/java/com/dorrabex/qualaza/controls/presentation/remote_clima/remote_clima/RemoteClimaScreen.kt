/*
 * Shows the remote clima controls: a defrost switch and two departure-time routines, each with a
 * toggle and a time picker. `RemoteClimaScreenRoot` collects `RoutinesServiceState` from the view
 * model, records one screen view, and turns each action from the screen into a view-model call and
 * an analytics event. `RemoteClimaScreen` only draws the state it is given and reports taps as
 * `RemoteClimaActions`. A tap goes from a `SelectionBox` callback to `onInteraction`, then to the
 * view model. The updated state comes back through the collected flow, which recomposes the boxes.
 */
package com.dorrabex.qualaza.controls.presentation.remote_clima.remote_clima

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.connectivity.services.routines.RoutinePosition
import com.dorrabex.qualaza.connectivity.services.routines.RoutinesServiceState
import com.dorrabex.qualaza.controls.presentation.components.bottom_sheets.climaTutorialBottomSheet
import com.dorrabex.qualaza.controls.presentation.remote_clima.routine.RoutineNavBar
import com.dorrabex.qualaza.controls.presentation.remote_clima.set_timer.setTimerBottomSheet
import com.dorrabex.qualaza.controls.presentation.view_models.RoutinesViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.selections.SelectionBox
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Date
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun RemoteClimaScreenRoot(
    routinesViewModel: RoutinesViewModel = koinViewModel(),
    onGoToContactCenter: () -> Unit,
    onBack: () -> Unit
) {
    // The tutorial bottom sheet is launched from this composition-bound scope, which is cancelled
    // when the root leaves composition.
    val scope = rememberCoroutineScope()
    // Each new state recomposes the screen. The handlers below read `state.value` when an action
    // arrives, not when the lambda was built, so they always use the latest dates and defrost
    // flag.
    val state = routinesViewModel.routinesServiceState.collectAsState()

    // Keyed on `Unit`, so the screen view is sent once each time the root enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.RemoteClima.Screen.RemoteClima)
    }

    // Two lambdas feed `InteractionsHandler`: one runs the action, and the other maps it to an
    // analytics event or null. Adding an interaction type means extending both exhaustive `when`
    // blocks.
    RemoteClimaScreen(
        routinesServiceState = state.value,
        onInteraction = InteractionsHandler(
            onHandleInteraction = { action: RemoteClimaActions.RemoteClimaInteractions ->
                when (action) {
                    is RemoteClimaActions.RemoteClimaInteractions.OnToggleFirstRoutine -> {
                        // Passes the status shown before the tap (the `onToggleChange` below sends
                        // `firstRoutine?.isActive == true`), not the target state. With no first
                        // routine, `Date()` (the current time) stands in for the departure date.
                        routinesViewModel.toggleClimaRoutine(
                            position = RoutinePosition.FIRST,
                            currentlyActive = action.currentStatus,
                            date = state.value.clima.firstRoutine?.departureDate ?: Date(),
                            defrostWindows = state.value.clima.defrostEnabled,
                            goToContactCenter = onGoToContactCenter
                        )
                    }

                    is RemoteClimaActions.RemoteClimaInteractions.OnToggleSecondRoutine -> {
                        // Same as the first routine but for `SECOND`, with the second routine's
                        // date or the current time. Both routines share the single defrost flag.
                        routinesViewModel.toggleClimaRoutine(
                            position = RoutinePosition.SECOND,
                            currentlyActive = action.currentStatus,
                            date = state.value.clima.secondRoutine?.departureDate ?: Date(),
                            defrostWindows = state.value.clima.defrostEnabled,
                            goToContactCenter = onGoToContactCenter
                        )
                    }

                    is RemoteClimaActions.RemoteClimaInteractions.OnSetRoutine -> {
                        // The date is the one picked in the timer sheet, not the stored departure
                        // date. Defrost is taken from the current state, so picking a time keeps
                        // the defrost setting as it is.
                        routinesViewModel.setClimaRoutine(
                            position = action.position,
                            date = action.date,
                            defrostWindows = state.value.clima.defrostEnabled,
                            goToContactCenter = onGoToContactCenter
                        )
                    }

                    is RemoteClimaActions.RemoteClimaInteractions.OnToggleDefrostWindows -> {
                        // Defrost is sent with the first routine's departure date and status only;
                        // the second routine does not feed this call. Here `isProgrammed` comes from
                        // `status == ACTIVE`, not from the `isActive` flag the boxes display.
                        routinesViewModel.toggleDefrost(
                            currentlyActive = action.currentStatus,
                            date = state.value.clima.firstRoutine?.departureDate
                                ?: Date(),
                            isProgrammed = state.value.clima.firstRoutine?.status == ConnectedServiceStatus.ACTIVE,
                            goToContactCenter = onGoToContactCenter
                        )
                    }

                    // `OnHelpClick` is an object, so it is matched without `is`. It opens the
                    // tutorial sheet in the root's scope.
                    RemoteClimaActions.RemoteClimaInteractions.OnHelpClick -> scope.climaTutorialBottomSheet()
                }
            },
            eventForInteraction = { interaction: RemoteClimaActions.RemoteClimaInteractions ->
                when (interaction) {
                    // `OnSetRoutine` maps to null, so it has no event here. Both routine toggles
                    // share one event, so the event itself does not say which routine changed.
                    RemoteClimaActions.RemoteClimaInteractions.OnHelpClick ->
                        AnalyticsValues.RemoteClima.Event.TutorialIcon

                    is RemoteClimaActions.RemoteClimaInteractions.OnSetRoutine -> null

                    is RemoteClimaActions.RemoteClimaInteractions.OnToggleDefrostWindows ->
                        AnalyticsValues.RemoteClima.Event.DefrostWindowsToggle

                    is RemoteClimaActions.RemoteClimaInteractions.OnToggleFirstRoutine,
                    is RemoteClimaActions.RemoteClimaInteractions.OnToggleSecondRoutine ->
                        AnalyticsValues.RemoteClima.Event.EnableDisableRoutineToggle
                }
            }
        ),
        onNavigation = { action ->
            when (action) {
                // `OnGoBack` is the only navigation action and goes straight to the caller's
                // `onBack`.
                RemoteClimaActions.RemoteClimaNavigation.OnGoBack -> onBack()
            }
        }
    )
}

/**
 * Holds no state of its own: every checked or progress flag comes from `routinesServiceState`, and
 * every tap becomes an action. This lets the preview drive it with plain values and no-op
 * callbacks.
 */
@Composable
fun RemoteClimaScreen(
    routinesServiceState: RoutinesServiceState,
    onInteraction: (RemoteClimaActions.RemoteClimaInteractions) -> Unit,
    onNavigation: (RemoteClimaActions.RemoteClimaNavigation) -> Unit,
) {
    // A separate scope owned by this composable launches the timer bottom sheets for both routine
    // boxes.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        // The nav bar and the heading below use the same `remote_clima_title` key. The heading is
        // uppercased, the nav bar title is not.
        RoutineNavBar(
            title = TranslationProvider.translateString("remote_clima_title"),
            onHelpClick = { onInteraction(RemoteClimaActions.RemoteClimaInteractions.OnHelpClick) },
            onGoBack = { onNavigation(RemoteClimaActions.RemoteClimaNavigation.OnGoBack) },
        )
        Column(
            modifier = Modifier.padding(
                vertical = Tokens.paddings.p5,
                horizontal = Tokens.paddings.p3
            )
        ) {
            Text(
                text = TranslationProvider.translateString("remote_clima_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
            )
            Spacer40()
            // Either routine may be null. A null routine shows "-" for time and date, is unchecked
            // and shows no progress, yet its box stays enabled.
            val firstRoutine = routinesServiceState.clima.firstRoutine
            val secondRoutine = routinesServiceState.clima.secondRoutine

            // The spinner follows `atLeastOneClimaRoutineIsPending`, so it appears while either
            // routine is pending, not only for a defrost change. Like the routine toggles, the
            // callback passes the value before the tap, here `defrostEnabled`.
            SelectionBox(
                title = TranslationProvider.translateString("clima_defrost"),
                checked = routinesServiceState.clima.defrostEnabled,
                enabled = true,
                progress = routinesServiceState.atLeastOneClimaRoutineIsPending,
                icon1 = R.drawable.ic_defrost,
                onToggleChange = {
                    onInteraction(
                        RemoteClimaActions.RemoteClimaInteractions.OnToggleDefrostWindows(
                            routinesServiceState.clima.defrostEnabled
                        )
                    )
                }
            )
            Spacer40()

            Text(
                text = TranslationProvider.translateString("remote_clima_subtitle"),
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
            )
            Spacer24()

            // For example, with no departure date both `firstEndTime` and `firstDate` become "-".
            // The title then reads the translated end-time label followed by " -".
            val firstEndTime = firstRoutine?.departureDate?.let {
                DateUtils.format(it, DatePattern.HH_mm)
            } ?: "-"

            val firstDate = firstRoutine?.departureDate?.let {
                DateUtils.format(it, DatePattern.dd_MM_yyyy)
            } ?: "-"

            // Tapping the box opens the timer sheet prefilled with the current departure date, or
            // null if there is none. Tapping the toggle instead sends `OnToggleFirstRoutine`.
            // `checked` uses `isActive`, while the defrost call in the root uses `status`.
            SelectionBox(
                title = "${TranslationProvider.translateString("remote_clima_end_time")} $firstEndTime",
                checked = firstRoutine?.isActive == true,
                enabled = true,
                progress = firstRoutine?.isPending == true,
                subtitle = firstDate,
                icon1 = R.drawable.ic_time,
                onClick = {
                    scope.setTimerBottomSheet(
                        initialDate = firstRoutine?.departureDate
                    ) {
                        // Runs with the date chosen in the sheet, passed as `it`. It only emits
                        // `OnSetRoutine`, and the root decides how the routine is saved.
                        onInteraction(
                            RemoteClimaActions.RemoteClimaInteractions.OnSetRoutine(
                                position = RoutinePosition.FIRST,
                                date = it
                            )
                        )
                    }
                },
                onToggleChange = {
                    onInteraction(
                        RemoteClimaActions.RemoteClimaInteractions.OnToggleFirstRoutine(
                            currentStatus = firstRoutine?.isActive == true
                        )
                    )
                }
            )
            Spacer16()

            // Formatted the same way as the first routine: a null date gives "-" for both time and
            // date.
            val secondEndTime = secondRoutine?.departureDate?.let {
                DateUtils.format(it, DatePattern.HH_mm)
            } ?: "-"

            val secondDate = secondRoutine?.departureDate?.let {
                DateUtils.format(it, DatePattern.dd_MM_yyyy)
            } ?: "-"

            // Mirrors the first routine box with `SECOND` and `secondRoutine`. Its toggle also
            // sends the status shown before the tap.
            SelectionBox(
                title = "${TranslationProvider.translateString("remote_clima_end_time")} $secondEndTime",
                checked = secondRoutine?.isActive == true,
                enabled = true,
                progress = secondRoutine?.isPending == true,
                subtitle = secondDate,
                icon1 = R.drawable.ic_time,
                onClick = {
                    scope.setTimerBottomSheet(
                        initialDate = secondRoutine?.departureDate
                    ) {
                        // Emits `OnSetRoutine` for the second slot with the picked date. A
                        // dismissed sheet that never calls back sends nothing.
                        onInteraction(
                            RemoteClimaActions.RemoteClimaInteractions.OnSetRoutine(
                                position = RoutinePosition.SECOND,
                                date = it
                            )
                        )
                    }
                },
                onToggleChange = {
                    onInteraction(
                        RemoteClimaActions.RemoteClimaInteractions.OnToggleSecondRoutine(
                            currentStatus = secondRoutine?.isActive == true
                        )
                    )
                }
            )
        }
    }
}

@Preview
@Composable
fun RemoteClimaScreenPreview() {
    // Uses the default-constructed `RoutinesServiceState`, so the preview needs no view model or
    // Koin.
    val state = RoutinesServiceState()
    RemoteClimaScreen(
        routinesServiceState = state,
        onInteraction = {},
        onNavigation = {}
    )
}
