/*
 * Shows the error bottom sheet for a failed board diaries fetch. Its title, subtitle and both
 * button labels are looked up by key through TranslationProvider. The caller's onRetryClick is
 * wired to the first button.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.fetch_generic_error

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the fetch board diaries generic error bottom sheet.
 *
 * @param onRetryClick Retry button on click callback.
 */
fun CoroutineScope.fetchBoardDiariesGenericErrorBottomSheet(onRetryClick: () -> Unit) {
    // Only the first button gets a handler. The close button gets text but no click callback, so
    // its behaviour is left to errorBottomSheet's defaults.
    errorBottomSheet(
        title = TranslationProvider.translateString("unexpected_error"),
        subtitle = TranslationProvider.translateString(
            "board_diaries_fetch_generic_error"
        ),
        firstButtonText = TranslationProvider.translateString(
            "retry_button_title"
        ),
        secondButtonText = TranslationProvider.translateString(
            "close"
        ),
        onFirstButtonClick = onRetryClick
    )
}
