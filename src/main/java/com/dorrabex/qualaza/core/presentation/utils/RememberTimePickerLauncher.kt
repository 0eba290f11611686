/*
 * Compose helpers that each return a launcher function: calling it sets remembered state, the next
 * recomposition shows a Material 3 time dialog, and confirming turns the picked hour and minute
 * into a Date. The date-and-time variant holds the day chosen in the date launcher in state until
 * the time dialog is confirmed or dismissed. Both use TimeOfDayPickerDialog, and atTime does the
 * Calendar arithmetic.
 */
package com.dorrabex.qualaza.core.presentation.utils

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDialog
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import java.util.Calendar
import java.util.Date

/**
 * Like [rememberDatePickerLauncher], for a time of day: the returned function opens the dialog,
 * and the chosen time comes back as today's date at that hour and minute.
 */
@Composable
fun rememberTimePickerLauncher(
    preselectedDate: Date? = null,
    onTimeSelected: (Date) -> Unit,
): () -> Unit {
    // Plain remember, not rememberSaveable, so an open dialog is closed again after a
    // configuration change.
    val showDialog = remember { mutableStateOf(false) }

    if (showDialog.value) {
        // Both callbacks clear the flag first, so the dialog leaves composition on the next frame;
        // preselectedDate only seeds the picker's starting hour and minute.
        TimeOfDayPickerDialog(
            initialDate = preselectedDate ?: Date(),
            onDismiss = { showDialog.value = false },
            onConfirm = { hour, minute ->
                showDialog.value = false
                onTimeSelected(Date().atTime(hour, minute))
            },
        )
    }

    // The lambda is remembered once, so callers get the same function instance on every
    // recomposition.
    return remember { { showDialog.value = true } }
}

/**
 * A date picker followed by a time picker: the result is the chosen day at the chosen time.
 */
@Composable
fun rememberDateTimePickerLauncher(
    preselectedDate: Date? = null,
    startDate: Date? = null,
    endDate: Date? = null,
    onDateTimeSelected: (Date) -> Unit,
): () -> Unit {
    // Null means no time dialog is shown; a non-null value is the day already chosen in the date
    // picker.
    val pickedDay = remember { mutableStateOf<Date?>(null) }

    // A given preselectedDate seeds the starting time even after another day is picked; otherwise
    // the picked day's own time of day is used.
    pickedDay.value?.let { day ->
        TimeOfDayPickerDialog(
            initialDate = preselectedDate ?: day,
            onDismiss = { pickedDay.value = null },
            onConfirm = { hour, minute ->
                pickedDay.value = null
                onDateTimeSelected(day.atTime(hour, minute))
            },
        )
    }

    // The time dialog above appears only once onDateSelected has stored a day, so the two dialogs
    // follow one another.
    return rememberDatePickerLauncher(
        preselectedDate = preselectedDate,
        startDate = startDate,
        endDate = endDate,
        onDateSelected = { pickedDay.value = it },
    )
}

/**
 * Keeps the receiver's calendar day in the default time zone and replaces the clock part, e.g. a
 * Date at 09:41:27.500 with atTime(14, 5) becomes 14:05:00.000 on the same day.
 */
private fun Date.atTime(hour: Int, minute: Int): Date = Calendar.getInstance().apply {
    time = this@atTime
    set(Calendar.HOUR_OF_DAY, hour)
    set(Calendar.MINUTE, minute)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TimeOfDayPickerDialog(
    initialDate: Date,
    onDismiss: () -> Unit,
    onConfirm: (hour: Int, minute: Int) -> Unit,
) {
    // Default time zone, so the dialog starts at the local hour (0–23) and minute of initialDate.
    val initial = Calendar.getInstance().apply { time = initialDate }
    // The initial values apply only when the state is first created; a new initialDate while the
    // dialog stays composed does not move the picker.
    val state = rememberTimePickerState(
        initialHour = initial.get(Calendar.HOUR_OF_DAY),
        initialMinute = initial.get(Calendar.MINUTE),
    )
    // The empty title slot shows no heading; dismiss and a dismiss request share onDismiss, while
    // confirm reports the state's current hour and minute.
    TimePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(state.hour, state.minute) }) {
                Text(TranslationProvider.translateString("confirm"))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(TranslationProvider.translateString("cancel")) }
        },
        title = {},
    ) {
        TimePicker(state = state)
    }
}
