/*
 * Shows a bottom sheet where the user picks trips within a date range to create a new board diary
 * or to update an existing one. selectTripBottomSheet opens the sheet from a coroutine scope and
 * wraps each caller callback so that the sheet is also dismissed. SelectTripBottomSheetRoot links
 * the sheet to a Koin-provided view model: it seeds the view model once, resets it when the sheet
 * leaves composition, turns its one-shot events into navigation or an error sheet, and maps UI
 * actions to view-model calls. SelectTripBottomSheetContent holds no state: it draws the state it
 * is given and sends actions back, including paging requests while the list is composed. Whether
 * boardDiaryId is present decides between update and create, and what the back button does.
 */
package com.dorrabex.qualaza.board_diaries.presentation.composables.select_trip_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.new_board_diary_bottom_sheet.newBoardDiaryBottomSheet
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.list_item.SelectionListItem
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Every caller callback is optional; a null callback is skipped through ?.invoke, but the sheet is
 * still dismissed in every branch.
 */
fun CoroutineScope.selectTripBottomSheet(
    startDate: String,
    endDate: String,
    preselectedTripId: List<String> = emptyList(),
    boardDiaryId: String? = null,
    isTripsWithVideosEnabled: Boolean,
    onGoToBoardDiaryEditScreen: ((boardDiaryId: String) -> Unit)? = null,
    onReloadBoardDiary: (() -> Unit)? = null
): Unit = bottomSheetDismissNoAction { onDismiss ->
    SelectTripBottomSheetRoot(
        startDate = startDate,
        endDate = endDate,
        preselectedTripId = preselectedTripId,
        boardDiaryId = boardDiaryId,
        isTripsWithVideosEnabled = isTripsWithVideosEnabled,
        onBackClick = {
            if (boardDiaryId != null) onDismiss()
            else {
                // Only in the creation flow (no boardDiaryId): this sheet closes first, then the
                // new-diary sheet reopens so the user returns to the previous step instead of
                // leaving the flow.
                onDismiss()
                // The reopened sheet gets its own edit-screen callback, which forwards the created
                // diary id to the caller.
                newBoardDiaryBottomSheet(
                    onGoToBoardDiaryEditScreen = { diaryId ->
                        onGoToBoardDiaryEditScreen?.invoke(diaryId)
                        onDismiss()
                    }
                )
            }
        },
        onGoToBoardDiaryEditScreen = { boardDiaryId ->
            onGoToBoardDiaryEditScreen?.invoke(boardDiaryId)
            onDismiss()
        },
        onReloadBoardDiary = {
            onDismiss()
            onReloadBoardDiary?.invoke()
        },
    )
}

/**
 * The view model defaults to koinViewModel(), so callers normally pass only the parameters and the
 * three callbacks.
 */
@Composable
fun SelectTripBottomSheetRoot(
    startDate: String,
    endDate: String,
    preselectedTripId: List<String>,
    boardDiaryId: String? = null,
    isTripsWithVideosEnabled: Boolean,
    viewModel: SelectTripBottomSheetViewModel = koinViewModel(),
    onBackClick: () -> Unit,
    onGoToBoardDiaryEditScreen: (boardDiaryId: String) -> Unit,
    onReloadBoardDiary: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // sheet redraws only while it is visible.
    val state by viewModel.selectTripBottomSheetState.collectAsStateWithLifecycle()
    // genericErrorBottomSheet is an extension on CoroutineScope, so the event handler needs a
    // scope tied to this composition to open it.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so onDispose runs once, when the sheet leaves composition; resetting here
    // means the next time the sheet opens it does not reuse earlier selections.
    DisposableEffect(Unit) {
        onDispose{
            viewModel.resetViewModel()
        }
    }
    // Keyed on Unit, so the dates, flag and preselection are sent to the view model only on first
    // composition; changing these parameters later does not reseed it.
    LaunchedEffect(Unit) {
        viewModel.populateStartAndEndDates(
            startDate = startDate,
            endDate = endDate,
            isTripsWithVideosEnabled = isTripsWithVideosEnabled,
            boardDiaryId = boardDiaryId,
            preselectedTripId = preselectedTripId,
        )
    }

    ObserveAsEvents(
        flow = viewModel.events
    ) { onEvent ->
        when (onEvent) {
            // On failure the error sheet opens on top and this sheet stays open, so the user can
            // retry.
            SelectTripBottomSheetEvents.OnBoardDiaryCreationFail -> {
                scope.genericErrorBottomSheet()
            }

            is SelectTripBottomSheetEvents.OnBoardDiaryCreationSuccess -> {
                // The wrapper built in selectTripBottomSheet forwards this id and then dismisses
                // the sheet.
                onGoToBoardDiaryEditScreen(onEvent.id)
            }

            SelectTripBottomSheetEvents.OnReloadBoardDiary -> {
                onReloadBoardDiary()
            }
        }
    }

    SelectTripBottomSheetContent(
        state = state,
        onAction = { action ->
            when (action) {
                is SelectTripBottomSheetActions.OnCheckTripClick -> {
                    viewModel.handleTripSelection(action.id)
                }
                SelectTripBottomSheetActions.OnCreateDiaryClick -> {
                    // The same primary button either updates or creates, chosen by whether a diary
                    // id was passed in.
                    if(boardDiaryId != null) viewModel.updateBoardDiary()
                    else viewModel.createBoardDiary()
                }
                SelectTripBottomSheetActions.OnSelectAllClick -> {
                    viewModel.selectOrDeselectAllTrips()
                }
                SelectTripBottomSheetActions.OnBackClick -> {
                    // The back callback runs before the reset, and the reset happens again on
                    // dispose, so it must tolerate being called twice.
                    onBackClick()
                    viewModel.resetViewModel()
                }
                SelectTripBottomSheetActions.OnFetchNextPage -> {
                    viewModel.fetchTripsPage()
                }
            }
        })

}

/**
 * Everything comes from state and goes out through onAction, which is what lets the preview below
 * render it with a default state and a no-op handler.
 */
@Composable
fun SelectTripBottomSheetContent(
    state: SelectTripBottomSheetState,
    onAction: (SelectTripBottomSheetActions) -> Unit
) {
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageHeader(onSelectAllClick = { onAction(SelectTripBottomSheetActions.OnSelectAllClick) })
        Spacer24()
        Text(
            text = TranslationProvider.translateString(
                "board_diary_select_segments"
            ),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.label1.bold,
        )
        Spacer24()
        // The height is bounded between 241 and 500 dp, so a short list keeps a minimum size and a
        // long one scrolls inside the sheet.
        LazyColumn(
            modifier = Modifier
                .heightIn(min = 241.dp, max = 500.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
        ) {
            // Keying by trip id keeps each row's identity when pages are appended; Compose throws
            // if two trips share an id.
            itemsIndexed(
                items = state.filteredTrips,
                key = { _, it -> it.id },
            ) { index, trip ->
                SelectionListItem(
                    ComponentTheme.LIGHT,
                    checked = state.selectedTrips.contains(trip.id),
                    title = trip.date,
                    subtitle1 = trip.duration,
                    detail = trip.distance,
                    tag = trip.nClips?.takeIf { it > 0 }?.let {
                        // A tag shows only when nClips is above zero: nClips 3 puts "3" in place
                        // of the placeholder, while null or 0 gives no tag.
                        TranslationProvider.translateString("board_diary_clip_number")
                            .replace("*(clipNumber)*", it.toString())
                    },
                    onCheckBoxClick = { onAction(SelectTripBottomSheetActions.OnCheckTripClick(id = trip.id)) }
                )
                // Request the next page every 20 items
                if(index >= 20 && index % 20 == 0){
                    // Fires when rows 20, 40, 60 and so on are composed, but never row 0; because
                    // it runs during composition, recomposing one of those rows requests a page
                    // again.
                    onAction(SelectTripBottomSheetActions.OnFetchNextPage)

                }
            }
        }
        Spacer32()
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            ButtonSecondary(
                text = TranslationProvider.translateString("board_diary_back"),
                theme = ComponentTheme.LIGHT,
                onClick = {
                    onAction(SelectTripBottomSheetActions.OnBackClick)
                }
            )
            Spacer8()
            // The button is enabled only when at least one trip is selected, and it shows loading
            // while the view model reports isLoading.
            ButtonPrimary(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("board_diary_create"),
                enabled = state.selectedTrips.isNotEmpty(),
                theme = ComponentTheme.LIGHT,
                loading = state.isLoading,
                onClick = {
                    onAction(SelectTripBottomSheetActions.OnCreateDiaryClick)
                }
            )
        }
    }

}

/**
 * The title takes the remaining width and is cut to one line with an ellipsis, so the select-all
 * link stays visible even with long translations.
 */
@Composable
private fun PageHeader(
    onSelectAllClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = TranslationProvider.translateString("board_diary_select_trip").uppercase(),
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            style = Tokens.typography.h5
        )
        Spacer8()
        Text(
            text = TranslationProvider.translateString("board_diary_select_all"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.accent1,
            modifier = Modifier.clickableNoEffect(onClick = { onSelectAllClick() }),
            style = Tokens.typography.body3.bold,
        )
    }
}


/**
 * Renders the content with a default SelectTripBottomSheetState inside LamborghiniTheme(true),
 * with actions ignored.
 */
@Composable
fun SelectTripBottomSheetScreenPreview() {
    LamborghiniTheme(true) {
        SelectTripBottomSheetContent(
            state = SelectTripBottomSheetState(),
            onAction = { /* Do Nothing */ }
        )
    }
}
