/*
 * Sealed set of the two outcomes reported for a request: success or failure.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity

sealed interface GenericOpportunityEvents {
    object OnRequestSuccessful : GenericOpportunityEvents
    object OnRequestFailed : GenericOpportunityEvents
}
