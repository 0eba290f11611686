/*
 * Shows a "more actions" bottom sheet for one vehicle document and sends each choice on to a
 * follow-up sheet. documentMoreActionsBottomSheet wraps the content in a dismissable sheet and
 * supplies the handlers. DocumentMoreActionsContentRoot splits the single onAction stream of
 * DocumentMoreActionsBottomSheetActions into four separate callbacks. DocumentMoreActionsContent
 * draws the title, a close icon and three action buttons, and reports taps through onAction. The
 * delete, rename and manage-access handlers each dismiss this sheet, send an analytics event and
 * then open the next sheet with the document's name, id and sharing data.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_more_actions_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.documentsRemovalConfirmationBottomSheet
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.manage_access_bottom_sheet.manageAccessBottomSheet
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.rename_file_bottom_sheet.renameFileBottomSheet
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The document values are not used here directly; the handlers capture them and forward them to
 * whichever follow-up sheet the user picks. onDeleteDocumentConfirmation reaches both the removal
 * confirmation sheet and the rename sheet, while onSuccessManage reaches only the manage-access
 * sheet.
 */
fun CoroutineScope.documentMoreActionsBottomSheet(
    documentList: List<VehicleDocument>,
    documentName: String,
    documentId: String,
    sharedWithList: List<SharedWithOption>,
    onSuccessManage: () -> Unit,
    onDeleteDocumentConfirmation: () -> Unit,
) {
    // Each handler calls dismiss before anything else, so this sheet is closed before the
    // follow-up sheet is requested. The close action only calls dismiss and sends no analytics
    // event.
    bottomSheetDismissNoAction { dismiss ->
        DocumentMoreActionsContentRoot(
            documentList = documentList,
            onCloseBottomSheetClick = {
                dismiss()
            },
            onDeleteClick = {
                dismiss()
                AnalyticsHelper.sendEvent(AnalyticsValues.VehicleInformation.Event.Delete)
                // Shows document removal confirmation bottom sheet
                documentsRemovalConfirmationBottomSheet(
                    documentName = documentName,
                    onProceedClick = onDeleteDocumentConfirmation,
                )
            },
            onRenameClick = {
                dismiss()
                AnalyticsHelper.sendEvent(AnalyticsValues.VehicleInformation.Event.RenameFile)
                // Shows rename file bottom sheet
                renameFileBottomSheet(
                    documentList = documentList,
                    documentName = documentName,
                    documentId = documentId,
                    sharedWithList = sharedWithList,
                    onDeleteDocumentConfirmation = onDeleteDocumentConfirmation,
                )
            },
            onManageAccessClick = {
                dismiss()
                AnalyticsHelper.sendEvent(AnalyticsValues.VehicleInformation.Event.ManageAccess)
                manageAccessBottomSheet(
                    sharedDealersList = sharedWithList,
                    documentName = documentName,
                    documentId = documentId,
                    onSuccess = onSuccessManage,
                )
            },
        )
    }
}

/**
 * Maps the content's action values to plain callbacks, so the drawn content knows nothing about
 * the document data.
 */
@Composable
private fun DocumentMoreActionsContentRoot(
    documentList: List<VehicleDocument>,
    onCloseBottomSheetClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onRenameClick: () -> Unit,
    onManageAccessClick: () -> Unit,
) {
    DocumentMoreActionsContent(
        onAction = {
            when (it) {
                // Each of the four action values leads to exactly one callback. For example, a tap
                // on the close icon emits OnCloseBottomSheetClick, which ends in the dismiss call
                // in documentMoreActionsBottomSheet.
                DocumentMoreActionsBottomSheetActions.OnCloseBottomSheetClick -> onCloseBottomSheetClick()
                DocumentMoreActionsBottomSheetActions.OnDeleteClick -> onDeleteClick()
                DocumentMoreActionsBottomSheetActions.OnManageAccessClick -> onManageAccessClick()
                DocumentMoreActionsBottomSheetActions.OnRenameClick -> onRenameClick()
            }
        },
    )
}

/**
 * Holds no state and reports every tap only through onAction, so any handler can drive it, as the
 * preview does. All colours are taken from ComponentTheme.LIGHT.
 */
@Composable
fun DocumentMoreActionsContent(
    onAction: (DocumentMoreActionsBottomSheetActions) -> Unit,
) {
    // Modifier order matters here. clip comes before background, so the surface colour is cut to
    // the rounded top corners. padding comes after background, so the inset space is filled with
    // that colour. The two padding calls together give p5 at the top, p3 at the bottom and p3 on
    // each side.
    Column(
        modifier =
            Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = Tokens.borders.radius4,
                        topEnd = Tokens.borders.radius4,
                    ),
                ).fillMaxWidth()
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                .padding(
                    top = Tokens.paddings.p5,
                    bottom = Tokens.paddings.p3,
                ).padding(
                    horizontal = Tokens.paddings.p3,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title gets weight 1f, so it takes all the width left after the spacer and icon
        // button. A long title therefore wraps inside that space instead of pushing the close icon
        // out of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Title
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("document_sharing_more_actions_title"),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            )
            Spacer8()
            // Close icon
            IconButton(
                onClick = { onAction(DocumentMoreActionsBottomSheetActions.OnCloseBottomSheetClick) },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_cross),
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                        contentDescription = null,
                    )
                },
            )
        }

        // After the header, the three actions follow in the order manage access, rename, delete,
        // each full width and separated by Spacer8.
        Spacer24()
        // Manage access button
        LamboInputFieldBig(
            onClick = { onAction(DocumentMoreActionsBottomSheetActions.OnManageAccessClick) },
            trailingIcon = R.drawable.ic_multiple_users,
            theme = ComponentTheme.LIGHT,
            label = TranslationProvider.translateString("document_sharing_manage_access_button"),
            modifier = Modifier.fillMaxWidth(),
        )
        // Rename button
        Spacer8()
        // LamboInputFieldBig serves here as a tappable row. Only onClick, label and trailing icon
        // are set, and a tap emits OnRenameClick.
        LamboInputFieldBig(
            onClick = { onAction(DocumentMoreActionsBottomSheetActions.OnRenameClick) },
            trailingIcon = R.drawable.ic_edit,
            theme = ComponentTheme.LIGHT,
            label = TranslationProvider.translateString("document_sharing_rename_button"),
            modifier = Modifier.fillMaxWidth(),
        )

        // Delete uses ButtonDanger with a leading bin icon, unlike the two field-style actions
        // above. A tap emits OnDeleteClick, which opens the removal confirmation sheet rather than
        // deleting at once.
        Spacer8()
        // Delete button
        ButtonDanger(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("document_sharing_delete_button"),
            leadingIcon = R.drawable.ic_bin,
            onClick = {
                onAction(DocumentMoreActionsBottomSheetActions.OnDeleteClick)
            },
        )
    }
}

/**
 * Renders the content on its own with a no-op onAction, so taps in the preview do nothing.
 */
@Composable
@Preview
private fun DocumentMoreActionsContentPreview() {
    // LamborghiniTheme is given true, but the content's colours still come from
    // ComponentTheme.LIGHT.
    LamborghiniTheme(true) {
        DocumentMoreActionsContent(
            onAction = {},
        )
    }
}
