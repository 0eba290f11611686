/*
 * Backs a bottom sheet where the user picks a contact date and a time slot for a support case, and
 * sends that choice to the repository. Each date or slot change rechecks the weekday, whether the
 * date is past and, for today, whether the slot has ended, and sets the Continue button from the
 * result. sendContactTimeslot relies on setCaseId having been called first and on both selections
 * being present; it reports the outcome as a one-shot event. initializeDateAndTimeslotData loads a
 * stored "date ⋅ time" string back into the state.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.contact_and_help.domain.repository.SupportCasesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.utils.ContactTimes
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils

import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Date

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

import technology.cariad.cat.utility.extensions.toLocalDate

class ContactMeBottomSheetViewModel(
    private val supportCasesRepository: SupportCasesRepository
) : ViewModel() {

    val contactMeBottomSheetState = MutableStateFlow(ContactMeBottomSheetState())

    /**
     * Must be set through setCaseId before sendContactTimeslot, which passes it to the repository
     * unchanged.
     */
    private var caseId: String = ""

    private val _eventsChannel = Channel<ContactMeBottomSheetEvents>()
    /**
     * receiveAsFlow hands each event to a single collector once, and send suspends until that
     * collector takes it.
     */
    val events = _eventsChannel.receiveAsFlow()

    /**
     * Tells whether a slot has not yet ended today: true while now is inside the inclusive range
     * or before its start. For example, at 13:00 a slot ending at 12:00 gives false.
     */
    fun isRangeContainingOrAfterNow(range: String): Boolean {
        // A range with no "-" fails the destructuring, and parts that do not match the pattern
        // make LocalTime.parse throw.
        val (start, end) = range.split("-")
        val formatter = DateTimeFormatter.ofPattern(DatePattern.H_mm.value)
        val startTime = LocalTime.parse(start.trim(), formatter)
        val endTime = LocalTime.parse(end.trim(), formatter)
        val currentTime = LocalTime.now()

        val isWithinRange = currentTime in startTime..endTime
        val isAfterRangeStart = currentTime.isBefore(startTime)

        return isWithinRange || isAfterRangeStart
    }

    fun setCaseId(caseId: String) {
        this.caseId = caseId
    }

    fun sendContactTimeslot() {
        viewModelScope.launch {
            contactMeBottomSheetState.startLoading()
            // The stored date is display text, so it is parsed back and reformatted to the
            // year-month-day form the repository receives.
            val date = contactMeBottomSheetState.value.selectedDate?.let {
                DateUtils.parse(it, DatePattern.MMMM_dd_yyyy)
            }
            val formattedDate = date?.let { DateUtils.format(it, DatePattern.yyyy_MM_dd) }
            val time = contactMeBottomSheetState.value.selectedTime

            // If the date or slot is missing, nothing is sent and no event is emitted, but loading
            // is still stopped below.
            if (formattedDate != null && time != null) {
                val result = supportCasesRepository.updateSupportCaseWithRecallOrReopenOptions(
                    caseId,
                    "$formattedDate · ${time.time}"
                )
                when (result) {
                    is Result.Error -> {
                        _eventsChannel.send(ContactMeBottomSheetEvents.OnSendContactTimeSlotFailure)
                    }

                    is Result.Success -> {
                        _eventsChannel.send(ContactMeBottomSheetEvents.OnSendContactTimeSlotSuccess)
                    }
                }
            }
            // Loading ends only after the event has been received, because the channel send
            // suspends until then.
            contactMeBottomSheetState.stopLoading()
        }
    }

    fun updateContactDate(date: Date) {
        val isWeekend = date.toLocalDate().dayOfWeek == DayOfWeek.SATURDAY
                || date.toLocalDate().dayOfWeek == DayOfWeek.SUNDAY

        val selectedTime = contactMeBottomSheetState.value.selectedTime
        val isTimeSlotSelected = selectedTime != null

        // Continue is enabled when a slot is chosen, it is a weekday, and either
        // today's slot has not passed or the date is not in the past.
        val isContinueEnabled = isTimeSlotSelected
                && !isWeekend
                && when (DateUtils.isToday(date)) {
                    // The empty fallback is never parsed, because the && chain stops when no slot
                    // is selected.
                    true -> isRangeContainingOrAfterNow(selectedTime?.time ?: "")
                    // A future weekday enables Continue for any slot; only today's slots are
                    // checked against the clock.
                    false -> !DateUtils.isBeforeToday(date = date)
                }

        contactMeBottomSheetState.update(
            selectedDate = DateUtils.format(date = date, pattern = DatePattern.MMMM_dd_yyyy),
            isContinueButtonEnabled = isContinueEnabled
        )
    }

    private fun convertTimeslotWithDot(timeSlot: String?): String? {
        val regex = Regex("(\\d+\\s+\\w+\\s+\\d+)\\s+(\\d+:\\d+\\s+-\\s+\\d+:\\d+)")

        return timeSlot?.replace(regex, "$1 ⋅ $2")
    }

    fun changeSelectedTimeslot(timeslot: ContactTimes) {
        val selectedDate = contactMeBottomSheetState.value.selectedDate?.let {
            DateUtils.parse(it, DatePattern.MMMM_dd_yyyy)
        }
        val dayOfTheWeek = selectedDate?.toLocalDate()?.dayOfWeek
        // With no date selected, both comparisons are false, so the weekend check does not block.
        val isSaturdayOrSunday = (dayOfTheWeek == DayOfWeek.SATURDAY) or (selectedDate?.toLocalDate()?.dayOfWeek == DayOfWeek.SUNDAY)

        val isDateSelected = contactMeBottomSheetState.value.selectedDate != null

        // The when subject is null when no date is selected, which lands in else; Continue stays
        // disabled anyway through isDateSelected.
        val isTimeRangeSelected = when (selectedDate?.let { DateUtils.isToday(it) }) {
            true -> isRangeContainingOrAfterNow(timeslot.time)
            false -> selectedDate?.let { !DateUtils.isBeforeToday(date = it) } ?: true
            else -> true
        }

        val isContinueEnabled = isDateSelected
                .and(other = !isSaturdayOrSunday)
                .and(other = isTimeRangeSelected)

        contactMeBottomSheetState.update(
            selectedTime = timeslot,
            isContinueButtonEnabled = isContinueEnabled
        )
    }

    /**
     * Null when no slot is selected; otherwise the slot range is split into start and end times.
     */
    fun getTimesFromTimeRange(): Pair<String, String>? {
        return contactMeBottomSheetState.value.selectedTime?.time?.let {
            DateUtils.timeRangeToAmPmTimes(it)
        }
    }

    /**
     * Turns the stored full date into its month-and-day form, or null when no date is chosen.
     */
    fun getDateAndMonthFromSelectedDate(): String? {
        val date = contactMeBottomSheetState.value.selectedDate?.let {
            DateUtils.parse(it, DatePattern.MMMM_dd_yyyy)
        }
        return date?.let { DateUtils.format(it, DatePattern.MMMM_dd) }
    }

    fun initializeDateAndTimeslotData(completeTimeSlot: String) {
        // Without a "⋅", both substring calls return the whole string, so date and time get the
        // same text.
        val contactDate = completeTimeSlot.substringBefore("⋅").trim()
        val contactTimes = completeTimeSlot.substringAfter("⋅").trim()

        // selectedTime becomes null when no ContactTimes entry has exactly this text; the Continue
        // flag is left unchanged here.
        val time = ContactTimes.entries.firstOrNull {
            it.time == contactTimes
        }

        contactMeBottomSheetState.update(
            selectedTime = time,
            selectedDate = contactDate,
        )
    }

    fun resetState() {
        contactMeBottomSheetState.resetState()
    }
}
