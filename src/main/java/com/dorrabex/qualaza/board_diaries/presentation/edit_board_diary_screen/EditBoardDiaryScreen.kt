/*
 * Renders the screen for creating or editing a board diary and connects it to
 * EditBoardDiaryViewModel. EditBoardDiaryScreenRoot collects the view model's state, owns the
 * activity-result launchers for the photo picker and the Drive consent intent, turns one-off
 * view-model events into navigation callbacks or error sheets, and maps each EditBoardDiaryActions
 * value to a view-model call or a bottom sheet. EditBoardDiaryScreen is stateless: it reads
 * EditBoardDiaryState and reports user input only through onAction, splitting the form into
 * private section composables. An edit therefore travels from a section to an action, then to the
 * view model, then back as new state that recomposes the form.
 */
package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.new_board_diary_bottom_sheet.newBoardDiaryBottomSheet
import com.dorrabex.qualaza.board_diaries.presentation.composables.BoardDiariesGenericMap
import com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen.composables.EditBoardDiaryActionsSection
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryImageUI
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedTripUI
import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryVideoUI
import com.dorrabex.qualaza.board_diaries.presentation.utils.BoardDiaryTagStatus
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.LavuStatisticsRow
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.googleDriveErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.home_page.rts.presentation.experience.ExperienceScreenEvents
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer80
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.selections.SelectionBox
import com.dorrabex.lamborghini_design_system.components.text_area.LamboTextArea
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point. The view model comes from Koin unless one is passed in. The three
 * callbacks are the only ways this screen leaves: after a delete, on a plain back, and after a
 * save, which also receives whether an existing diary was being edited.
 */
@Composable
fun EditBoardDiaryScreenRoot(
    viewModel: EditBoardDiaryViewModel = koinViewModel(),
    onGoBackAfterDelete: () -> Unit,
    onGoBack: () -> Unit,
    onGoBackAfterSave: (isEditing: Boolean) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. The event
    // handler below reads state.isEditing when each event arrives, so it sees the latest state
    // rather than the state from the first composition.
    val state by viewModel.editBoardDiaryState.collectAsStateWithLifecycle()
    // The bottom-sheet helpers are extension functions on CoroutineScope and are launched in this
    // scope. It is tied to this composition and is cancelled when the root leaves it.
    val coroutineScope = rememberCoroutineScope()

    // Launcher for the Drive consent IntentSender. Only a RESULT_OK result is forwarded. A
    // cancelled or failed consent is dropped here, so the view model gets no callback in that
    // case.
    val googleDriveLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartIntentSenderForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The result intent can be null even with RESULT_OK. In that case
                // onDriveConsentResult is not called either.
                result.data?.let { viewModel.onDriveConsentResult(it) }
            }
        }

    // System photo picker launcher. The picker returns a null uri when the user dismisses it
    // without choosing, and that result is ignored.
    val imagePicker: ActivityResultLauncher<PickVisualMediaRequest> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia(),
            onResult = { uri ->
                uri?.let { viewModel.onPhotoSelected(it) }
            },
        )

    // Handles the view model's one-off screen events. Each event leads to exactly one navigation
    // callback or error sheet, which keeps navigation out of the view model.
    ObserveAsEvents(
        flow = viewModel.events,
    ) {
        when (it) {
            // A failed fetch shows the generic error sheet but does not navigate away, so the user
            // stays on the screen with whatever state is loaded.
            EditBoardDiaryEvents.OnFetchDiaryFailed -> {
                coroutineScope.genericErrorBottomSheet()
            }

            // This is the only place onGoBackAfterDelete is called. The delete confirmation below
            // only asks the view model to delete, and navigation waits for this event.
            EditBoardDiaryEvents.OnReturnToBoardDiariesList -> {
                onGoBackAfterDelete()
            }

            // Back navigation for the cancel button happens only here. The view model decides,
            // inside checkIfSavedAndGoBack, whether to emit this event.
            EditBoardDiaryEvents.OnProceedWithBackNavigation -> {
                onGoBack()
            }

            EditBoardDiaryEvents.OnSaveBoardDiarySuccess -> {
                // The caller gets isEditing so it can react differently to a newly created diary
                // and an updated one.
                onGoBackAfterSave(state.isEditing)
            }
        }
    }

    // Second event stream, used for Drive authorisation. LaunchDriveConsent wraps the provided
    // IntentSender in an IntentSenderRequest and starts googleDriveLauncher. Its result returns to
    // the view model through onDriveConsentResult, which completes the round trip.
    ObserveAsEvents(flow = viewModel.googleEventChannel) { event ->
        when (event) {
            is ExperienceScreenEvents.LaunchDriveConsent -> {
                val request =
                    IntentSenderRequest
                        .Builder(
                            intentSender = event.intentSender,
                        ).build()
                googleDriveLauncher.launch(request)
            }

            // A failed sign-in shows a Drive-specific error sheet instead of the generic one.
            ExperienceScreenEvents.OnFailureGoogleSignIn -> {
                coroutineScope.googleDriveErrorBottomSheet()
            }
        }
    }

    // Central dispatcher. The stateless screen only emits actions, and every action is resolved
    // here against the view model or a platform launcher.
    EditBoardDiaryScreen(
        state = state,
        onAction = { action ->
            when (action) {
                EditBoardDiaryActions.OnAddNewTagClick -> viewModel.onAddTagClick()
                is EditBoardDiaryActions.OnAddNewTagTextValueChange -> viewModel.onAddNewTagTextValueChange(newText = action.newValue)
                // Opens the sheet for choosing more trips. A diary id is passed only when editing,
                // so in create mode the sheet gets null. The ids of the trips already in the diary
                // are preselected, or an empty list when no diary is loaded.
                EditBoardDiaryActions.OnAddOtherSegmentsClick -> coroutineScope.newBoardDiaryBottomSheet(
                    boardDiaryId = if (state.isEditing) state.boardDiary?.id else null,
                    preselectedTripId = state.boardDiary?.trips?.map { it.id } ?: emptyList<String>(),
                ) {
                    // This trailing lambda is handed to the sheet. It makes the view model reload
                    // the trips after the sheet's selection.
                    viewModel.getUpdatedTrips()
                }

                // Restricts the picker to images. The chosen uri arrives in the imagePicker
                // callback above, not here.
                EditBoardDiaryActions.OnAddPhotoClick -> {
                    imagePicker.launch(
                        PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly),
                    )
                }

                // Cancel does not call onGoBack directly. The view model checks the diary first
                // and answers with OnProceedWithBackNavigation when leaving is allowed.
                EditBoardDiaryActions.OnCancelClick -> {
                    viewModel.checkIfSavedAndGoBack()
                }

                is EditBoardDiaryActions.OnTagClick -> {
                    // The status is passed through from the chip, so the view model decides
                    // whether to add or remove the tag.
                    viewModel.onTagClick(action.status, action.tag)
                }

                // The analytics event is sent on the first tap, before confirmation, so it is
                // recorded even if the user then cancels the sheet. deleteBoardDiary runs only
                // from the sheet's first (proceed) button.
                EditBoardDiaryActions.OnDeleteBoardDiaryClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.DetailDeleteCta)
                    coroutineScope.customOutcomeBottomSheet(
                        title = TranslationProvider.translateString("delete_board_diary_confirmation_title").uppercase(),
                        subtitle = TranslationProvider.translateString("delete_board_diary_confirmation_desc"),
                        firstButtonText = TranslationProvider.translateString("delete_board_diary_confirmation_proceed_button"),
                        badgeIcon = R.drawable.ic_bin,
                        badgeStatus = BadgeSemanticStatus.Alert,
                        secondButtonText = TranslationProvider.translateString("delete_board_diary_confirmation_cancel_button"),
                        onFirstButtonClick = {
                            viewModel.deleteBoardDiary()
                        },
                    )
                }
                is EditBoardDiaryActions.OnDeletePhotoClick -> viewModel.onDeletePhotoClick(index = action.index)
                // The action carries no value. The view model flips the stored flag itself.
                EditBoardDiaryActions.OnIncludeRecordedMomentsToggleChange -> viewModel.onIncludeRecordedMomentsToggleChange()
                is EditBoardDiaryActions.OnNotesTextFieldValueChange -> viewModel.onNotesTextFieldValueChange(newText = action.newText)
                is EditBoardDiaryActions.OnPhotoClick -> {}
                is EditBoardDiaryActions.OnRemoveTripFromTheList -> viewModel.onRemoveTripFromTheList(id = action.id)
                // Analytics is sent before saving. Navigation after a successful save comes later
                // through OnSaveBoardDiarySuccess.
                EditBoardDiaryActions.OnSaveBoardDiaryClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.DetailSaveCta)
                    viewModel.saveBoardDiary()
                }
                is EditBoardDiaryActions.OnTitleTextFieldValueChange -> viewModel.onTitleTextFieldValueChange(newTitle = action.newTitle)
            }
        },
    )
}

/**
 * Stateless body of the screen. Everything it shows comes from state, and every interaction goes
 * out through onAction, which is why the preview can render it with no view model.
 */
@Composable
private fun EditBoardDiaryScreen(
    state: EditBoardDiaryState,
    onAction: (EditBoardDiaryActions) -> Unit,
) {
    ClearFocusOnTapOutside {
        Column(
            modifier =
                Modifier
                    .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                    .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header stays visible in every state, so the cancel button can be reached even
            // while the screen is loading.
            Header(isEditing = state.isEditing, onCancelClick = { onAction(EditBoardDiaryActions.OnCancelClick) })
            // While the screen loads, the whole form and the action bar are replaced by a centred
            // loader. weight(1f) makes the loader box fill the height left below the header.
            if (state.isScreenLoading) {
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    LamboLoaderCar(
                        modifier = Modifier.size(48.dp),
                    )
                }
            } else {
                // The scrollable form takes weight(1f), so the actions section after it stays
                // pinned at the bottom and does not scroll away with the content.
                Column(
                    modifier =
                        Modifier
                            .weight(1f)
                            .padding(horizontal = Tokens.paddings.p3)
                            .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // When there is no diary yet, the title shows an empty string. Typing still
                    // sends each change to the view model.
                    LamboTextField(
                        modifier = Modifier.padding(top = Tokens.paddings.p3),
                        value = state.boardDiary?.title ?: "",
                        label = TranslationProvider.translateString(key = "edit_memory_title_change_hint"),
                        onValueChange = { onAction(EditBoardDiaryActions.OnTitleTextFieldValueChange(it)) },
                    )
                    Spacer(modifier = Modifier.height(Tokens.paddings.p5))
                    // tags is every tag that can be offered, and selectedTags holds the ones
                    // attached to the diary. TagItem receives both lists to decide how each chip
                    // looks.
                    TagsSection(
                        tags = state.tags,
                        selectedTags = state.boardDiary?.tags ?: emptyList(),
                        onChipClick = { status, tag -> onAction(EditBoardDiaryActions.OnTagClick(status, tag)) },
                        onAddTagClick = { onAction(EditBoardDiaryActions.OnAddNewTagClick) },
                        tagText = state.addNewTagText,
                        onTagValueChange = { onAction(EditBoardDiaryActions.OnAddNewTagTextValueChange(newValue = it)) },
                    )
                    Spacer(modifier = Modifier.height(Tokens.paddings.p5))
                    // Each trip contributes one route, built from its dataPoints. The markers are
                    // the memory videos of all trips flattened into a single list.
                    BoardDiariesGenericMap(
                        routes = state.boardDiary?.trips?.map { it.dataPoints } ?: emptyList(),
                        markers = state.boardDiary?.trips?.flatMap { it.memoriesVideos } ?: emptyList(),
                    )
                    Spacer(modifier = Modifier.height(Tokens.paddings.p5))
                    // Only the trips list reacts to isBoardDiaryLoading. The other sections render
                    // right away from whatever diary is in state.
                    TripsSection(
                        isTripsLoading = state.isBoardDiaryLoading,
                        trips = state.boardDiary?.trips ?: emptyList(),
                        onTrailingIconClick = { id ->
                            onAction(EditBoardDiaryActions.OnRemoveTripFromTheList(id))
                        },
                        onAddOtherSegmentsClick = { onAction(EditBoardDiaryActions.OnAddOtherSegmentsClick) },
                    )
                    Spacer(modifier = Modifier.height(Tokens.paddings.p5))
                    // This section and NotesSection return early and draw nothing while boardDiary
                    // is null. Their spacers are still added, though.
                    YourPerformanceSection(detailedBoardDiaryUI = state.boardDiary)
                    Spacer(modifier = Modifier.height(Tokens.paddings.p5))
                    NotesSection(
                        detailedBoardDiaryUI = state.boardDiary,
                        onTextValueChange = { onAction(EditBoardDiaryActions.OnNotesTextFieldValueChange(newText = it)) },
                    )
                    Spacer(modifier = Modifier.height(Tokens.paddings.p5))
                    // The toggle state and the memories list come from separate fields. The
                    // section shows the memories only when the toggle is on.
                    MediaOfYourDiarySection(
                        isToggleEnabled = state.isIncludeRecordedMemoriesChecked,
                        memories = state.boardDiary?.memories ?: emptyList(),
                        onToggleChange = { onAction(EditBoardDiaryActions.OnIncludeRecordedMomentsToggleChange) },
                    )
                    Spacer(modifier = Modifier.height(Tokens.paddings.p5))
                    PhotosSection(
                        images = state.boardDiary?.images ?: emptyList(),
                        onImageClick = { index -> onAction(EditBoardDiaryActions.OnPhotoClick(index)) },
                        onDeleteImageClick = { index -> onAction(EditBoardDiaryActions.OnDeletePhotoClick(index)) },
                        onAddPhotoClick = { onAction(EditBoardDiaryActions.OnAddPhotoClick) },
                    )
                }
                // The actions section sits outside the scrolling column, and isLoading lets it
                // show progress while a save or delete is running.
                EditBoardDiaryActionsSection(
                    onDeleteClick = { onAction(EditBoardDiaryActions.OnDeleteBoardDiaryClick) },
                    onSaveDiaryClick = { onAction(EditBoardDiaryActions.OnSaveBoardDiaryClick) },
                    isLoading = state.isLoading,
                )
            }
        }
    }
}

/**
 * Navigation bar with a close icon, which sends cancel and does not navigate by itself, and a
 * title that depends on the mode.
 */
@Composable
private fun Header(
    isEditing: Boolean,
    onCancelClick: () -> Unit,
) {
    LamboNavBar {
        startItems {
            custom {
                Icon(
                    modifier =
                        Modifier.clickableNoEffect(
                            onClick = { onCancelClick() },
                        ),
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                )
            }
            // The title translation key is chosen by isEditing. True shows the edit title and
            // false shows the create title.
            custom {
                Text(
                    text =
                        TranslationProvider.translateString(
                            key =
                                if (isEditing) {
                                    "board_diary_edit_title"
                                } else {
                                    "board_diary_create_title"
                                },
                        ),
                    style = Tokens.typography.body1.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                )
            }
        }
    }
}

/**
 * Tag input plus a horizontally scrolling row of tag chips. Typed text stays in state, and adding
 * a tag is only a request sent through onAddTagClick.
 */
@Composable
private fun TagsSection(
    tags: List<String>,
    tagText: String,
    selectedTags: List<String>,
    onChipClick: (status: BoardDiaryTagStatus, tag: String) -> Unit,
    onAddTagClick: () -> Unit,
    onTagValueChange: (tag: String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The plus icon shows only when the text has non-whitespace content, and the click is
        // guarded the same way. For example, typing "  " shows no icon and cannot add an empty
        // tag.
        LamboTextField(
            modifier = Modifier.padding(bottom = Tokens.paddings.p1),
            value = tagText,
            label = TranslationProvider.translateString("board_diary_insert_tag"),
            onValueChange = { onTagValueChange(it) },
            trailingIcon = if (tagText.isNotBlank()) com.dorrabex.lamborghini_design_system.R.drawable.ic_plus else null,
            onTrailingIconClick = { if (tagText.isNotBlank()) onAddTagClick() },
        )
        val listState = rememberLazyListState()
        // hasLoaded is remembered with this section. It resets if the section leaves composition,
        // for example when isScreenLoading hides the form again.
        var hasLoaded by remember { mutableStateOf(false) }

        // The effect reruns only when the number of tags changes, not when their contents change.
        // The first non-empty list only marks the tags as loaded, so opening the screen leaves the
        // row at its start. Any later size change scrolls to the last chip. For example, going
        // from 5 to 6 tags scrolls to index 5, and a removal also scrolls to the new last index.
        LaunchedEffect(tags.size) {
            if (!hasLoaded) {
                hasLoaded = tags.isNotEmpty()
            } else {
                if (tags.isNotEmpty()) {
                    listState.animateScrollToItem(tags.lastIndex)
                }
            }
        }

        SpacerP3()
        // Same inset as the parent column's horizontal padding. The layout trick below relies on
        // the two being equal.
        val horizontalPadding = Tokens.paddings.p3
        LazyRow(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = Tokens.paddings.p1)
                    // Widen the row past the parent's horizontal padding so it scrolls edge to edge
                    .layout { measurable, constraints ->
                        val extraWidthPx = horizontalPadding.roundToPx()
                        // The row is measured wider than allowed by the padding on both sides. For
                        // example, with maxWidth 360 px and extraWidthPx 16 px, the row is
                        // measured at 392 px.
                        val placeable =
                            measurable.measure(
                                constraints.copy(maxWidth = constraints.maxWidth + extraWidthPx * 2),
                            )
                        // The row reports the original width, so the parent's layout does not
                        // change. It is placed extraWidthPx to the left, so it sticks out equally
                        // on both sides. contentPadding then puts the inset back, so the first and
                        // last chips line up with the other content when the row is scrolled to
                        // either end.
                        layout(constraints.maxWidth, placeable.height) {
                            placeable.place(-extraWidthPx, 0)
                        }
                    },
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            state = listState,
        ) {
            // Each tag string is its own item key, so tags must be unique. Compose does not accept
            // duplicate keys in a lazy list.
            items(
                tags,
                key = { it },
            ) { tag ->
                TagItem(
                    tag = tag,
                    selectedTags = selectedTags,
                    onChipClick = onChipClick,
                )
            }
        }
        SpacerP3()
        Text(
            text = TranslationProvider.translateString("board_diary_tag_hint"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        )
    }
}

/**
 * List of the diary's trips with a remove option and a button for adding more segments. While
 * loading, it shows placeholders instead.
 */
@Composable
private fun TripsSection(
    isTripsLoading: Boolean,
    trips: List<DetailedTripUI>,
    onTrailingIconClick: (idTrip: String) -> Unit,
    onAddOtherSegmentsClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text =
                TranslationProvider
                    .translateString(
                        key = "board_diary_breathtaking_moments",
                    ).uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )
        Spacer16()
        Text(
            text =
                TranslationProvider.translateString(
                    key = "board_diary_segments_info",
                ),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        )
        Spacer24()
        // Three shimmer rows stand in for the trips while they load. The add-segments button is
        // hidden during that time as well.
        if (isTripsLoading) {
            LamboShimmerSmall()
            Spacer24()
            LamboShimmerSmall()
            Spacer24()
            LamboShimmerSmall()
        } else {
            // The subtitle joins distance, duration and the translated clip count with " - ",
            // after dropping empty parts. For example, distance "12 km", an empty duration and a
            // clip text of "*(clipNumber)* clips" with nClips 3 give "12 km - 3 clips".
            trips.forEach { trip ->
                LamboQuickActionsList(
                    title = trip.date,
                    subtitle =
                        listOf(
                            trip.distance,
                            trip.duration,
                            TranslationProvider.translateString("board_diary_clip_number").replace(
                                oldValue = "*(clipNumber)*",
                                newValue = trip.nClips.toString(),
                            ),
                        ).filter { it.isNotEmpty() }.joinToString(" - "),
                    trailingIcon = if (trips.size > 1) R.drawable.ic_bin else null,
                    onTrailingClick = {
                        if (trips.size > 1) {
                            // The bin icon and the click are both limited to lists with more than
                            // one trip, so this section never offers to remove the last trip.
                            onTrailingIconClick(trip.id)
                        }
                    },
                )
                Spacer24()
            }
            // The add button comes after all trip rows. Its action opens the trip-selection sheet
            // in the root.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("board_diary_add_segments"),
                leadingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                onClick = { onAddOtherSegmentsClick() },
            )
        }
    }
}

/**
 * Performance statistics in four rows of two values each. Every value is passed to
 * LavuStatisticsRow as the diary model holds it, with no formatting in this section.
 */
@Composable
private fun YourPerformanceSection(detailedBoardDiaryUI: DetailedBoardDiaryUI?) {
    // With no diary there are no statistics, so the whole section, header included, is skipped.
    detailedBoardDiaryUI ?: return
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text =
                TranslationProvider
                    .translateString(
                        key = "board_diary_your_performance",
                    ).uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )
        Spacer16()
        Text(
            text =
                TranslationProvider.translateString(
                    key = "board_diary_performance_hint",
                ),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        )
        Spacer24()

        LavuStatisticsRow(
            title1 =
                TranslationProvider.translateString(
                    key = "board_diary_elapsed_time",
                ),
            value1 = detailedBoardDiaryUI.elapsedTime,
            title2 =
                TranslationProvider.translateString(
                    key = "board_diary_covered_distance",
                ),
            value2 = detailedBoardDiaryUI.coveredDistance,
        )
        Spacer24()

        LavuStatisticsRow(
            title1 =
                TranslationProvider.translateString(
                    key = "board_diary_avg_speed",
                ),
            value1 = detailedBoardDiaryUI.averageSpeed,
            title2 =
                TranslationProvider.translateString(
                    key = "board_diary_max_speed",
                ),
            value2 = detailedBoardDiaryUI.maximumSpeed,
        )
        Spacer24()

        LavuStatisticsRow(
            title1 =
                TranslationProvider.translateString(
                    key = "board_diary_max_acc_long",
                ),
            value1 = detailedBoardDiaryUI.maxAccLong,
            title2 =
                TranslationProvider.translateString(
                    key = "board_diary_max_acc_lat",
                ),
            value2 = detailedBoardDiaryUI.maxAccLat,
        )
        Spacer24()

        LavuStatisticsRow(
            title1 =
                TranslationProvider.translateString(
                    key = "board_diary_max_altitude",
                ),
            value1 = detailedBoardDiaryUI.maxAltitude,
            title2 =
                TranslationProvider.translateString(
                    key = "board_diary_avg_fuel_consumption",
                ),
            value2 = detailedBoardDiaryUI.avgFuelConsumption,
        )
    }
}

/**
 * Notes editor for the diary. It draws nothing until a diary is present.
 */
@Composable
private fun NotesSection(
    detailedBoardDiaryUI: DetailedBoardDiaryUI?,
    onTextValueChange: (String) -> Unit,
) {
    detailedBoardDiaryUI ?: return
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text =
                TranslationProvider
                    .translateString(
                        key = "board_diary_notes",
                    ).uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )
        Spacer16()
        Text(
            text =
                TranslationProvider.translateString(
                    key = "board_diary_notes_hint",
                ),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        )
        Spacer24()
        // The text area shows the notes from state. Each keystroke goes out through
        // onTextValueChange, so the shown value changes only after the view model updates the
        // diary.
        LamboTextArea(
            value = detailedBoardDiaryUI.notes,
            placeholder = TranslationProvider.translateString("board_diary_notes_placeholder"),
            onValueChange = { onTextValueChange(it) },
        )
    }
}

/**
 * Toggle for including recorded moments, followed by the list of those moments when the toggle is
 * on.
 */
@Composable
private fun MediaOfYourDiarySection(
    isToggleEnabled: Boolean,
    memories: List<MemoryVideoUI>,
    onToggleChange: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text =
                TranslationProvider
                    .translateString(
                        key = "board_diary_media_title",
                    ).uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )
        Spacer16()
        Text(
            text =
                TranslationProvider.translateString(
                    key = "board_diary_media_hint",
                ),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        )
        Spacer24()
        // The toggle is always enabled. Its callback carries no value, because the view model
        // flips the flag.
        SelectionBox(
            title = TranslationProvider.translateString("board_diary_include_recorded_moments"),
            checked = isToggleEnabled,
            enabled = true,
            onToggleChange = { onToggleChange() },
        )
        Spacer24()
        if (isToggleEnabled) {
            // A memory with no dateTime shows "-" as its title. Rows get no click handler here, so
            // the play icon is only shown.
            memories.forEachIndexed { index, memory ->
                LamboQuickActionsList(
                    title = memory.dateTime ?: "-",
                    subtitle = memory.duration,
                    leadingImage = memory.imageURL,
                    trailingIcon = R.drawable.ic_play_video,
                )
                // The spacer goes only between rows, which avoids extra space after the last
                // memory.
                if (index != memories.lastIndex) {
                    Spacer16()
                }
            }
        }
    }
}

/**
 * Uploaded photo list with per-row delete, plus a field that starts the photo picker.
 */
@Composable
private fun PhotosSection(
    images: List<BoardDiaryImageUI>,
    onImageClick: (index: Int) -> Unit,
    onDeleteImageClick: (index: Int) -> Unit,
    onAddPhotoClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text =
                TranslationProvider.translateString(
                    key = "board_diary_upload_photos",
                ),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        )
        Spacer24()
        // Titles use the 1-based position padded to two digits. Index 0 gives IMG.01, index 9
        // gives IMG.10 and index 99 gives IMG.100. The callbacks get the list position rather than
        // an id, so after a delete the rows that follow renumber.
        images.forEachIndexed { index, image ->
            LamboQuickActionsList(
                modifier = Modifier.fillMaxWidth(),
                title = "IMG.${(index + 1).toString().padStart(2, '0')}",
                subtitle = image.size,
                leadingImage = image.image,
                trailingIcon = R.drawable.ic_bin,
                onTrailingClick = { onDeleteImageClick(index) },
                onClick = { onImageClick(index) },
            )
        }
        Spacer24()
        // A text field with an always-empty value acts as a button here. Its onClick asks the root
        // to open the image picker.
        LamboTextField(
            modifier = Modifier.fillMaxWidth(),
            value = "",
            label = TranslationProvider.translateString("board_diary_add_photo"),
            onClick = { onAddPhotoClick() },
            trailingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
        )
        // Fixed space at the end of the scrollable form, after the last section.
        Spacer80()
    }
}

/**
 * Preview of the stateless screen with a default EditBoardDiaryState and an onAction that does
 * nothing, so no view model or Koin setup is needed.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun CreateOrEditBoardDiaryScreenPreview() {
    LamborghiniTheme(true) {
        EditBoardDiaryScreen(
            state = EditBoardDiaryState(),
            onAction = {},
        )
    }
}
