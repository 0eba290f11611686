/*
 * Binds each car history service type, as named in serialized data, to an enum constant through
 * kotlinx.serialization. Each constant's SerialName is the exact string it reads from and writes
 * to. Kotlin names stay separate from these strings.
 */
package com.dorrabex.qualaza.vsr.car_history.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CarHistoryServiceTypeDTO {

    @SerialName("Warranty")
    WARRANTY,
    @SerialName("WarrantyOver")
    WARRANTY_OVER,
    @SerialName("WarrantyExtension")
    WARRANTY_EXTENSION,
    @SerialName("WarrantyExtensionEligible")
    WARRANTY_EXTENSION_ELIGIBLE,
    @SerialName("WarrantyExtensionOver")
    WARRANTY_EXTENSION_OVER,

    @SerialName("PeriodicalMaintenance")
    PERIODICAL_MAINTENANCE,
    @SerialName("PeriodicalMaintenanceToDo")
    PERIODICAL_MAINTENANCE_TO_DO,

    @SerialName("CampaignRecall")
    CAMPAIGN_RECALL,
    @SerialName("CampaignRecallTodo")
    CAMPAIGN_RECALL_TODO,
    @SerialName("CampaignRecallAlert")
    CAMPAIGN_RECALL_ALERT,
    @SerialName("CampaignService")
    CAMPAIGN_SERVICE,
    @SerialName("CampaignServiceTodo")
    CAMPAIGN_SERVICE_TODO,

    @SerialName("Memory")
    MEMORY,

    /**
     * Gives the empty string its own constant, so an empty service type maps to EMPTY.
     */
    @SerialName("")
    EMPTY
}
