package com.dorrabex.qualaza.home_page.presentation.dashboard_variants

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivity
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivityType
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.cards.utils.AccordionCardExpandedItemData

// An edit-dashboard button, and helpers that turn a timeline activity into an accordion item and a label.
@Composable
private fun EditDashboardButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    ButtonSecondary(
        modifier = modifier
            .fillMaxWidth(),
        text = TranslationProvider.translateString("edit_dashboard_button"),
        onClick = onClick
    )
}

// The date part (first 10 characters, yyyy-MM-dd) is reformatted for display; an unparsable date gives no date text.
private fun TimeLineActivity.toAccordionItem(carModel: String): AccordionCardExpandedItemData = AccordionCardExpandedItemData(
    (nextDate ?: date)?.take(10)?.let {
        // nextDate wins over date when both are set. If both are null, or parsing fails, the item
        // gets a null date text.
        DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.let {
            // The uppercase after this call also applies to the month abbreviation from the MMM
            // pattern.
            DateUtils.format(it, DatePattern.MMM_dd_yyyy)
        }
    }?.uppercase(),
    type.toLabel(carModel),
)

/**
 * The when is an expression over every enum value plus null, so a new TimeLineActivityType won't
 * compile until it gets a label key here. The "*(car)*" placeholder is replaced before
 * upper-casing, so the car model also shows in upper case.
 */
private fun TimeLineActivityType?.toLabel(carModel: String): String = (when (this) {
    TimeLineActivityType.Warranty -> TranslationProvider.translateString("title_warranty")
    TimeLineActivityType.WarrantyOver -> TranslationProvider.translateString("title_warrantyOver")
    TimeLineActivityType.WarrantyExtension -> TranslationProvider.translateString("title_warrantyExtension")
    TimeLineActivityType.WarrantyExtensionEligible -> TranslationProvider.translateString("title_warrantyExtensionEligible")
    TimeLineActivityType.WarrantyExtensionOver -> TranslationProvider.translateString("title_warrantyExtensionOver")
    TimeLineActivityType.PeriodicalMaintenance -> TranslationProvider.translateString("title_periodicalMaintenance")
    TimeLineActivityType.PeriodicalMaintenanceToDo -> TranslationProvider.translateString("title_periodicalMaintenanceToDo")
    TimeLineActivityType.CampaignRecall -> TranslationProvider.translateString("title_campaignRecall")
    TimeLineActivityType.CampaignRecallTodo -> TranslationProvider.translateString("title_campaignRecallTodo")
    TimeLineActivityType.CampaignRecallAlert -> TranslationProvider.translateString("title_campaignRecallAlert")
    TimeLineActivityType.CampaignService -> TranslationProvider.translateString("title_campaignService")
    TimeLineActivityType.CampaignServiceTodo -> TranslationProvider.translateString("title_campaignServiceTodo")

    // A missing type gives an empty label instead of failing; the replace and uppercase leave it
    // empty.
    null -> ""
}).replace("*(car)*", carModel).uppercase()
