/*
 * Shows a bottom sheet where the user picks a start date, an end date and a trips-with-videos
 * toggle before moving on to trip selection. The CoroutineScope extension opens the sheet. The
 * Root composable connects a Koin-provided view model and two date picker launchers to one action
 * handler. The stateless Content composable draws the state and reports taps back as
 * NewBoardDiaryBottomSheetActions. Continuing dismisses this sheet and opens selectTripBottomSheet
 * with the chosen values, while closing resets the view model state right away.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.new_board_diary_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.composables.select_trip_bottom_sheet.selectTripBottomSheet
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.selections.SelectionBox
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

import org.koin.compose.viewmodel.koinViewModel

/**
 * boardDiaryId and preselectedTripId are not used here and go unchanged to selectTripBottomSheet.
 * The edit-screen callback is wrapped so that onReset runs after it, even when
 * onGoToBoardDiaryEditScreen is null, because the safe call skips only the invoke.
 */
fun CoroutineScope.newBoardDiaryBottomSheet(
    boardDiaryId: String? = null,
    preselectedTripId: List<String> = listOf(),
    onGoToBoardDiaryEditScreen: ((String) -> Unit)? = null,
    onReloadBoardDiary: (() -> Unit)? = null,
) = bottomSheetDismissNoAction { onDismiss ->

    NewBoardDiaryBottomSheetRoot(
        onCloseButtonClick = { onDismiss() },
        onContinueBtnClick = { startDate, endDate, isTripWithVideosEnabled, onReset ->
            onDismiss()
            selectTripBottomSheet(
                startDate = startDate,
                endDate = endDate,
                preselectedTripId = preselectedTripId,
                boardDiaryId = boardDiaryId,
                isTripsWithVideosEnabled = isTripWithVideosEnabled,
                onGoToBoardDiaryEditScreen = { onGoToBoardDiaryEditScreen?.invoke(it); onReset() },
                onReloadBoardDiary = onReloadBoardDiary
            )
        },
    )
}

/**
 * Holds the view model and the date picker launchers, and turns each action into a view model
 * update, a picker launch or a callback to the caller.
 */
@Composable
private fun NewBoardDiaryBottomSheetRoot(
    viewModel: NewBoardDiaryBottomSheetViewModel = koinViewModel(),
    onCloseButtonClick: () -> Unit,
    onContinueBtnClick: (
        startDate: String,
        endDate: String,
        isTripWithVideosEnabled: Boolean,
        onReset: () -> Unit,
    ) -> Unit,
) {

    // Collected with lifecycle awareness; onAction reads this delegated value when it is invoked,
    // so Continue forwards the latest dates and toggle.
    val state by viewModel.newBoardDiaryBottomSheetState.collectAsStateWithLifecycle()
    // Each launcher passes the picked value straight to the view model, which becomes the source
    // of the text shown in the matching field.
    val launchStartDate =
        rememberDatePickerLauncher { viewModel.updateStartDate(it) }
    val launchEndDate =
        rememberDatePickerLauncher { viewModel.updateEndDate(it) }

    // Keyed on Unit, so the screen view is sent once each time the sheet enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.BoardDiaries.Screen.FilterPage)
    }

    val onAction: (NewBoardDiaryBottomSheetActions) -> Unit = { newBoardDiaryBottomSheetAction ->
        when (newBoardDiaryBottomSheetAction) {
            // The state is reset before dismissing, so the entered dates and toggle are cleared
            // when the user closes the sheet.
            NewBoardDiaryBottomSheetActions.OnCloseButtonClick -> {
                viewModel.resetState()
                onCloseButtonClick()
            }

            // resetState is passed as a reference, not called, so the view model keeps the chosen
            // values until the trip selection flow invokes it through the wrapped edit-screen
            // callback.
            NewBoardDiaryBottomSheetActions.OnContinueBtnClick -> {
                onContinueBtnClick(
                    state.startDate,
                    state.endDate,
                    state.isTripWithVideosEnabled,
                    viewModel::resetState
                )
                // Sent after the callback, which has already dismissed this sheet and opened the
                // trip selection sheet.
                AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.FiltersContinue)
            }

            NewBoardDiaryBottomSheetActions.OnEndDateClick -> launchEndDate()

            NewBoardDiaryBottomSheetActions.OnStartDateClick -> launchStartDate()

            // No value is passed, so the view model decides the new toggle value from its own
            // state.
            NewBoardDiaryBottomSheetActions.OnTripWithVideosChange -> viewModel.updateTripsWithVideos()

        }
    }

    NewBoardDiaryBottomSheetContent(
        state = state,
        onAction = onAction
    )

}

/**
 * Takes state and a single action callback, with no view model, which is what lets the preview
 * render it with stub data.
 */
@Composable
internal fun NewBoardDiaryBottomSheetContent(
    state: NewBoardDiaryBottomSheetState,
    onAction: (NewBoardDiaryBottomSheetActions) -> Unit,
) {

    // Colours come from the LIGHT component theme, whatever theme surrounds the sheet; spacedBy
    // puts p3 between the header, label and selector.
    Column(
        Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
    ) {

        // Closing goes through the OnCloseButtonClick action rather than straight to a dismiss, so
        // the view model reset in Root also applies here.
        PageHeader { onAction(NewBoardDiaryBottomSheetActions.OnCloseButtonClick) }

        Text(
            text = TranslationProvider.translateString("board_diary_choose_date_range"),
            style = Tokens.typography.label1.bold,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3
        )

        // The first four arguments are positional, and the two strings and two booleans share
        // types, so swapping them would still compile while showing the wrong values.
        DatesSelector(
            state.startDate,
            state.endDate,
            state.isTripWithVideosEnabled,
            state.isContinueButtonEnabled,
            onStartDateClick = { onAction(NewBoardDiaryBottomSheetActions.OnStartDateClick) },
            onEndDateClick = { onAction(NewBoardDiaryBottomSheetActions.OnEndDateClick) },
            onTripWithVideosChange = { onAction(NewBoardDiaryBottomSheetActions.OnTripWithVideosChange) },
            onContinueBtnClick = { onAction(NewBoardDiaryBottomSheetActions.OnContinueBtnClick) },
        )

    }
}

/**
 * The title takes weight(1F) and is cut to one ellipsized line, so a long translation cannot push
 * the close button off the row.
 */
@Composable
private fun PageHeader(
    onClose: () -> Unit
) {

    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            TranslationProvider.translateString("board_diary_new").uppercase(),
            style = Tokens.typography.h5,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.weight(1F),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
        )
        Spacer8()
        IconButton(onClick = onClose) {
            Icon(
                ImageVector.vectorResource(R.drawable.ic_close),
                contentDescription = "close",
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3
            )
        }
    }
}

/**
 * Each field tap, icon tap and toggle is forwarded as a plain callback, so this composable keeps
 * no state of its own.
 */
@Composable
private fun DatesSelector(
    startDate: String,
    endDate: String,
    isToggleEnabled: Boolean,
    isContinueButtonEnabled: Boolean,
    onStartDateClick: () -> Unit,
    onEndDateClick: () -> Unit,
    onTripWithVideosChange: () -> Unit,
    onContinueBtnClick: () -> Unit,
) {

    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The field is read-only and both the field tap and the calendar icon open the start date
        // picker, so the date can only be set through the picker.
        LamboTextField(
            Modifier.fillMaxWidth(),
            value = startDate,
            label = TranslationProvider.translateString("board_diary_start_date"),
            trailingIcon = R.drawable.ic_calendar,
            onTrailingIconClick = { onStartDateClick() },
            readOnly = true,
            onClick = { onStartDateClick() },
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors()
        )

        Spacer8()

        // Same setup as the start field, wired to the end date picker.
        LamboTextField(
            Modifier.fillMaxWidth(),
            value = endDate,
            label = TranslationProvider.translateString("board_diary_end_date"),
            trailingIcon = R.drawable.ic_calendar,
            onTrailingIconClick = { onEndDateClick() },
            readOnly = true,
            onClick = { onEndDateClick() },
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors()
        )

        Spacer8()

        // Tapping the row and changing the toggle both route to the same toggle action; checked
        // reflects the view model state.
        SelectionBox(
            theme = ComponentTheme.LIGHT,
            title = TranslationProvider.translateString("board_diary_trips_with_videos"),
            checked = isToggleEnabled,
            enabled = true,
            onClick = { onTripWithVideosChange() },
            onToggleChange = { onTripWithVideosChange() }
        )

        Spacer32()

        // The enabled flag comes from state.isContinueButtonEnabled, as set by the view model.
        ButtonPrimary(
            Modifier.fillMaxWidth(),
            TranslationProvider.translateString("board_diary_continue"),
            enabled = isContinueButtonEnabled,
            theme = ComponentTheme.LIGHT,
            onClick = { onContinueBtnClick() }
        )
    }
}

/**
 * Renders only the stateless content with stub state and a no-op action handler, so no view model
 * or Koin setup is needed.
 */
@Preview
@Composable
private fun NewBoardDiaryBottomSheetScreenPreview() {
    LamborghiniTheme(true) {
        NewBoardDiaryBottomSheetContent(
            state = NewBoardDiaryBottomSheetState.stub(),
            onAction = {},
        )
    }
}
