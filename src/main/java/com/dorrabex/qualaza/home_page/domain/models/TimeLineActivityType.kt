/*
 * Kinds of timeline activity, in four families: warranty, periodical maintenance, campaign recall
 * and campaign service, with twelve values in all.
 */
package com.dorrabex.qualaza.home_page.domain.models

enum class TimeLineActivityType {
    Warranty,
    WarrantyOver,
    WarrantyExtensionEligible,
    WarrantyExtension,
    WarrantyExtensionOver,
    PeriodicalMaintenanceToDo,
    PeriodicalMaintenance,
    CampaignRecallAlert,
    CampaignRecallTodo,
    CampaignRecall,
    CampaignServiceTodo,
    CampaignService
}
