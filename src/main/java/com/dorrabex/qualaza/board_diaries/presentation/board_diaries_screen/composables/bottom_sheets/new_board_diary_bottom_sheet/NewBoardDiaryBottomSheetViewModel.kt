/*
 * Keeps the new-board-diary sheet's form state in a flow and rewrites it as the user picks dates
 * or toggles videos. Each date update formats the picked date as MMM_dd_yyyy, stores that text,
 * and re-enables Continue only by parsing the other stored date back and comparing it with the
 * picked one.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.new_board_diary_bottom_sheet

import androidx.lifecycle.ViewModel

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow

class NewBoardDiaryBottomSheetViewModel : ViewModel() {

    /**
     * The setter is private, so screens can read and collect the flow but cannot swap it; every
     * change goes through the methods below.
     */
    var newBoardDiaryBottomSheetState: MutableStateFlow<NewBoardDiaryBottomSheetState> =
        MutableStateFlow(NewBoardDiaryBottomSheetState())
        private set

    fun updateStartDate(startDate: Date) {
        val startDateStr = DateUtils.format(startDate, DatePattern.MMM_dd_yyyy)
        // Continue is enabled only if an end date is already stored and it parses to a time
        // strictly after startDate. An empty end date, equal dates or a failed parse (null) leave
        // it disabled.
        newBoardDiaryBottomSheetState.update(
            startDate = startDateStr,
            isContinueButtonEnabled = (newBoardDiaryBottomSheetState.value.endDate.isNotEmpty() &&
                    DateUtils.parse(newBoardDiaryBottomSheetState.value.endDate, DatePattern.MMM_dd_yyyy)?.after(startDate) == true))
    }

    fun updateEndDate(endDate: Date) {
        val endDateStr = DateUtils.format(endDate, DatePattern.MMM_dd_yyyy)
        // This mirrors updateStartDate from the other side: the stored start date must parse to a
        // time strictly before endDate.
        newBoardDiaryBottomSheetState.update(
            endDate = endDateStr,
            isContinueButtonEnabled = (newBoardDiaryBottomSheetState.value.startDate.isNotEmpty() &&
                    DateUtils.parse(newBoardDiaryBottomSheetState.value.startDate, DatePattern.MMM_dd_yyyy)?.before(endDate) == true))
    }

    fun updateTripsWithVideos() {
        // The new value is the negation of the current one, so two calls restore the original
        // setting.
        newBoardDiaryBottomSheetState.update(tripWithVideos = !newBoardDiaryBottomSheetState.value.isTripWithVideosEnabled)
    }

    fun resetState() {
        newBoardDiaryBottomSheetState.resetState()
    }
}
