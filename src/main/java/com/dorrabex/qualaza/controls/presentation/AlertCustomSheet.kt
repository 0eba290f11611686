package com.dorrabex.qualaza.controls.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.controls.presentation.actions.AlertsAction
import com.dorrabex.qualaza.controls.presentation.states.AlertType
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Close icon for the alert sheet. Screen readers announce the text found under the "close"
 * translation key. The tint is pinned to the LIGHT theme.
 */
val alertCustomSheetCloseIconSlot: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = TranslationProvider.translateString("close"),
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT)
            .interactive
            .base
            .active2
    )
}

/** Minutes in one duration step of [precision]: minutes, hours or days. */
private fun Precision.minutesPerStep() = when (this) {
    Precision.VERY_HIGH, Precision.HIGH -> 1
    Precision.MEDIUM -> 60
    Precision.LOW -> 1440
}

/**
 * The values offered for a custom alert, each in the unit its precision names: a radius in metres
 * (or yards) below one unit and then in kilometres (or miles) up to [maxValue], a speed in steps of
 * ten up to [maxValue], a duration in minutes, hours and then days up to [maxValue] minutes. The
 * measurement system only changes the unit shown next to each value.
 */
fun getCustomOptionsList(alertType: AlertType, units: MeasurementSystem, maxValue: Int): List<CustomValue> =
    when (alertType) {
        AlertType.RADIUS -> (100..900 step 100).map { CustomValue(it, Precision.HIGH) } +
                (1..maxValue).map { CustomValue(it, Precision.MEDIUM) }
        AlertType.SPEED -> (10..maxValue step 10).map { CustomValue(it, Precision.MEDIUM) }
        AlertType.DURATION -> listOf(15, 30, 45).map { CustomValue(it, Precision.HIGH) } +
                (1..23).map { CustomValue(it, Precision.MEDIUM) } +
                (1..maxValue / 1440).map { CustomValue(it, Precision.LOW) }
    }.filter { alertType != AlertType.DURATION || it.customValue * it.precision.minutesPerStep() <= maxValue }

/**
 * Opens the custom value sheet of the alerts flow; the value picked goes to [onAction] as the
 * custom value of [alertType] (a duration in minutes) and closes the sheet.
 */
fun CoroutineScope.alertCustomSheet(
    alertType: AlertType,
    precision: Precision,
    units: MeasurementSystem,
    onAction: (AlertsAction) -> Unit,
) = bottomSheetDismissWithAction { dismiss ->
    val maxValue = when (alertType) {
        AlertType.RADIUS -> 50
        AlertType.SPEED -> 250
        AlertType.DURATION -> 7 * 1440
    }
    AlertCustomSheet(
        alertType = alertType,
        precision = precision,
        loadCustomOptions = remember(alertType, units) { getCustomOptionsList(alertType, units, maxValue) },
        units = units,
        onAction = { value, valuePrecision ->
            onAction(AlertsAction.UpdateCustomValue(alertType, value.toString(), valuePrecision))
            dismiss(false, null)
        },
        onDismiss = { dismiss(false, null) },
    )
}

/**
 * A list of custom values for an alert, capped at [maxDays] for durations. Picking one reports it
 * with its precision; a duration is reported in minutes. [precision] is the one of the value set
 * before, whose entry starts highlighted when it is still offered.
 */
@Composable
fun AlertCustomSheet(
    alertType: AlertType,
    precision: Precision,
    maxDays: Int = 7,
    loadCustomOptions: List<CustomValue>,
    units: MeasurementSystem,
    onAction: (Int, Precision) -> Unit,
    onDismiss: () -> Unit = {},
) {
    val options = remember(loadCustomOptions, maxDays) {
        loadCustomOptions.filter { alertType != AlertType.DURATION || it.customValue * it.precision.minutesPerStep() <= maxDays * 1440 }
    }
    var selected by remember(precision) { mutableIntStateOf(-1) }
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p4),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.weight(1f),
                text = getAlertName(alertType).uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            Row(modifier = Modifier.clickableOpacityEffect { onDismiss() }) { alertCustomSheetCloseIconSlot() }
        }
        LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp)) {
            items(
                count = options.size,
                key = { index -> options[index].let { "${it.precision}-${it.customValue}" } },
                contentType = PickerItemsContentType({ it.precision }, options),
                itemContent = pickerItemContent(options, selected, alertType, units) { value, valuePrecision ->
                    selected = value
                    onAction(
                        if (alertType == AlertType.DURATION) value * valuePrecision.minutesPerStep() else value,
                        valuePrecision
                    )
                }
            )
        }
    }
}

