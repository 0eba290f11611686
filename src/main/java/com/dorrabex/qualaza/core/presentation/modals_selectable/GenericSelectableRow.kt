/*
 * Provides Compose UI for choosing a value from chip options or entering a custom one, plus a
 * dialog that builds a duration in minutes from day, hour and minute counters.
 * GenericSelectableRow shows one chip per option and a trailing custom chip that reveals
 * caller-supplied content. CustomTimePickerDialog stacks three NumberPicker counters and reports a
 * total only when it falls within 1..maxTime. Each NumberPicker keeps its own count and pushes
 * every change upward, so the dialog's day, hour and minute state mirrors what the pickers show.
 */
package com.dorrabex.qualaza.core.presentation.modals_selectable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.chips.LamboChip
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun <T> GenericSelectableRow(
    options: List<SelectableOption<T>>,
    selectedValue: T? = null,
    onValueSelected: (T?) -> Unit,
    customButtonLabel: String = TranslationProvider.translateString("remote_alert_modal_custom_value_title"),
    customContent: @Composable () -> Unit
) {
    // Kept locally and not derived from selectedValue, so if the caller clears the selection, any
    // open custom content stays open.
    var isCustomExpanded by remember { mutableStateOf(false) }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each chip has weight(1f), so the chips in a row share its width equally; for example,
        // four options plus the custom chip make rows of three and two, and the second row splits
        // into halves.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            maxItemsInEachRow = 3
        ) {
            options.forEach { option ->
                val isSelected = selectedValue == option.value
                LamboChip(
                    modifier = Modifier.weight(1f),
                    text = option.label,
                    selected = isSelected,
                    theme = ComponentTheme.LIGHT,
                    onClick = {
                        isCustomExpanded = false
                        // Tapping the selected option again clears the selection
                        onValueSelected(if (isSelected) null else option.value)
                    }
                )
            }

            // Tapping this chip clears the current selection and then opens the custom content;
            // tapping it again keeps the content open rather than closing it.
            LamboChip(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString(customButtonLabel)
                                                    .uppercase(),
                selected = isCustomExpanded,
                theme = ComponentTheme.LIGHT,
                onClick = {
                    onValueSelected(null)
                    isCustomExpanded = true
                }
            )
        }

        // The custom content appears below the chips only while expanded, and tapping any regular
        // chip collapses it.
        if (isCustomExpanded) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                SpacerP2()
                customContent()
            }
        }
    }
}

@Composable
fun CustomTimePickerDialog(
    maxTime: Int,
    onDismiss: () -> Unit,
    onTimeSelected: (Int) -> Unit
) {
    // These start at 0, matching each NumberPicker's initial minValue of 0; the pickers do not
    // report their starting value, so the two must agree.
    var days by remember { mutableIntStateOf(0) }
    var hours by remember { mutableIntStateOf(0) }
    var minutes by remember { mutableIntStateOf(0) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                val totalMinutes = days * 24 * 60 + hours * 60 + minutes
                if (totalMinutes in 1..maxTime) {
                    // Reached only when the total is within range; for example, 1 day, 2 hours and
                    // 30 minutes gives 1440 + 120 + 30 = 1590 minutes. If the total is 0 or above
                    // maxTime, the button does nothing and the dialog stays open.
                    onTimeSelected(totalMinutes)
                    // The value is delivered before the dialog is dismissed.
                    onDismiss()
                }
            }) {
                Text(TranslationProvider.translateString("modAlarm_cta_ok"))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(TranslationProvider.translateString("modAlarm_cta_backto"))
            }
        },
        title = { Text(TranslationProvider.translateString("remote_alert_modal_enter_value_title")) },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The day limit uses integer division; maxTime 3000 allows 2 days. Hours and
                // minutes are not limited by maxTime, so 2 days and 23 hours (4260 minutes) can be
                // picked but is rejected when confirmed.
                NumberPicker(
                    label = TranslationProvider.translateString("days").lowercase(),
                    minValue = 0,
                    maxValue = maxTime / (24 * 60),
                    onValueChange = { days = it }
                )

                NumberPicker(
                    label = TranslationProvider.translateString("hour_sigla").lowercase(),
                    minValue = 0,
                    maxValue = 23,
                    onValueChange = { hours = it }
                )

                NumberPicker(
                    label = TranslationProvider.translateString("min").lowercase(),
                    minValue = 0,
                    maxValue = 59,
                    onValueChange = { minutes = it }
                )
            }
        }
    )
}

@Composable
fun NumberPicker(
    label: String,
    minValue: Int,
    maxValue: Int,
    onValueChange: (Int) -> Unit
) {
    // The count is held here, starting at minValue, and later changes to minValue do not reset it.
    var value by remember { mutableIntStateOf(minValue) }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(8.dp)
    ) {
        Text(text = label)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The guard keeps the value from going below minValue, and onValueChange fires only
            // when the value actually changes.
            IconButton(onClick = {
                if (value > minValue) {
                    value--
                    onValueChange(value)
                }
            }) {
                Icon(imageVector = Icons.Default.Remove, contentDescription = "Decrement")
            }

            Text(
                text = value.toString(),
                modifier = Modifier.width(40.dp),
                textAlign = TextAlign.Center
            )

            // Mirrors the decrement: the value never exceeds maxValue, and it is reported only
            // when it changes.
            IconButton(onClick = {
                if (value < maxValue) {
                    value++
                    onValueChange(value)
                }
            }) {
                Icon(imageVector = Icons.Default.Add, contentDescription = "Increment")
            }
        }
    }
}
