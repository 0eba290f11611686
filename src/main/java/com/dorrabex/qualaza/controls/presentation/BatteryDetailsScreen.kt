/*
 * Shows a remote-charging screen with the battery's range, charge level, time left to charge, a
 * card for the priority battery routine and a button to start charging now.
 * BatteryDetailsScreenRoot collects three state flows from the view model, logs one screen view
 * and turns each action raised by the stateless BatteryDetailsScreen into navigation, an analytics
 * event or a view-model call. BatteryDetailsScreen reads only the plain state objects passed in
 * and reports clicks through onAction, so previews can render it from default-constructed states.
 * Two top-level composable lambdas expose the title text and a default-state rendering of the
 * screen.
 */
package com.dorrabex.qualaza.controls.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.connectivity.services.RemoteBatteryServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.routines.RoutinesServiceState
import com.dorrabex.qualaza.controls.presentation.actions.RechargeBatteryActions
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.format
import com.dorrabex.qualaza.controls.presentation.view_models.RechargeBatteryViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.cards.CardStartTime
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.widgets.OverviewWidget
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point that wires the view model, injected through Koin by default, to the stateless screen
 * and maps each action to its side effect.
 */
@Composable
fun BatteryDetailsScreenRoot(
    viewModel: RechargeBatteryViewModel = koinViewModel(),
    onGoBackClick: () -> Unit,
    onRoutinesClick: () -> Unit,
    onGoToContactCenter: () -> Unit
) {
    // Each flow is read with collectAsState, so a new emission recomposes the screen with the
    // latest value.
    val vsrState by viewModel.vsrState.collectAsState()
    val remoteBatteryServiceState by viewModel.remoteBatteryServiceState.collectAsState()
    val routinesServiceState by viewModel.routinesServiceState.collectAsState()
    // Keyed on Unit, so the screen view is sent once when this composable enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.RemoteCharging.Screen.RemoteCharging)
    }
    BatteryDetailsScreen(
        vsrState = vsrState,
        remoteBatteryServiceState = remoteBatteryServiceState,
        routinesServiceState = routinesServiceState,
        onAction = { action ->
            when (action) {
                RechargeBatteryActions.OnGoBackClick -> onGoBackClick()
                RechargeBatteryActions.OnRoutinesClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.RemoteCharging.Event.RoutinesMainPage)
                    onRoutinesClick()
                }

                // The analytics event is sent before the charging request. The contact-center
                // navigation is handed to startCharging rather than called here, so whether it
                // runs is decided by the view model.
                RechargeBatteryActions.OnStartChargingClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.RemoteCharging.Event.StartChargingNow)
                    viewModel.startCharging(onGoToContactCenter)
                }
            }
        }
    )
}

@Composable
private fun BatteryDetailsScreen(
    vsrState: VsrServiceState,
    remoteBatteryServiceState: RemoteBatteryServiceState,
    routinesServiceState: RoutinesServiceState,
    onAction: (RechargeBatteryActions) -> Unit,
) {
    // The outer column fills the screen with the nav bar pinned at the top, and everything below
    // it goes into the inner scrolling column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    onAction(RechargeBatteryActions.OnGoBackClick)
                }
                custom {
                    batteryDetailsTitleSlot()
                }
            }
        }
        // weight(1f) gives this column only the height left under the nav bar, so its content
        // scrolls while the nav bar stays fixed.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer32()
            Column(
                modifier = Modifier
                    .padding(horizontal = Tokens.paddings.p3),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The heading uses the same translation key as the nav bar title but is
                // upper-cased here.
                Text(
                    text = TranslationProvider.translateString("remote_charging_title").uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                )
                Spacer24()
                Text(
                    text = TranslationProvider.translateString("remote_charging_desc"),
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
                )
                Spacer40()
                // The unit label comes from the vehicle state's measurement system and is used
                // twice below, as a prefix of the range title and as a suffix of the range value.
                val distance = vsrState.measurementSystem.units().distance
                // A null electricRange is shown as "0 <unit>" and a null electricPercentage gives
                // a progress of 0f. Progress is passed as a lambda, so the widget reads the value
                // only when it calls it.
                OverviewWidget(
                    title = TranslationProvider.translateString("widget_overview_title"),
                    rangeTitle = distance + " " + TranslationProvider.translateString("widget_overview_range_title"),
                    rangeValue = "${vsrState.electricRange ?: 0} $distance",
                    timeTitle = TranslationProvider.translateString("widget_overview_time_title"),
                    timeValue = remoteBatteryServiceState.timeLeftToChargeFormatted,
                    measuredValue = TranslationProvider.translateString("widget_overview_bar_desc"),
                    progress = { vsrState.electricPercentage ?: 0f },
                )
                Spacer24()
                // With no priority routine, routineStartTime is null and departure is "-", so both
                // card values show "-".
                val priorityRoutine = routinesServiceState.getPriorityBatteryRoutine()
                val routineStartTime =
                    priorityRoutine?.departureDate?.let { DateUtils.format(it, DatePattern.HH_mm) }
                // The departure date in day-month-year form is the fallback for the repetitions
                // value. A routine with a departure date but no frequency shows that date instead
                // of a repetition text.
                val departure = priorityRoutine?.departureDate?.let { DateUtils.format(it, DatePattern.dd_MM_yyyy) } ?: "-"
                // The card shows its loading state while any battery routine is pending. A click
                // is reported as OnRoutinesClick whatever the routine data is.
                CardStartTime(
                    title = TranslationProvider.translateString("routines_card_title"),
                    carImage = R.drawable.test_widget_urus_car,
                    info1Value = routineStartTime?.let { "$it - ${TranslationProvider.translateString("planned")}" } ?: "-",
                    isLoading = routinesServiceState.atLeastOneBatteryRoutineIsPending,
                    lightColor = Color(0xFFFF822D),
                    info1Title = TranslationProvider.translateString("card_start_time_recharge_title"),
                    info2Title = TranslationProvider.translateString("card_start_time_repetitions_title"),
                    info2Value = priorityRoutine?.frequency?.let {
                        // format is the extension imported from the repeat_timer components
                        // package.
                        it.format()
                    } ?: departure,
                    onCardClick = {
                        onAction(RechargeBatteryActions.OnRoutinesClick)
                    }
                )
            }
            Spacer32()
            // Only the top corners are rounded. clip comes before background, so the fill follows
            // the rounded shape. padding comes after background, so the padding area is also
            // filled.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = Tokens.borders.radius4, topEnd = Tokens.borders.radius4))
                    .fillMaxWidth()
                    .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base10)
                    .padding(Tokens.paddings.p3),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = TranslationProvider.translateString("remote_charging_view_module_text"),
                    style = Tokens.typography.label1.regular,
                    textAlign = TextAlign.Center,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                )
                Spacer24()
                // The button is enabled only when the battery service allows charging now and at
                // least one battery routine is active. For example, canStartChargingNow true with
                // no active routine leaves it disabled. It shows loading while the battery service
                // status is PENDING.
                ButtonPrimary(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = TranslationProvider.translateString("remote_charging_view_module_button_title"),
                    enabled = remoteBatteryServiceState.canStartChargingNow && routinesServiceState.atLeastOneBatteryRoutineIsActive,
                    theme = ComponentTheme.LIGHT,
                    loading = remoteBatteryServiceState.status == ConnectedServiceStatus.PENDING,
                    onClick = {
                        onAction(RechargeBatteryActions.OnStartChargingClick)
                    }
                )
            }
        }
    }
}

/**
 * The preview sets only electricPercentage = 78f. Range, routines and battery service use their
 * defaults, so the card values fall back to "-" and the range to its null default.
 */
@PreviewAllDevices
@Composable
private fun BatteryDetailsScreenPreview() {
    LamborghiniTheme(true) {
        BatteryDetailsScreen(
            vsrState = VsrServiceState(
                electricPercentage = 78f
            ),
            routinesServiceState = RoutinesServiceState(),
            remoteBatteryServiceState = RemoteBatteryServiceState(),
            onAction = {},
        )
    }
}

/**
 * This is a top-level composable value passed into the nav bar's custom slot. It shows the title
 * without upper-casing, in body1 style.
 */
val batteryDetailsTitleSlot: @Composable () -> Unit = {
    Text(
        text = TranslationProvider.translateString("remote_charging_title"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.body1.regular
    )
}

/**
 * Renders the private screen from default states with a no-op action handler, which lets code
 * outside this file show the screen without a view model.
 */
val batteryDetailsPreviewContent: @Composable () -> Unit = {
    BatteryDetailsScreen(
        vsrState = VsrServiceState(),
        remoteBatteryServiceState = RemoteBatteryServiceState(),
        routinesServiceState = RoutinesServiceState(),
        onAction = {}
    )
}
