/*
 * Shows a confirmation bottom sheet before documents are removed. The title names one document
 * when documentName is given and otherwise refers to several documents. A screen view is logged on
 * every call. onProceedClick runs only from the confirm button, after a confirmation event is
 * logged.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.REPLACABLE_TEXT_REGEX
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet

import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.documentsRemovalConfirmationBottomSheet(
    documentName: String? = null,
    onProceedClick: () -> Unit
) {

    AnalyticsHelper.sendScreenView(AnalyticsValues.VehicleInformation.Screen.DocumentsConfirmationPopUp)

    val modalText = when {
        // Every match of the placeholder regex in the translated text is replaced by the document
        // name. escapeReplacement makes characters such as $ or a backslash in the name appear
        // literally rather than act as group references.
        documentName != null -> REPLACABLE_TEXT_REGEX.replace(
            TranslationProvider.translateString("document_sharing_remove_single_confirm"),
            Regex.escapeReplacement(documentName)
        )
        else -> TranslationProvider.translateString("document_sharing_remove_multiple_confirm")
    }

    errorBottomSheet(
        title = modalText,
        subtitle = "",
        firstButtonText = TranslationProvider.translateString("yes_proceed"),
        secondButtonText = TranslationProvider.translateString("cancel"),
        badgeIcon = R.drawable.ic_bin,
        onFirstButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.VehicleInformation.Event.ConfirmDeletionPopup)
            onProceedClick()
        },
    )
}
