package com.dorrabex.qualaza.garage.presentation.events

/**
 * Events for requring a vehicle pairing to the dealer
 */
sealed interface DealerPairingRequestEvents {
    /**
     * Failure on Request Deletion
     */
    data object OnRequestDeletionFailed : DealerPairingRequestEvents

    /**
     * Success on Request Deletion
     */
    data object OnRequestDeletionSuccessful : DealerPairingRequestEvents
}
