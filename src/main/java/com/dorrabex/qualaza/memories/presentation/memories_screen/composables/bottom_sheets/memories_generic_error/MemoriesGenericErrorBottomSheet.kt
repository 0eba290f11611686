package com.dorrabex.qualaza.memories.presentation.memories_screen.composables.bottom_sheets.memories_generic_error

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import kotlinx.coroutines.CoroutineScope

/**
 * Memories Generic Error Bottom Sheet.
 * Displays when an error occurs while fetching memories.
 *
 * @param onRetryClick Callback when the user taps the retry button
 */
fun CoroutineScope.memoriesGenericErrorBottomSheet(
    onRetryClick: () -> Unit
) {
    // hasCloseIcon is false, so leaving this sheet rests on the retry and dismiss buttons that
    // errorBottomSheet draws.
    errorBottomSheet(
        title = TranslationProvider.translateString("memories_fetch_generic_error_title"),
        subtitle = TranslationProvider.translateString("memories_fetch_generic_error_desc"),
        firstButtonText = TranslationProvider.translateString("retry_button_title"),
        secondButtonText = TranslationProvider.translateString("close"),
        hasCloseIcon = false,
        onFirstButtonClick = { onRetryClick() }
    )
}
