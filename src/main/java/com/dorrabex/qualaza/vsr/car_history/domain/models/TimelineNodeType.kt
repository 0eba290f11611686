/*
 * Lists the serializable kinds a TimelineNode's type field can hold, each pairing an event
 * category with a stage.
 */
package com.dorrabex.qualaza.vsr.car_history.domain.models

import kotlinx.serialization.Serializable

/**
 * The 12 kinds of car history timeline nodes.
 */
@Serializable
enum class TimelineNodeType {
    /**
     * Only recall campaigns have an Alert stage besides to-do and done.
     */
    RecallCampaignAlert,
    RecallCampaignToDo,
    RecallCampaignDone,
    ServiceCampaignToDo,
    ServiceCampaignDone,
    MaintenanceToDo,
    MaintenanceDone,
    WarrantyExtensionStart,
    WarrantyExtensionEnd,
    WarrantyStart,
    WarrantyEnd,
    WarrantyExtensionEligible
}
