/*
 * Payload-free singleton results, success or failure, of sending a request to a dealer.
 */
package com.dorrabex.qualaza.garage.presentation.events

interface SendRequestToDealerEvents {
    data object OnRequestSentSuccessful : SendRequestToDealerEvents
    data object OnRequestSentFailed : SendRequestToDealerEvents
}
