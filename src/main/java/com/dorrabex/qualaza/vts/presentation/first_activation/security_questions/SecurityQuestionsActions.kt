/*
 * Actions for the security questions screen, split into two sealed groups: Navigation and
 * Interaction. GoBack and GoToNextPage exist in both as distinct objects, so a `when` must match
 * them by group.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.security_questions

import com.dorrabex.qualaza.vts.domain.models.SecurityQuestion

sealed interface SecurityQuestionsActions {
    sealed interface Navigation: SecurityQuestionsActions {
        data object GoBack: Navigation
        data object GoToNextPage: Navigation
    }

    sealed interface Interaction: SecurityQuestionsActions {
        data object GoBack : Interaction
        data object GoToNextPage: Interaction
        data object OnSelectBirthDate: Interaction
        data class OnEditSecurityQuestion(val securityQuestion: SecurityQuestion? = null): Interaction
    }
}
