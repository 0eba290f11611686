package com.dorrabex.qualaza.contact_and_help.presentation.events

/**
 * One-off outcomes of the support case details screen: the case could not be loaded.
 */
sealed interface SupportCaseDetailsEvents {
    data object OnFetchSupportCaseDetailsError : SupportCaseDetailsEvents
}
