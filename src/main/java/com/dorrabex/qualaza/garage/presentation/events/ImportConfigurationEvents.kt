/*
 * Reports how an import ended: success with an optional image string, or failure.
 */
package com.dorrabex.qualaza.garage.presentation.events

interface ImportConfigurationEvents {
    data class OnSuccessImporting(val image: String?) : ImportConfigurationEvents

    data object OnErrorImporting : ImportConfigurationEvents
}
