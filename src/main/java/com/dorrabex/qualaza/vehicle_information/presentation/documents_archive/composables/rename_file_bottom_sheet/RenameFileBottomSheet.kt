/*
 * Shows a bottom sheet where the user edits a vehicle document's name and saves it.
 * `renameFileBottomSheet` opens the sheet. `RenameFileBottomSheetContentRoot` gets a view model
 * from Koin, seeds it once with the document list and the current name, and turns user actions
 * into view model calls and analytics events. `RenameFileBottomSheetContent` is stateless: it
 * draws the title, text field and button row from the state and reports every interaction as an
 * action. The result of a save comes back as a one-shot event: success closes the sheet and
 * failure opens a generic error sheet.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.rename_file_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.KeyboardActionButtonsRow
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * Builds the sheet through `bottomSheetDismissNoAction`, which supplies `onCloseBottomSheet`. That
 * same callback is passed as both the close and the back handler, so the back button only
 * dismisses the sheet.
 */
fun CoroutineScope.renameFileBottomSheet(
    documentList: List<VehicleDocument>,
    documentName: String,
    documentId: String,
    sharedWithList: List<SharedWithOption>,
    onDeleteDocumentConfirmation: () -> Unit,

    ) = bottomSheetDismissNoAction { onCloseBottomSheet ->
    RenameFileBottomSheetContentRoot(
        onCloseBottomSheet = onCloseBottomSheet,
        onBackClick = onCloseBottomSheet,
        documentName = documentName,
        documentId = documentId,
        documentList = documentList,
        sharedWithList = sharedWithList
    )
}

/**
 * Holds the view model and all wiring. `documentId` and `sharedWithList` are not shown in the UI
 * and are read only when the user saves.
 */
@Composable
private fun RenameFileBottomSheetContentRoot(
    onBackClick: () -> Unit,
    onCloseBottomSheet: () -> Unit,
    documentList: List<VehicleDocument>,
    documentName: String,
    documentId: String,
    sharedWithList: List<SharedWithOption>,
    renameViewModel: RenameFileBottomSheetViewModel = koinViewModel(),
) {

    // Collection pauses while the lifecycle is below STARTED, so the state may be stale until the
    // sheet is visible again.
    val state by renameViewModel.renameFileState.collectAsStateWithLifecycle()
    // `genericErrorBottomSheet` is an extension on `CoroutineScope`, so this composition-bound
    // scope is needed to open the error sheet from inside the event handler.
    val scope = rememberCoroutineScope()

    // Keyed on `Unit`, so it runs once when the sheet enters composition and not on recomposition.
    // The document list is given to the view model before the field is prefilled with the current
    // name, for example "Insurance.pdf".
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.VehicleInformation.Screen.RenameFileEditor)

        renameViewModel.setDocumentList(documentList, documentName)
        renameViewModel.updateFileNameTextFieldValue(documentName)

    }

    // Each event is handled once. On error, the rename sheet stays open underneath the error
    // sheet.
    ObserveAsEvents(renameViewModel.events) { event ->
        when (event) {
            RenameFileBottomSheetEvents.OnRenameFileError -> {
                scope.genericErrorBottomSheet(
                )
            }

            RenameFileBottomSheetEvents.OnRenameFileSuccess -> {
                onCloseBottomSheet()
            }
        }
    }

    // The lambda is rebuilt only when one of these keys changes. `documentId` and `sharedWithList`
    // are keys because the save branch captures them.
    val onActions = remember(renameViewModel, onBackClick, documentId, sharedWithList) {
        { action: RenameFileBottomSheetActions ->
            when (action) {
                RenameFileBottomSheetActions.OnClearTextFieldClick -> {
                    // An empty value hides the clear icon and disables Save.
                    renameViewModel.updateFileNameTextFieldValue("")
                }

                RenameFileBottomSheetActions.OnBackClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.VehicleInformation.Event.RenameFileBack)
                    onBackClick()
                }

                is RenameFileBottomSheetActions.OnRenameTextFieldValueChange -> {
                    renameViewModel.updateFileNameTextFieldValue(action.newText)
                }

                RenameFileBottomSheetActions.OnSaveClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.VehicleInformation.Event.RenameFileSave)
                    // The save result is not returned here; it arrives later through `events`.
                    renameViewModel.saveRenamingChanges(documentId, sharedWithList)
                }
            }
        }
    }

    RenameFileBottomSheetContent(
        state,
        onActions
    )
}

/**
 * Draws only from `state`. Every user interaction is forwarded to `onActions` instead of changing
 * local state.
 */
@Composable
private fun RenameFileBottomSheetContent(
    state: RenameFileBottomSheetState,
    onActions: (RenameFileBottomSheetActions) -> Unit,

    ) {
    // Remembered so the same requester stays attached to the text field across recompositions.
    val focusRequester = remember { FocusRequester() }

    // Runs once, so the field receives focus when the sheet first opens and not again after
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Only the top corners are rounded, to match a sheet rising from the bottom edge.
    val roundedSheet = RoundedCornerShape(
        topStart = Tokens.borders.radius4,
        topEnd = Tokens.borders.radius4,
    )
    Column(
        modifier = Modifier
            .clip(roundedSheet)
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(top = Tokens.paddings.p5),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start,

        ) {
        Text(
            text = TranslationProvider.translateString("document_sharing_rename_file_title")
                .uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3)

        )

        LamboTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3),
            value = state.renameTextFieldValue,
            onValueChange = { text -> onActions(RenameFileBottomSheetActions.OnRenameTextFieldValueChange(text)) },
            label = TranslationProvider.translateString("document_sharing_file_name_label"),
            trailingIcon = if (state.renameTextFieldValue.isNotEmpty()) R.drawable.ic_close else null,
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
            onTrailingIconClick = { onActions(RenameFileBottomSheetActions.OnClearTextFieldClick) },
            focusRequester = focusRequester
        )

        KeyboardActionButtonsRow(
            modifier = Modifier
                .background(
                    color = Tokens.colorSchemeSystem.onSurface.base10
                ),
            secondaryButtonText = TranslationProvider.translateString("document_sharing_back_button"),
            primaryButtonText = TranslationProvider.translateString("document_sharing_save_file_button"),
            isPrimaryButtonLoading = state.isLoading,
            isPrimaryButtonEnabled = state.renameTextFieldValue.isNotBlank() && state.isSaveButtonEnabled,
            onSecondaryBtnClick = { onActions(RenameFileBottomSheetActions.OnBackClick) },
            onPrimaryButtonClick = { onActions(RenameFileBottomSheetActions.OnSaveClick) },
        )
    }
}

/**
 * Renders the content with a sample file name and no-op actions. All other state fields keep their
 * defaults.
 */
@Composable
private fun RenameFileBottomSheetContentPreview() {
    LamborghiniTheme(true) {
        RenameFileBottomSheetContent(
            state = RenameFileBottomSheetState(
                renameTextFieldValue = "Filename",
            ),
            onActions = { },
        )
    }
}
