package com.dorrabex.qualaza.garage.presentation.events

/**
 * Events for requring a car configuration to the dealer
 */
sealed interface CarConfigurationRequestEvents {
    /**
     * Failure on Car Configuration Deletion
     */
    data object OnRequestDeletionFailed : CarConfigurationRequestEvents

    /**
     * Success on Car Configuration Deletion
     */
    data object OnRequestDeletionSuccessful : CarConfigurationRequestEvents

}
