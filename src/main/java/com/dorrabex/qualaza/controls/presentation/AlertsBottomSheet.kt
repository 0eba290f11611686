/*
 * Builds the bottom sheet where a user configures remote alerts in three steps: a radius, a speed
 * and a duration. alertsBottomSheet opens the sheet and hands its dismiss callback to the caller.
 * AlertsBottomSheetRoot collects the view model's state flows and turns each AlertsAction into
 * view model calls and analytics events. The stateless AlertBottomSheet draws the current step
 * from that state, with AlertOptionsRow for the preset chips and CustomSection for a custom value.
 * The top-level helpers map an AlertType and a chip index to labels, icons, units and selections.
 * The analytics screen views follow the order radius, speed, duration, and the duration step
 * finishes through the caller's button callback instead of advancing.
 */
package com.dorrabex.qualaza.controls.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.connectivity.services.alerts.GeofencingAlertServiceState
import com.dorrabex.qualaza.connectivity.services.alerts.SpeedAlertServiceState
import com.dorrabex.qualaza.connectivity.services.alerts.ValetAlertServiceState
import com.dorrabex.qualaza.controls.presentation.actions.AlertsAction
import com.dorrabex.qualaza.controls.presentation.states.AlertDurationSelection
import com.dorrabex.qualaza.controls.presentation.states.AlertRadiusSelection
import com.dorrabex.qualaza.controls.presentation.states.AlertSelection
import com.dorrabex.qualaza.controls.presentation.states.AlertSpeedSelection
import com.dorrabex.qualaza.controls.presentation.states.AlertType
import com.dorrabex.qualaza.controls.presentation.states.Alerts
import com.dorrabex.qualaza.controls.presentation.states.AlertsState
import com.dorrabex.qualaza.controls.presentation.view_models.ControlsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.lamborghini_design_system.components.chips.LamboChip
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Returns the translated title for each alert type. The step heading and the custom value field
 * label both use it.
 */
fun getAlertName(alertType: AlertType): String {
    return when (alertType) {
        AlertType.RADIUS -> translateString("remote_alert_custom_radius_title")
        AlertType.SPEED -> translateString("remote_alert_custom_speed_title")
        AlertType.DURATION -> translateString("remote_alert_custom_duration_title")
    }
}

/**
 * Returns the drawable resource id of the icon drawn beside the step heading.
 */
fun getAlertIcon(alertType: AlertType): Int {
    return when (alertType) {
        AlertType.RADIUS -> R.drawable.ic_radius
        AlertType.SPEED -> R.drawable.ic_speed
        AlertType.DURATION -> R.drawable.ic_duration
    }
}

/**
 * Returns the translated explanation shown under the distance tag for the current step.
 */
fun getAlertDescription(alertType: AlertType): String {
    return when (alertType) {
        AlertType.RADIUS -> translateString("remote_alert_custom_radius_desc")
        AlertType.SPEED -> translateString("remote_alert_custom_speed_desc")
        AlertType.DURATION -> translateString("remote_alert_custom_duration_desc")
    }
}

/**
 * Picks the distance, speed or time label from the unit set for the given precision. The caller
 * passes the state's precision, so the same measurement system can produce a different label
 * depending on that precision.
 */
fun getAlertUnit(alertType: AlertType, ms: MeasurementSystem, precision: Precision): String {
    return when (alertType) {
        AlertType.RADIUS -> ms.units(precision).distance
        AlertType.SPEED -> ms.units(precision).speed
        AlertType.DURATION -> ms.units(precision).time
    }
}

/**
 * Builds the hint under the custom field: a translated prefix plus an example value. It compares
 * unit sets, not the enum itself, so any system whose default units equal INTERNATIONAL's gets the
 * metric examples. For example, RADIUS with INTERNATIONAL gives prefix + " 50 " + distance unit,
 * and any other system gives " 10 ". DURATION always gives " 2 " plus the LOW-precision time unit,
 * whatever the system.
 */
fun getAlertHelperText(alertType: AlertType, units: MeasurementSystem): String {
    return when (alertType) {
        AlertType.RADIUS -> translateString("remote_alert_custom_helper") + if (units.units() == MeasurementSystem.INTERNATIONAL.units()) " 50 ${units.units().distance}" else " 10 ${
            units.units().distance
        }"
        AlertType.SPEED -> translateString("remote_alert_custom_helper") + if (units.units() == MeasurementSystem.INTERNATIONAL.units()) " 100 ${units.units().speed}" else " 150 ${
            units.units().speed
        }"
        AlertType.DURATION -> translateString("remote_alert_custom_helper") + " 2 ${units.units(Precision.LOW).time}"
    }
}

/**
 * Maps a chip index to the selection it stands for. Indexes 0 to 4 give presets, and any other
 * index gives CUSTOM; that includes 5, which the option row uses for its sixth chip. For example,
 * getOption(SPEED, 2) returns Speed(KMH5). The index scheme must stay aligned with getOptionText,
 * or chips would show one value and select another.
 */
fun getOption(alertType: AlertType, index: Int): AlertSelection {
    return when (alertType) {
        AlertType.RADIUS -> AlertSelection.Radius(
            when (index) {
                0 -> AlertRadiusSelection.M500
                1 -> AlertRadiusSelection.KM1
                2 -> AlertRadiusSelection.KM2
                3 -> AlertRadiusSelection.KM5
                4 -> AlertRadiusSelection.KM10
                else -> AlertRadiusSelection.CUSTOM
            }
        )
        AlertType.SPEED -> AlertSelection.Speed(
            when (index) {
                0 -> AlertSpeedSelection.KMH1
                1 -> AlertSpeedSelection.KMH2
                2 -> AlertSpeedSelection.KMH5
                3 -> AlertSpeedSelection.KMH10
                4 -> AlertSpeedSelection.KMH20
                else -> AlertSpeedSelection.CUSTOM
            }
        )
        AlertType.DURATION -> AlertSelection.Duration(
            when (index) {
                0 -> AlertDurationSelection.H1
                1 -> AlertDurationSelection.H2
                2 -> AlertDurationSelection.H3
                3 -> AlertDurationSelection.H8
                4 -> AlertDurationSelection.D1
                else -> AlertDurationSelection.CUSTOM
            }
        )
    }
}

/**
 * Returns the chip label for the same index scheme as getOption. The numbers are literals written
 * into each branch; they are not read from the selection enums. RADIUS index 0 formats its unit
 * with Precision.HIGH, while indexes 1 to 4 use the default precision. DURATION labels use the
 * translated hour, hours and day words and ignore the measurement system. Index 5 and beyond get
 * the translated custom label.
 */
fun getOptionText(alertType: AlertType, index: Int, units: MeasurementSystem): String {
    return when (alertType) {
        AlertType.RADIUS -> when (index) {
            0 -> "500 ${units.units(Precision.HIGH).distance}"
            1 -> "1 ${units.units().distance}"
            2 -> "2 ${units.units().distance}"
            3 -> "5 ${units.units().distance}"
            4 -> "10 ${units.units().distance}"
            else -> translateString("remote_alert_modal_custom_value_title")
        }
        AlertType.SPEED -> when (index) {
            0 -> "20 ${units.units().speed}"
            1 -> "50 ${units.units().speed}"
            2 -> "75 ${units.units().speed}"
            3 -> "100 ${units.units().speed}"
            4 -> "130 ${units.units().speed}"
            else -> translateString("remote_alert_modal_custom_value_title")
        }
        AlertType.DURATION -> when (index) {
            0 -> "1 ${translateString("hour")}"
            1 -> "2 ${translateString("hours")}"
            2 -> "3 ${translateString("hours")}"
            3 -> "8 ${translateString("hours")}"
            4 -> "1 ${translateString("day")}"
            else -> translateString("remote_alert_modal_custom_value_title")
        }
    }
}

/**
 * Opens the alerts sheet on this scope. The content lambda receives the sheet's dismissAction.
 * Close calls dismissAction with false and no finish callback. The main button passes
 * dismissAction itself to onButtonClick, so the caller decides whether and how the sheet is
 * dismissed. Both lambdas are remembered with their inputs as keys, so they keep the same identity
 * across recompositions.
 */
fun CoroutineScope.alertsBottomSheet(
    modifier: Modifier = Modifier,
    viewModel: ControlsViewModel,
    onDismiss: (() -> Unit)? = null,
    onButtonClick: (((hasToBeDismissed: Boolean, onFinish: (() -> Unit)?) -> Unit) -> Unit)
) = bottomSheetDismissWithAction(
    modifier = modifier,
    onDismiss = onDismiss,
    content = { dismissAction ->
        val onCloseClicked = remember(dismissAction) { { dismissAction(false, null) } }
        val onButtonClicked = remember(onButtonClick, dismissAction) { { onButtonClick(dismissAction) } }

        AlertsBottomSheetRoot(
            model = viewModel,
            onCloseClicked = onCloseClicked,
            onButtonClicked = onButtonClicked
        )
    }
)

/**
 * Connects the view model to the stateless layout. Each StateFlow is collected into a State, so a
 * change in any of the four recomposes the sheet.
 */
@Composable
private fun AlertsBottomSheetRoot(
    model: ControlsViewModel,
    onCloseClicked: () -> Unit,
    onButtonClicked: () -> Unit,
) {
    val alertsState = model.alertsState.collectAsState()
    val speedAlertState = model.speedAlertState.collectAsState()
    val geofencingAlertState = model.geofencingAlertState.collectAsState()
    val valetAlertState = model.valetAlertState.collectAsState()

    // The remember key is the alertsState holder, not its value, so the lambda survives state
    // changes. It reads alertsState.value when it runs, which keeps the step check current.
    val onAction: (AlertsAction) -> Unit = remember(alertsState, onButtonClicked, model) {
        { action ->
            when (action) {
                is AlertsAction.GoToNextStep -> {
                    // On the duration step, next does not advance: it sends the continue event and
                    // calls onButtonClicked, which gives the caller the dismiss callback. The
                    // other two steps send their continue event and the next screen view, then
                    // advance in the view model.
                    when (alertsState.value.alertType) {
                        AlertType.DURATION -> {
                            AnalyticsHelper.sendEvent(AnalyticsValues.Alerts.Event.SetDurationContinue)
                            onButtonClicked()
                        }

                        AlertType.RADIUS -> {
                            AnalyticsHelper.sendEvent(AnalyticsValues.Alerts.Event.SetRadiusContinue)
                            AnalyticsHelper.sendScreenView(AnalyticsValues.Alerts.Screen.SetSpeed)
                            // Clears the radius-sheet flag before leaving the radius step. The
                            // speed back branch sets it again.
                            model.updateIsCurrentlyShowingRadiusBottomSheet(false)
                            model.goToNextStep()
                        }
                        AlertType.SPEED -> {
                            AnalyticsHelper.sendEvent(AnalyticsValues.Alerts.Event.SetSpeedContinue)
                            AnalyticsHelper.sendScreenView(AnalyticsValues.Alerts.Screen.SetDuration)
                            model.goToNextStep()
                        }
                    }
                }
                is AlertsAction.GoToPreviousStep -> {
                    // Back sends analytics for the step being left. goToPreviousStep runs for
                    // every type, including RADIUS, even though that step shows no back button.
                    // The speed branch sets the radius flag to true because going back returns to
                    // the radius step.
                    when (alertsState.value.alertType) {
                        AlertType.DURATION -> {
                            AnalyticsHelper.sendEvent(AnalyticsValues.Alerts.Event.SetDurationBack)
                            AnalyticsHelper.sendScreenView(AnalyticsValues.Alerts.Screen.SetSpeed)
                        }
                        AlertType.RADIUS -> {}
                        AlertType.SPEED -> {
                            model.updateIsCurrentlyShowingRadiusBottomSheet(true)
                            AnalyticsHelper.sendEvent(AnalyticsValues.Alerts.Event.SetSpeedBack)
                            AnalyticsHelper.sendScreenView(AnalyticsValues.Alerts.Screen.SetRadius)
                        }
                    }
                    model.goToPreviousStep()
                }
                is AlertsAction.UpdateAlerts -> {
                    // Replaces the whole Alerts value. AlertOptionsRow builds it as a copy with
                    // one selection changed.
                    model.updateAlerts(action.alerts)
                }
                is AlertsAction.UpdateCustomValue -> {
                    // Forwards a custom value together with the type and precision it was entered
                    // for.
                    model.updateCustomValue(
                        alertType = action.alertType,
                        value = action.value,
                        precision = action.precision
                    )
                }
            }
        }
    }

    // The Unit key runs this effect once, when the root enters composition. So the SetRadius
    // screen view is sent only on opening; later screen views come from the step actions.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Alerts.Screen.SetRadius)
    }

    // Passes unwrapped values. The unit system comes from alertsState, so the layout needs no view
    // model.
    AlertBottomSheet(
        alertsState = alertsState.value,
        speedAlertState = speedAlertState.value,
        geofencingAlertState = geofencingAlertState.value,
        valetAlertState = valetAlertState.value,
        units = alertsState.value.lengthMeasurementSystem,
        onCloseClicked = onCloseClicked,
        onAction = onAction
    )
}

/**
 * Draws one step only from its parameters and reports everything through onAction and
 * onCloseClicked. The preview can therefore render it with fixed state.
 */
@Composable
private fun AlertBottomSheet(
    alertsState: AlertsState,
    speedAlertState: SpeedAlertServiceState,
    geofencingAlertState: GeofencingAlertServiceState,
    valetAlertState: ValetAlertServiceState,
    units: MeasurementSystem,
    onCloseClicked: () -> Unit,
    onAction: (AlertsAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p3),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Tokens.paddings.p2),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    style = Tokens.typography.h5,
                    text = translateString("remote_alert_modal_title").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                )
                //Close Button
                IconButton(
                    onClick = onCloseClicked,
                    modifier = Modifier,
                    content = {
                        Icon(
                            modifier = Modifier,
                            painter = painterResource(id = R.drawable.ic_lamborghini_icon_actions_close),
                            contentDescription = "",
                            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1,
                        )
                    }
                )
            }
            // Shows the distance between the radius centre and the car. When radiusCenterDistance
            // is null it falls back to a dash. For example, with no distance and INTERNATIONAL the
            // text is "- " + distance unit + " " + the translated suffix.
            LamboTagBig(
                leadingIcon = R.drawable.ic_geo_pin,
                text = (
                        alertsState.radiusCenterDistance?.withUnitOfMeasure(alertsState.lengthMeasurementSystem)
                            ?: "- ${alertsState.lengthMeasurementSystem.units().distance}"
                        ) + " " + translateString("remote_alert_modal_distance_from_car")
            )
            Text(
                style = Tokens.typography.body2.regular,
                text = getAlertDescription(alertsState.alertType),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = getAlertIcon(alertsState.alertType)),
                    contentDescription = "icon",
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                )
                Text(
                    text = getAlertName(alertsState.alertType).uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2,
                    style = Tokens.typography.h6
                )
            }
            AlertOptionsRow(
                type = alertsState.alertType,
                state = alertsState,
                units = units,
                onAction = onAction
            )
            // The custom input appears only while the state reports a custom selection for the
            // current step. The sixth chip produces that selection.
            if (alertsState.isCustomSelected(alertsState.alertType)) {
                CustomSection(
                    state = alertsState,
                    units = units,
                    onAction = onAction
                )
            }
        }
        // The step bar's position comes from the alert type of the current step.
        val stepNumber = alertsState.alertType.stepNumber
        // The last step's button reads "activate" and every other step's reads "continue". The
        // radius step passes a null back title, so it has no back label.
        val buttonText = if (alertsState.alertType == AlertType.DURATION) translateString("activate") else translateString("continue")
        val backButtonText = if (alertsState.alertType == AlertType.RADIUS) null else translateString("back")
        // On the radius and speed steps the next button is always enabled. On the duration step it
        // needs at least one of the three types to have a selection. For example, on DURATION with
        // all three selections empty the result is false.
        val alertActive = alertsState.alertType != AlertType.DURATION || alertsState.hasSelection(AlertType.RADIUS) || alertsState.hasSelection(AlertType.SPEED) || alertsState.hasSelection(AlertType.DURATION)
        val alertPending = speedAlertState.status == ConnectedServiceStatus.PENDING ||
                geofencingAlertState.status == ConnectedServiceStatus.PENDING ||
                valetAlertState.status == ConnectedServiceStatus.PENDING

        // Keyed on onAction, so the step bar gets stable click lambdas until onAction changes.
        val onBack = remember(onAction) { { onAction(AlertsAction.GoToPreviousStep) } }
        val onContinue = remember(onAction) { { onAction(AlertsAction.GoToNextStep) } }

        // totalSteps is fixed at 3, one per AlertType handled above.
        LamboBottomActionStepBar(
            totalSteps = 3,
            nextButtonTitle = buttonText,
            isNextButtonEnabled = alertActive,
            previousButtonTitle = backButtonText,
            currentStep = stepNumber,
            onPreviousButtonClick = onBack,
            onNextButtonClick = onContinue
        )
    }
}

/**
 * Lays out six chips for one alert type. With at most three per row and weight(1f), they form two
 * rows of three equal-width chips.
 */
@Composable
private fun AlertOptionsRow(
    type: AlertType,
    state: AlertsState,
    units: MeasurementSystem,
    onAction: (AlertsAction) -> Unit,
) {
    // Flow Row
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        maxItemsInEachRow = 3,
    ) {
        // Indexes 0 to 4 are presets and 5 is the custom chip, as getOption and getOptionText
        // define.
        for (index in 0..<6) {
            val option = getOption(type, index)
            // A chip is selected when the wrapped selection it maps to equals the state's current
            // selection for this type.
            val selected = state.getAlertSelection(type) == option

            LamboChip(
                modifier = Modifier.weight(1f),
                selected = selected,
                text = getOptionText(type, index, units),
                theme = ComponentTheme.LIGHT,
                onClick = remember(type, state, option, onAction) {
                    {
                        // Selecting the already selected option clears it
                        val updatedAlerts = when (type) {
                            // Toggles the chip and leaves the other Alerts fields as copied. For
                            // example, with radius KM1 selected, tapping index 1 sets
                            // radiusSelection to null, and tapping index 3 sets it to KM5. The
                            // cast holds because getOption always returns a Radius for RADIUS.
                            AlertType.RADIUS -> if (state.getAlertSelection(AlertType.RADIUS) != option) state.alerts.copy(radiusSelection = (option as AlertSelection.Radius).value) else state.alerts.copy(radiusSelection = null)
                            // Same toggle for speed. The Speed cast matches what getOption returns
                            // for SPEED.
                            AlertType.SPEED -> if (state.getAlertSelection(AlertType.SPEED) != option) state.alerts.copy(speedSelection = (option as AlertSelection.Speed).value) else state.alerts.copy(speedSelection = null)
                            // Same toggle for duration. The Duration cast matches what getOption
                            // returns for DURATION.
                            AlertType.DURATION -> if (state.getAlertSelection(AlertType.DURATION) != option) state.alerts.copy(durationSelection = (option as AlertSelection.Duration).value) else state.alerts.copy(durationSelection = null)
                        }
                        // The new value reaches the view model, and the chips change when its
                        // state flow emits again.
                        onAction(AlertsAction.UpdateAlerts(updatedAlerts))
                    }
                },
            )
        }
    }
}

/**
 * Shows the custom value field for the current step, with a unit field beside it for radius and
 * speed.
 */
@Composable
private fun CustomSection(
    state: AlertsState,
    units: MeasurementSystem,
    onAction: (AlertsAction) -> Unit,
) {
    // Custom section
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier,
    ) {
        // The heading joins the custom value title and the type title, using the same keys as
        // getAlertName, in uppercase.
        Text(
            text = "${translateString("remote_alert_modal_custom_value_title")} ${
                when (state.alertType) {
                    AlertType.RADIUS -> translateString("remote_alert_custom_radius_title")
                    AlertType.SPEED -> translateString("remote_alert_custom_speed_title")
                    AlertType.DURATION -> translateString("remote_alert_custom_duration_title")
                }
            }".uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2,
            style = Tokens.typography.h6
        )
        SpacerP2()
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Shows "0" while no custom value is stored. Tapping opens a separate sheet instead of
            // editing here, and the type, precision, units and onAction go with it.
            LamboTextField(
                modifier = Modifier.weight(3f),
                value = state.getCustomValue(state.alertType) ?: "0",
                label = getAlertName(state.alertType),
                supportingText = getAlertHelperText(state.alertType, units),
                colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                keyboardType = KeyboardType.Number,
                // Opens the sheet where the custom value is entered
                onClick = remember(scope, state, units, onAction) {
                    {
                        scope.alertCustomSheet(
                            alertType = state.alertType,
                            precision = state.precision,
                            units = units,
                            onAction = onAction
                        )
                    }
                }
            )
            // Duration has no unit field. Its unit appears only in the helper text.
            if (state.alertType != AlertType.DURATION) {
                Spacer16()
                // This read-only field shows the unit for the state's precision, from
                // getAlertUnit.
                LamboTextField(
                    modifier = Modifier.weight(1f),
                    readOnly = true,
                    value = getAlertUnit(state.alertType, units, state.precision),
                    colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                    label = translateString("remote_alert_modal_unit_text_input"),
                )
            }
        }
    }
}

/**
 * Renders the radius step with all six Alerts fields null, default service states and
 * INTERNATIONAL units.
 */
@Composable
private fun PreviewAlertBottomSheet() {
    AlertBottomSheet(
        alertsState = AlertsState(
            alertType = AlertType.RADIUS,
            alerts = Alerts(null, null, null, null, null, null)
        ),
        speedAlertState = SpeedAlertServiceState(),
        geofencingAlertState = GeofencingAlertServiceState(),
        valetAlertState = ValetAlertServiceState(),
        units = MeasurementSystem.INTERNATIONAL,
        onCloseClicked = {},
        onAction = {}
    )
}

/**
 * Close icon content as a reusable composable lambda, tinted with the light theme's active2
 * colour.
 */
val alertsBottomSheetCloseIconSlot: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Close",
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT)
            .interactive
            .base
            .active2
    )
}
