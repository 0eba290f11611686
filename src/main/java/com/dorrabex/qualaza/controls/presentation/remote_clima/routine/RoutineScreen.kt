/*
 * Shows the routines screen, with one card for remote charging and one for remote climate.
 * RoutineScreenRoot collects the routines service state from a Koin-provided view model and logs a
 * screen view. It turns each RoutineActions value into a navigation callback, then hands the state
 * and that handler to the stateless RoutineScreen. RoutineScreen draws the nav bar, title and
 * subtitle, then fills each CardStartTime from the priority routine of its kind, showing "-"
 * wherever no routine or date exists. RoutineNavBar is a reusable bar whose help icon appears only
 * when a handler is given.
 */
package com.dorrabex.qualaza.controls.presentation.remote_clima.routine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.services.routines.RoutinesServiceState
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.format
import com.dorrabex.qualaza.controls.presentation.view_models.RoutinesViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.lamborghini_design_system.components.cards.CardStartTime
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun RoutineScreenRoot(
    routinesViewModel: RoutinesViewModel = koinViewModel(),
    onGoBack: () -> Unit,
    onRemoteClimaClick: () -> Unit,
    onRemoteChargingClick: () -> Unit
) {
    // collectAsState turns the view model's state stream into Compose state, and reading
    // state.value below makes this composable recompose on each new emission.
    val state = routinesViewModel.routinesServiceState.collectAsState()

    // With the constant Unit key the effect runs once each time the screen enters composition, not
    // on every recomposition, so the screen view is not sent repeatedly.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Routines.Screen.Routines)
    }

    // The two card actions send their analytics event before calling the navigation callback,
    // while going back sends no event.
    val onAction = { action: RoutineActions ->
        when (action) {
            RoutineActions.OnGoBack -> onGoBack()
            RoutineActions.OnRemoteChargingClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Routines.Event.RemoteChargingEp)
                onRemoteChargingClick()
            }
            RoutineActions.OnRemoteClimaClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Routines.Event.RemoteClimaEp)
                onRemoteClimaClick()
            }
        }
    }

    // Keeping RoutineScreen free of the view model lets the preview at the end call it directly
    // with a hand-built state.
    RoutineScreen(
        routinesServiceState = state.value,
        onAction = onAction
    )
}

@Composable
fun RoutineScreen(
    routinesServiceState: RoutinesServiceState,
    onAction: (RoutineActions) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RoutineNavBar(
            title = translateString("routines_card_title"),
            onGoBack = { onAction(RoutineActions.OnGoBack) }
        )

        Column(
            modifier = Modifier
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p5,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = translateString("routines_card_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5,
            )

            Spacer24()

            Text(
                text = translateString("routine_subtitle"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                style = Tokens.typography.body3.regular,
            )

            Spacer40()

            // Both values come from the same priority battery routine and are null together when
            // there is none, which drives every "-" fallback on the charging card.
            val chargingDepartureDate = routinesServiceState.getPriorityBatteryRoutine()?.departureDate
            val chargingRoutineFrequency = routinesServiceState.getPriorityBatteryRoutine()?.frequency

            // Stays null rather than "-" here because info1Value below appends the "planned" text
            // only when a time exists.
            val chargingDepartureTime = chargingDepartureDate?.let {
                DateUtils.format(
                    date = it,
                    pattern = DatePattern.HH_mm
                )
            }

            chargingDepartureDate?.let { DateUtils.isToday(it) }

            // A date that is today shows the translated "today". Any other date shows the
            // dd_MM_yyyy format, and a missing routine shows "-".
            val chargingDepartureDateInfo = when {
                chargingDepartureDate?.let { DateUtils.isToday(it) } == true -> translateString("today")
                else -> chargingDepartureDate?.let {
                    DateUtils.format(it, DatePattern.dd_MM_yyyy)
                } ?: "-"
            }

            // isLoading reflects whether any battery routine is still pending. info1Value reads
            // like "07:30 - " plus the translated "planned". info2Value prefers the routine
            // frequency's format() and falls back to the date info only when the frequency is
            // null.
            CardStartTime(
                title = translateString("remote_charging_title").uppercase(),
                titleIcon = R.drawable.ic_charging,
                isLoading = routinesServiceState.atLeastOneBatteryRoutineIsPending,
                info1Title = translateString("card_start_time_recharge_title"),
                info2Title = translateString("card_start_time_repetitions_title"),
                info1Value = chargingDepartureTime?.let { "$it - ${translateString("planned")}" } ?: "-",
                info2Value = chargingRoutineFrequency?.format() ?: chargingDepartureDateInfo,
                onCardClick = {
                    onAction(RoutineActions.OnRemoteChargingClick)
                }
            )

            Spacer32()

            // Unlike the charging time, the climate time falls back to "-" straight away because
            // it is shown without any suffix.
            val climaDepartureTime =
                routinesServiceState.getPriorityClimaRoutine()?.departureDate?.let {
                    DateUtils.format(
                        date = it,
                        pattern = DatePattern.HH_mm
                    )
                } ?: "-"
            // Formatting of the climate date is left to the routine itself. The card shows "-"
            // when there is no priority climate routine or its formatted date is null.
            val climaDepartureDate = routinesServiceState.getPriorityClimaRoutine()?.getDepartureDateFormatted() ?: "-"

            CardStartTime(
                title = translateString("remote_clima_title").uppercase(),
                titleIcon = R.drawable.ic_fan_on,
                isLoading = routinesServiceState.atLeastOneClimaRoutineIsPending,
                info1Title = translateString("widget_overview_time_title"),
                info2Title = translateString("date"),
                info1Value = climaDepartureTime,
                info2Value = climaDepartureDate,
                onCardClick = {
                    onAction(RoutineActions.OnRemoteClimaClick)
                }
            )
        }
    }
}

/**
 * onHelpClick defaults to null, and RoutineScreen never passes it, so on this screen the end slot
 * renders an empty custom item.
 */
@Composable
fun RoutineNavBar(
    title: String,
    onHelpClick: (() -> Unit)? = null,
    onGoBack: () -> Unit,
) {
    LamboNavBar {
        startItems {
            backIcon(
                onClick = { onGoBack() }
            )
            custom {
                Text(
                    text = title,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.body1.regular
                )
            }
        }
        endItems {
            custom {
                // The lambda parameter shadows the nullable property with its non-null value, so
                // the click handler can call it without a null check.
                onHelpClick?.let { onHelpClick ->
                    Icon(
                        painter = painterResource(id = R.drawable.ic_help),
                        contentDescription = "help_icon",
                        modifier = Modifier.clickableOpacityEffect {
                            onHelpClick()
                        },
                        tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun RoutineScreenRootPreview() {
    // Only isLoading is set, so the preview shows both cards with whatever the state's other
    // defaults yield, typically the "-" fallbacks when no routines are present.
    val testData = RoutinesServiceState(
        isLoading = false
    )
    RoutineScreen(routinesServiceState = testData, onAction = {})
}
