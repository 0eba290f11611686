/*
 * Closed set of user actions for this screen, with back navigation as its only action.
 */
package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy.optional_legal_docs

sealed interface OptionalLegalDocsScreenActions {
    data object OnGoBackClick : OptionalLegalDocsScreenActions
}
