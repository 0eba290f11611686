/*
 * Shows a bottom sheet in which the user picks one date and confirms it. selectDateBottomSheet
 * opens the sheet through bottomSheetDismissWithAction and passes that sheet's dismiss function
 * into the callbacks it gives SelectDateScreen. SelectDateScreen holds two pieces of state: the
 * chosen date and whether the picker dialog is open. Tapping its read-only field opens
 * DatePickerWithConstraints, which limits the choice to a date range, turns the picker's millis
 * into a LocalDate in UTC and reports it back. Continue then hands the date and the dismiss
 * function to the caller's onButtonClick.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the sheet as an extension on CoroutineScope. The caller's onButtonClick receives the
 * sheet's dismiss function together with the date, so the caller decides when, and with which
 * arguments, the sheet closes.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun CoroutineScope.selectDateBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: (() -> Unit)? = null,
    onButtonClick: (dismiss: (Boolean, (() -> Unit)?) -> Unit, selectedDate: LocalDate) -> Unit,
) {
    bottomSheetDismissWithAction(
        modifier = modifier,
        onDismiss = onDismiss
    ) { dismiss ->
        val onDismissAction: () -> Unit = {
            dismiss.invoke(false, null)
        }
        // Confirming does not close the sheet by itself. Only onButtonClick can close it, by
        // calling the dismiss it is given.
        val onDateSelectedAction: (LocalDate) -> Unit = { date ->
            onButtonClick(dismiss, date)
        }
        SelectDateScreen(
            onDismiss = onDismissAction,
            onDateSelected = onDateSelectedAction
        )
    }
}

@ExperimentalMaterial3Api
@Composable
private fun SelectDateScreen(
    onDismiss: (() -> Unit)?,
    onDateSelected: (LocalDate) -> Unit,
) {
    // Stays null until the dialog's OK reports a date. While it is null, the field shows an empty
    // string and Continue is disabled. It lives in remember, so it survives recomposition but not
    // recreation of the composition.
    var selectedDate: LocalDate? by remember { mutableStateOf(null) }
    // Controls only whether the dialog is in the composition. Closing the dialog sets it back to
    // false and leaves selectedDate unchanged.
    var showDatePicker by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxWidth()
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = TranslationProvider.translateString("select_date_modal_title").uppercase(),
                modifier = Modifier.weight(1f),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = TranslationProvider.translateString("close"),
                modifier = Modifier.clickableRippleEffects(
                    onClick = {
                        onDismiss?.invoke()
                    }
                ),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }
        Spacer24()

        // The field is read-only, so its text can only come from the dialog. A chosen date is
        // shown in day-month-year order through DateUtils.
        LamboTextField(
            colors = LamboTextFieldDefault(
                theme = ComponentTheme.LIGHT
            ).colors(),
            value = selectedDate?.let { DateUtils.format(it, DatePattern.dd_MM_yyyy) }.orEmpty(),
            label = TranslationProvider.translateString("from"),
            leadingIcon = R.drawable.ic_calendar,
            readOnly = true,
            onClick = {
                if (!showDatePicker) {
                    showDatePicker = true // Show DatePicker
                }
            },
            onTrailingIconClick = {
                if (!showDatePicker) {
                    showDatePicker = true // Show DatePicker
                }
            }
        )

        SpacerP3()

        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("continue").uppercase(),
            enabled = selectedDate != null,
            theme = ComponentTheme.LIGHT,
            onClick = {
                selectedDate?.let { selectedDate ->
                    onDateSelected.invoke(selectedDate)
                }
            },
        )

        // Show DatePicker dialog if `showDatePicker` is true
        if (showDatePicker) {
            // The bounds are recomputed from LocalDate.now() on every recomposition while the
            // dialog is shown. For example, if today is the 10th of a month, the earliest allowed
            // day is the 10th of that month five years back. java.time moves the 29th of February
            // to the 28th in a year that has no leap day.
            DatePickerWithConstraints(
                minDate = LocalDate.now().minusYears(5),
                maxDate = LocalDate.now(),
                onDismiss = { showDatePicker = false },
                onDateSelected = {
                    selectedDate = it
                }
            )
        }
    }
}

@ExperimentalMaterial3Api
@Composable
fun DatePickerWithConstraints(
    minDate: LocalDate = LocalDate.now().minusYears(5), // Default: 5 years ago
    maxDate: LocalDate = LocalDate.now(), // Default: Today
    onDismiss: () -> Unit,
    onDateSelected: (LocalDate) -> Unit,
) {
    // UTC is used both to build the initial millis and to read millis back. A day therefore
    // converts to the picker's midnight value and back to the same LocalDate without shifting by a
    // day.
    val zoneId: ZoneId = ZoneOffset.UTC
    // The initial selection is maxDate at UTC midnight, so the picker opens on that day.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = maxDate.atStartOfDay(zoneId).toInstant().toEpochMilli(),
        selectableDates = object : SelectableDates {
            // Delegates to the interface default, so the year list is not narrowed here. The range
            // limit comes entirely from isSelectableDate.
            override fun isSelectableYear(year: Int): Boolean = super.isSelectableYear(year)

            // The picker's millis are converted to a date in UTC, the same zone used
            // for the initial selection and for the value returned on confirm. A day is allowed
            // only when that date falls within minDate..maxDate.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                val selectedDate =
                    Instant.ofEpochMilli(utcTimeMillis).atZone(zoneId).toLocalDate()
                return !selectedDate.isBefore(minDate) && !selectedDate.isAfter(maxDate)
            }
        }
    )

    // OK reports the current selection, if there is one, and then dismisses. Cancel and a dismiss
    // request report nothing. Because the state starts with maxDate selected, OK reports maxDate
    // unless the user picks another day.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    datePickerState.selectedDateMillis?.let { millis ->
                        val selectedDate = Instant.ofEpochMilli(millis).atZone(zoneId).toLocalDate()
                        onDateSelected(selectedDate)
                    }
                    onDismiss()
                }
            ) {
                Text(text = "OK")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "Cancel")
            }
        }
    ) {
        DatePicker(state = datePickerState)
    }
}

/**
 * Renders the sheet content with no-op callbacks. Neither the close icon nor Continue has any
 * effect here, but the dialog still opens and fills the field.
 */
@ExperimentalMaterial3Api
@Composable
fun SelectDateScreenPreview() {
    val onDismiss: () -> Unit = {}
    val onDateSelected: ((LocalDate) -> Unit) = { }
    SelectDateScreen(onDismiss = onDismiss, onDateSelected = onDateSelected)
}
