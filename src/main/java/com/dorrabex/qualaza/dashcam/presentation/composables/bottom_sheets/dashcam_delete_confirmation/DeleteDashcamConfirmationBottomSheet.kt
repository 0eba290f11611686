/*
 * Shows a confirmation bottom sheet for deleting dashcam records and reports the outcome to the
 * caller. The scope extension opens the sheet and turns each outcome into a dismissal. On its
 * first composition, the root composable logs a screen view and passes the ids and vin to a
 * Koin-provided view model. Clicks go up as actions: cancel goes to the caller, and confirm starts
 * the view model's delete. The view model's success or failure events then come back through the
 * caller's callbacks, while the screen composable only draws state and reports clicks.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

import org.koin.compose.viewmodel.koinViewModel

/**
 * Declared on CoroutineScope so the failure path can open the generic error sheet from the same
 * scope. On success, the caller's callback runs before the sheet is dismissed; cancel and failure
 * only dismiss.
 */
fun CoroutineScope.deleteDashcamConfirmationBottomSheet(
    idsToDelete: List<Int>,
    vin: String,
    onDeleteDashcamRecordsSuccess: () -> Unit
) {
    // All three exit paths call the same dismiss lambda, and only the failure path passes a
    // non-null follow-up action.
    bottomSheetDismissWithAction { dismiss ->
        DeleteDashcamConfirmationBottomSheetScreenRoot(
            idsToDelete = idsToDelete,
            vin = vin,
            onCancelClick = { dismiss(false, null) },
            onDeleteDashcamRecordsFailure = {
                // Show the generic error sheet once this sheet has been dismissed
                dismiss(false) { this@deleteDashcamConfirmationBottomSheet.genericErrorBottomSheet() }
            },
            onDeleteDashcamRecordsSuccess = {
                onDeleteDashcamRecordsSuccess()
                dismiss(false, null)
            }
        )
    }
}

/**
 * View model state flows down to the screen and actions come back up. One-off view model events
 * are mapped to the caller's success or failure callbacks. The view model defaults to Koin's
 * instance unless one is passed in.
 */
@Composable
fun DeleteDashcamConfirmationBottomSheetScreenRoot(
    viewModel: DeleteDashcamConfirmationBottomSheetViewModel = koinViewModel(),
    idsToDelete: List<Int>,
    vin: String,
    onCancelClick: () -> Unit,
    onDeleteDashcamRecordsFailure: () -> Unit,
    onDeleteDashcamRecordsSuccess: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // last collected value is kept while paused.
    val state by viewModel.deleteDashcamConfirmationBottomSheetState.collectAsStateWithLifecycle()
    // Because the key is Unit, this block runs once when the root enters composition and not on
    // recomposition. The screen view is therefore logged once, and the view model gets idsToDelete
    // and vin only from that first composition; different arguments passed later are ignored.
    LaunchedEffect(key1 = Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Dashcam.Screen.DeletePopup)
        viewModel.initializeDataForDeleteBottomSheet(idsToDelete, vin)
    }
    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            // The caller's failure handler dismisses this sheet and chains the generic error sheet
            // after it.
            DeleteDashcamConfirmationBottomSheetEvents.OnDeleteDashcamRecordsFailure -> {
                onDeleteDashcamRecordsFailure()
            }

            DeleteDashcamConfirmationBottomSheetEvents.OnDeleteDashcamRecordsSuccess -> {
                onDeleteDashcamRecordsSuccess()
            }
        }
    }
    DeleteDashcamConfirmationBottomSheetScreen(
        state = state,
        onAction = { action ->
            when (action) {
                DeleteDashcamConfirmationBottomSheetActions.OnCancelClick -> {
                    onCancelClick()
                }

                DeleteDashcamConfirmationBottomSheetActions.OnDeleteClipsClick -> {
                    // The confirm event is logged on every click, before the delete request
                    // starts, so it records the tap rather than a completed deletion.
                    AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.PopupConfirmDelete)
                    viewModel.onDeleteClick()
                }
            }
        }
    )
}

/**
 * Has no view model access, which lets the preview render it. It reads only isLoading from the
 * state and reports clicks as actions.
 */
@Composable
fun DeleteDashcamConfirmationBottomSheetScreen(
    state: DeleteDashcamConfirmationBottomSheetState,
    onAction: (DeleteDashcamConfirmationBottomSheetActions) -> Unit
) {
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p6
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both icons are centred in the Box and the later one draws on top, so the 32dp bin sits
        // over the 48dp record icon. Color.Unspecified keeps each drawable's own colours, and the
        // null descriptions leave the icons out of accessibility announcements.
        Box(contentAlignment = Alignment.Center) {
            Icon(
                painter = painterResource(id = R.drawable.ic_record),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.Unspecified
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_bin),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Color.Unspecified
            )
        }
        Spacer24()
        // Kotlin's uppercase() uses the invariant locale, so the translated title is uppercased
        // the same way whatever the device locale.
        Text(
            text = TranslationProvider.translateString("edit_dashcam_delete_modal_title").uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center
        )
        Spacer24()
        Text(
            text = TranslationProvider.translateString("edit_dashcam_delete_modal_descr"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center
        )
        Spacer48()
        // isLoading drives only this button's loading appearance; the cancel button takes no
        // loading input.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            loading = state.isLoading,
            theme = ComponentTheme.LIGHT,
            text = TranslationProvider.translateString("edit_dashcam_delete_modal_confirm_btn"),
            onClick = {
                onAction(DeleteDashcamConfirmationBottomSheetActions.OnDeleteClipsClick)
            }
        )
        Spacer8()
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("edit_dashcam_delete_modal_cancel_btn"),
            theme = ComponentTheme.LIGHT,
            onClick = {
                onAction(DeleteDashcamConfirmationBottomSheetActions.OnCancelClick)
            }
        )
    }
}

/**
 * Renders with a default-constructed state and a no-op action handler, so button clicks do nothing
 * in the preview.
 */
@Preview
@Composable
fun DeleteDashcamConfirmationBottomSheetScreenPreview() {
    LamborghiniTheme(true) {
        DeleteDashcamConfirmationBottomSheetScreen(
            state = DeleteDashcamConfirmationBottomSheetState(),
            onAction = {}
        )
    }
}
