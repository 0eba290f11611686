package com.dorrabex.qualaza.contact_and_help.presentation.events

/**
 * Outcome of sending a request: success with the code of the opened case, or failure.
 */
sealed interface SendRequestEvents {
    data class OnRequestSentSuccessfully(val caseId: String) : SendRequestEvents
    data object OnSendRequestFailed : SendRequestEvents
}
