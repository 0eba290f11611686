/*
 * Shows the create-account bottom sheet reached from the invitation link. It logs a screen view,
 * then builds a sheet whose continue button sends the email and invitation code to onAction. Its
 * rich-text subtitle has two clickable spans that lead to the terms and the privacy policy. The
 * email and code are passed as mutable references and read only when the button is pressed, so the
 * caller can still change them while the sheet is open.
 */
package com.dorrabex.qualaza.auth.registration.presentation.invitation

import androidx.compose.ui.text.style.TextAlign
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.showCreateAccountSheet(
    onAction: (InvitationScreenActions) -> Unit,
    email: Ref.ObjectRef<String?>,
    invitationCode: Ref.ObjectRef<String?>
) {
    AnalyticsHelper.sendScreenView(AnalyticsValues.UniversalLink.Screen.CreateAccount)
    // A null email or code at click time is sent as an empty string, so OnContinueButtonClick
    // always receives non-null text.
    customOutcomeBottomSheet(title = TranslationProvider.translateString("create_your_account"),
        firstButtonText = TranslationProvider.translateString("continue"),
        badgeIcon = R.drawable.ic_legal_term,
        onFirstButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.UniversalLink.Event.CreateAccountContinue)
            onAction(
                InvitationScreenActions.OnContinueButtonClick(email.element ?: "", invitationCode.element ?: "")
            )
        },
        subtitleContent = { dismiss ->
            LamboRichText(
                text = TranslationProvider.translateString("terms_and_conditions_full_text"),
                align = TextAlign.Center,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                spans = {
                    clickableSpan(
                        text = TranslationProvider.translateString("terms_and_conditions_clickable_1"),
                    ) {
                        // The action is dispatched before the sheet is dismissed, both here and in
                        // the privacy span below.
                        onAction(InvitationScreenActions.OnGoToTermsAndConditions)
                        dismiss(false, null)
                    }

                    clickableSpan(
                        text = TranslationProvider.translateString("terms_and_conditions_clickable_2"),
                    ) {
                        onAction(InvitationScreenActions.OnGoToPrivacyPolicy)
                        dismiss(false, null)
                    }
                }
            )
        }
    )
}
