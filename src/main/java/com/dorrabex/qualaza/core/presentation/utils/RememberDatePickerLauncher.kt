/*
 * Exposes a Compose launcher: calling the returned lambda sets a remembered flag, and while that
 * flag is set one of two dialogs is shown, depending on the precision. Full dates use the
 * Material3 calendar picker, which works in UTC-midnight millis, so dates are converted both ways
 * by copying year, month and day fields rather than shifting epoch time. Coarser precisions use
 * Android NumberPicker wheels for the year and, optionally, the month, bounded by the min and max
 * dates. Both dialogs report the chosen Date and then clear the flag, which hides the dialog.
 */
package com.dorrabex.qualaza.core.presentation.utils

import android.widget.NumberPicker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import java.text.DateFormatSymbols
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.koin.compose.koinInject

@Composable
fun rememberDatePickerLauncher(
    preselectedDate: Date? = null,
    startDate: Date? = null,
    endDate: Date? = null,
    precision: DatePrecision = DatePrecision.DAY_MONTH_YEAR,
    weekendSelectable: Boolean = true,
    onDateSelected: (Date) -> Unit
): () -> Unit {
    // The launcher, dismiss and confirm all share this flag; the dialog is composed only while it
    // is true.
    val showDialog = remember { mutableStateOf(false) }

    if (showDialog.value) {
        // Only DAY_MONTH_YEAR gets the calendar picker; YEAR and YEAR_MONTH both go to the wheel
        // dialog.
        if (precision == DatePrecision.DAY_MONTH_YEAR) {
            Material3DatePickerDialog(
                initialDate = preselectedDate,
                minDate = startDate,
                maxDate = endDate,
                weekendSelectable = weekendSelectable,
                onDismiss = { showDialog.value = false },
                onDateSelected = {
                    onDateSelected(it)
                    showDialog.value = false
                }
            )
        } else {
            WheelDatePickerDialog(
                initialDate = preselectedDate,
                minDate = startDate,
                maxDate = endDate,
                precision = precision,
                weekendSelectable = weekendSelectable,
                onDismiss = { showDialog.value = false },
                onConfirm = {
                    onDateSelected(it)
                    showDialog.value = false
                }
            )
        }
    }

    // Remembering the lambda gives callers the same instance on every recomposition; it only flips
    // the flag, and the dialog appears on the next recomposition.
    return remember { { showDialog.value = true } }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Material3DatePickerDialog(
    initialDate: Date?,
    minDate: Date?,
    maxDate: Date?,
    weekendSelectable: Boolean = true,
    onDismiss: () -> Unit,
    onDateSelected: (Date) -> Unit
) {
    // The bounds are put on the picker's own scale (UTC midnight of the local calendar day), so
    // both ends are inclusive by day. For example, a local start of 5 March 14:30 becomes 5 March
    // 00:00 UTC, which keeps 5 March selectable.
    val minMillis = minDate?.toUtcMidnightMillis()
    val maxMillis = maxDate?.toUtcMidnightMillis()
    val initialMillis = initialDate?.toUtcMidnightMillis()

    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialMillis,
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // 1) Використовуємо виключно UTC-мілісекунди
                val withinRange = (minMillis == null || utcTimeMillis >= minMillis) &&
                                  (maxMillis == null || utcTimeMillis <= maxMillis)
                if (!withinRange) return false

                if (!weekendSelectable) {
                    // 2) utcTimeMillis — це UTC-північ обраної дати, тому день тижня
                    // визначаємо в UTC, щоб він не зсувався через часовий пояс користувача
                    val dayOfWeek = Instant.ofEpochMilli(utcTimeMillis)
                        .atZone(ZoneOffset.UTC)
                        .dayOfWeek
                    if (dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY) return false
                }
                return true
            }
        }
    )

    // When no date is selected, confirm does nothing and the dialog stays open; only cancel or an
    // outside dismissal closes it then.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    // 3) Конвертуємо безпечно: UTC millis -> чиста локальна півночь
                    datePickerState.selectedDateMillis?.let { utcMillis ->
                        onDateSelected(utcMillis.utcMidnightMillisToLocalDate())
                    }
                }
            ) { Text(TranslationProvider.translateString("confirm")) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(TranslationProvider.translateString("cancel"))
            }
        }
    ) {
        DatePicker(state = datePickerState)
    }
}

@Composable
private fun WheelDatePickerDialog(
    initialDate: Date?,
    minDate: Date?,
    maxDate: Date?,
    precision: DatePrecision,
    weekendSelectable: Boolean = true,
    userRepository: UserRepository = koinInject(),
    onDismiss: () -> Unit,
    onConfirm: (Date) -> Unit
) {
    // This calendar is remembered and reused by confirm, which sets only year, month and day 1.
    // The result is the first day of the chosen month, while the other fields keep what this
    // instance already held.
    val calendar = remember { Calendar.getInstance() }

    // Despite its name, year holds the lowest selectable year; it falls back to 1900 without a
    // minDate and is recomputed only when minDate changes.
    val year = remember(minDate) {
        minDate?.let { Calendar.getInstance().apply { time = it }.get(Calendar.YEAR) } ?: 1900
    }
    // This is the highest selectable year, 2100 when there is no maxDate.
    val maxYear = remember(maxDate) {
        maxDate?.let { Calendar.getInstance().apply { time = it }.get(Calendar.YEAR) } ?: 2100
    }

    // Keeps a month inside the bounds that apply to the given year.
    fun clampMonth(y: Int, m: Int): Int {
        // The lower month bound applies only in the min year and the upper only in the max year.
        // With min March 2020 and max August 2024, (2020, 0) becomes 2, (2024, 11) becomes 7, and
        // any month of 2022 passes unchanged.
        val lo = if (minDate != null && y == year) Calendar.getInstance().apply { time = minDate }.get(Calendar.MONTH) else 0
        val hi = if (maxDate != null && y == maxYear) Calendar.getInstance().apply { time = maxDate }.get(Calendar.MONTH) else 11
        return m.coerceIn(lo, hi)
    }

    // This is rebuilt on each recomposition but read only inside remember initializers, so only
    // the first composition counts. It falls back from initialDate to minDate to now.
    val initialCalendar = Calendar.getInstance().apply {
        time = initialDate ?: minDate ?: Date()
    }
    // The year is clamped so the wheel's starting value lies inside its range. The month is
    // clamped to the bounds of the selected year.
    val selectedYear = remember { mutableIntStateOf(initialCalendar.get(Calendar.YEAR).coerceIn(year, maxYear)) }
    val selectedMonth = remember { mutableIntStateOf(clampMonth(selectedYear.intValue, initialCalendar.get(Calendar.MONTH))) }

    // The user's stored language tag picks the month names; without one, the device default locale
    // is used.
    val locale = userRepository.getCurrentLocale()?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                calendar.set(selectedYear.intValue, clampMonth(selectedYear.intValue, selectedMonth.intValue), 1)
                onConfirm(calendar.time)
            }) { Text(TranslationProvider.translateString("confirm")) }
        },
        title = {
            Text(
                TranslationProvider.translateString(
                    if (precision == DatePrecision.YEAR) "calendar_select_year"
                    else "calendar_select_month_year"
                )
            )
        },
        text = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The month wheel exists only for YEAR_MONTH. With YEAR, the month stays at its
                // clamped initial value and still goes into the confirmed date.
                if (precision == DatePrecision.YEAR_MONTH) {
                    // When clampMonth rejects a value, the clamped state is passed back as
                    // initialValue, and the update block snaps the wheel to it.
                    AndroidNumberPicker(
                        minValue = 0,
                        maxValue = 11,
                        initialValue = selectedMonth.intValue,
                        displayedValues = DateFormatSymbols(locale).months,
                        onValueChanged = { selectedMonth.intValue = clampMonth(selectedYear.intValue, it) }
                    )
                }
                // A year change re-clamps the month, so moving into a boundary year pulls the
                // month back inside that year's bounds.
                AndroidNumberPicker(
                    minValue = year,
                    maxValue = maxYear,
                    initialValue = selectedYear.intValue,
                    onValueChanged = {
                        selectedYear.intValue = it
                        selectedMonth.intValue = clampMonth(it, selectedMonth.intValue)
                    }
                )
            }
        }
    )
}

@Composable
private fun AndroidNumberPicker(
    minValue: Int,
    maxValue: Int,
    initialValue: Int,
    displayedValues: Array<String>? = null,
    onValueChanged: (Int) -> Unit
) {
    // The factory runs once and wires the listener. The update block runs on recomposition and
    // pushes the current state into the view, so the wheel follows clamping done in Compose.
    AndroidView(
        factory = { context ->
            NumberPicker(context).apply {
                this.minValue = minValue
                this.maxValue = maxValue
                this.value = initialValue
                displayedValues?.let { this.displayedValues = it }
                setOnValueChangedListener { _, _, newVal ->
                    onValueChanged(newVal)
                }
            }
        },
        update = { picker -> picker.value = initialValue }
    )
}

/**
 * Переносить Локальну північ [Date] у UTC-північ `Long` millis.
 * Використовуємо календарні поля (YEAR/MONTH/DAY), щоб уникнути змін UTC epoch.
 */
private fun Date.toUtcMidnightMillis(): Long {
    // This reads year, month and day in the device zone and writes them into a UTC calendar.
    // clear() keeps no stray fields. For example, local 5 March 23:30 at UTC+2 becomes 5 March
    // 00:00 UTC, where a plain epoch conversion would give 5 March 21:30 UTC.
    val local = Calendar.getInstance().apply { time = this@toUtcMidnightMillis }
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        clear()
        set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return utc.timeInMillis
}

/**
 * Переносить UTC-північ у Локальну північ, зберігаючи календарні поля.
 * Це запобігає зсувам дати через різні часові зони та перехід на літній час/зворотній.
 */
private fun Long.utcMidnightMillisToLocalDate(): Date {
    // This is the inverse of toUtcMidnightMillis. A picker value of 5 March 00:00 UTC becomes
    // local 5 March 00:00, whereas wrapping the millis directly in Date at UTC-5 would fall on 4
    // March 19:00.
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = this@utcMidnightMillisToLocalDate }
    val local = Calendar.getInstance().apply {
        clear()
        set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return local.time
}
