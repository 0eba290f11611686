/*
 * Supplies a fixed composable rendering of the terms and privacy screen with default state.
 */
package com.dorrabex.qualaza.auth.login.presentation.terms_and_privacy

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType

/**
 * Both handlers discard every action, so back and download do nothing in this rendering.
 */
val termsAndPrivacyScreenLambda: @Composable () -> Unit = {
    TermsAndPrivacyScreen(TermsAndPrivacyScreenState(), LegalDocumentType.PROFILE_PRIVACY, { _: TermsAndPrivacyActions.Interaction -> }, { _: TermsAndPrivacyActions.Navigation -> })
}
