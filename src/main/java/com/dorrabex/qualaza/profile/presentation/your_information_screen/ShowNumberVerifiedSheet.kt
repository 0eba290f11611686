/*
 * Shows a success bottom sheet, with translated texts, confirming that the user's phone number was
 * verified.
 */
package com.dorrabex.qualaza.profile.presentation.your_information_screen

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import kotlinx.coroutines.CoroutineScope

/**
 * The three texts are translated each time this is called, and onFirstButtonClick is an empty
 * lambda, so the button adds no action of its own.
 */
fun CoroutineScope.showNumberVerifiedSheet() = successBottomSheet(
    title = TranslationProvider.translateString("number_successfully_verified"),
    subtitle = TranslationProvider.translateString("number_successfully_verified_profile"),
    firstButtonText = TranslationProvider.translateString("continue"),
    onFirstButtonClick = {},
)
