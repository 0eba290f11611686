/*
 * Shows a success bottom sheet, with translated texts, confirming that the user's email was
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
fun CoroutineScope.showEmailVerifiedSheet() = successBottomSheet(
    title = TranslationProvider.translateString("email_successfully_verified"),
    subtitle = TranslationProvider.translateString("email_successfully_verified_desc_profile"),
    firstButtonText = TranslationProvider.translateString("continue"),
    onFirstButtonClick = {},
)
