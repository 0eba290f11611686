/*
 * Shows the bottom sheet that confirms the phone number was verified, after a short pause, with
 * translated texts and an analytics event on its continue button.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data

import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * This is a suspend function, so it must be called from a coroutine, and the pause below holds up
 * that caller.
 */
suspend fun showSuccessBottomSheet(scope: CoroutineScope) {
    // Suspends for 300 ms, so the sheet opens at least that long after the call.
    delay(300L)
    // The continue click only sends the analytics event, and this code adds no navigation to it.
    scope.successBottomSheet(
        title = TranslationProvider.translateString("number_successfully_verified"),
        subtitle = TranslationProvider.translateString("number_successfully_verified_description"),
        firstButtonText = TranslationProvider.translateString("continue"),
        onFirstButtonClick = {
            AnalyticsHelper.sendEvent(
                event = AnalyticsValues.Registration.Event.VerifyNumberOKContinueClick
            )
        }
    )
}
