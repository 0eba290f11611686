/*
 * Renders a timeline node as a big tag that shows the node's label and holds a semantic badge. The
 * badge's icon, status and theme are each chosen from the node's type by a separate mapping, so
 * the three can group types differently. Each mapping is a `when` expression with no `else`
 * branch, so adding a new TimelineNodeType stops compilation until all three mappings cover it.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.composables

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNode
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNodeType
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
internal fun ServiceTypeLabel(node: TimelineNode) {
    // The badge goes in the tag's content slot, and all three lookups read the same node, so icon,
    // status and theme always describe one type.
    LamboTagBig(
        text = node.label,
        content = {
            LamboBadgeSemantic(
                icon = getIcon(node),
                status = getBadgeVersion(node),
                theme = getTheme(node),
            )
        },
    )
}

/**
 * Marked as a drawable resource id. Types in the same category share one icon; for example, all
 * three recall types map to ic_alert.
 */
@DrawableRes
private fun getIcon(node: TimelineNode) =
    when (node.type) {
        TimelineNodeType.MaintenanceDone -> R.drawable.ic_car_service
        TimelineNodeType.MaintenanceToDo -> R.drawable.ic_car_service
        TimelineNodeType.RecallCampaignAlert -> R.drawable.ic_alert
        TimelineNodeType.RecallCampaignToDo -> R.drawable.ic_alert
        TimelineNodeType.RecallCampaignDone -> R.drawable.ic_alert
        TimelineNodeType.ServiceCampaignToDo -> R.drawable.ic_mandatory_maintainance
        TimelineNodeType.ServiceCampaignDone -> R.drawable.ic_mandatory_maintainance
        TimelineNodeType.WarrantyExtensionStart -> R.drawable.ic_calendar
        TimelineNodeType.WarrantyExtensionEnd -> R.drawable.ic_calendar
        TimelineNodeType.WarrantyStart -> R.drawable.ic_calendar
        TimelineNodeType.WarrantyEnd -> R.drawable.ic_calendar
        TimelineNodeType.WarrantyExtensionEligible -> R.drawable.ic_calendar
    }

/**
 * Status follows the category: maintenance and service campaigns give Warning, recalls give Alert
 * and warranty types give Neutral. Done and to-do do not change it, so MaintenanceDone shows the
 * same Warning as MaintenanceToDo.
 */
private fun getBadgeVersion(node: TimelineNode): BadgeSemanticStatus =
    when (node.type) {
        TimelineNodeType.MaintenanceDone -> BadgeSemanticStatus.Warning
        TimelineNodeType.MaintenanceToDo -> BadgeSemanticStatus.Warning
        TimelineNodeType.RecallCampaignAlert -> BadgeSemanticStatus.Alert
        TimelineNodeType.RecallCampaignToDo -> BadgeSemanticStatus.Alert
        TimelineNodeType.RecallCampaignDone -> BadgeSemanticStatus.Alert
        TimelineNodeType.ServiceCampaignToDo -> BadgeSemanticStatus.Warning
        TimelineNodeType.ServiceCampaignDone -> BadgeSemanticStatus.Warning
        TimelineNodeType.WarrantyExtensionStart -> BadgeSemanticStatus.Neutral
        TimelineNodeType.WarrantyExtensionEnd -> BadgeSemanticStatus.Neutral
        TimelineNodeType.WarrantyStart -> BadgeSemanticStatus.Neutral
        TimelineNodeType.WarrantyEnd -> BadgeSemanticStatus.Neutral
        TimelineNodeType.WarrantyExtensionEligible -> BadgeSemanticStatus.Neutral
    }

/**
 * Theme does not follow the status grouping. WarrantyStart is DARK, but WarrantyExtensionStart is
 * LIGHT, even though both are Neutral.
 */
private fun getTheme(node: TimelineNode) =
    when (node.type) {
        TimelineNodeType.MaintenanceDone -> ComponentTheme.LIGHT
        TimelineNodeType.MaintenanceToDo -> ComponentTheme.LIGHT
        TimelineNodeType.RecallCampaignAlert -> ComponentTheme.LIGHT
        TimelineNodeType.RecallCampaignToDo -> ComponentTheme.LIGHT
        TimelineNodeType.RecallCampaignDone -> ComponentTheme.LIGHT
        TimelineNodeType.ServiceCampaignToDo -> ComponentTheme.DARK
        TimelineNodeType.ServiceCampaignDone -> ComponentTheme.DARK
        TimelineNodeType.WarrantyExtensionStart -> ComponentTheme.LIGHT
        TimelineNodeType.WarrantyExtensionEnd -> ComponentTheme.LIGHT
        TimelineNodeType.WarrantyStart -> ComponentTheme.DARK
        TimelineNodeType.WarrantyEnd -> ComponentTheme.DARK
        TimelineNodeType.WarrantyExtensionEligible -> ComponentTheme.DARK
    }
