/*
 * Renders one car history timeline entry as a dark card with rounded corners. A header row holds
 * the entry's service type label and date. Below it come the uppercased title and an optional
 * description, then action buttons and detail rows chosen from the node's appointment and type.
 * Every button calls the same onAction callback, so the caller works out what to do from the node
 * it passed in. Optional detail values that are null are shown as "-".
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.LavuStatisticsRow
import com.dorrabex.qualaza.core.presentation.text.AsyncTextComponent
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistoryAppointment
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNode
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNodeType
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun CarHistoryCard(
    node: TimelineNode,
    onAction: () -> Unit
) {
    // The clip sits on this outer Column while the colored background sits on the inner one, so
    // the rounded corners also cut off the inner background.
    Column(
        modifier = Modifier.clip(RoundedCornerShape(Tokens.paddings.p1)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Background comes before padding in the modifier chain, so the padded area is filled with
        // the dark color too.
        Column(
            modifier = Modifier.background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1)
                .padding(
                    horizontal = Tokens.paddings.p2,
                    vertical = Tokens.paddings.p3
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ServiceTypeLabel(node)

                SpacerMax()

                Text(
                    text = node.date,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.body3.regular
                )
            }

            SpacerP2()

            // The title is uppercased before display. The filler passed here is the lowercased
            // translation of the key "car", and the description below uses the same filler.
            AsyncTextComponent.AsyncText(
                text = node.title.uppercase(),
                fillerText = TranslationProvider.translateString("car").lowercase(),
                style = Tokens.typography.h6,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
            )

            // The spacer sits inside the let, so a null description leaves no extra gap. An empty
            // but non-null string still adds the spacer and the text component.
            node.description?.let {
                SpacerP2()

                AsyncTextComponent.AsyncText(
                    text = it,
                    fillerText = TranslationProvider.translateString("car").lowercase(),
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2
                )
            }

            // This when is an expression with only is-branches and no else, so it compiles only
            // while these three subtypes cover CarHistoryAppointment. Adding a subtype makes the
            // compiler demand a label here. For ToBook the node type refines the label:
            // ServiceCampaignToDo gives manage_service_campaign, MaintenanceToDo gives
            // tl_manage_service, and any other type gives tl_book_appointment.
            node.appointment?.let { appointment ->
                val buttonText = when (appointment) {
                    is CarHistoryAppointment.ToBook -> {
                        if (node.type == TimelineNodeType.ServiceCampaignToDo) {
                            TranslationProvider.translateString("manage_service_campaign")

                        } else if (node.type == TimelineNodeType.MaintenanceToDo) {
                            TranslationProvider.translateString("tl_manage_service")

                        } else {
                            TranslationProvider.translateString("tl_book_appointment")
                        }
                    }

                    is CarHistoryAppointment.Manage -> {
                        TranslationProvider.translateString("tl_manage_appointment")
                    }

                    is CarHistoryAppointment.Waiting -> {
                        TranslationProvider.translateString("tl_waiting_for_update")
                    }
                }

                SpacerP3()

                // The Waiting button is not outlined as a link, but it still calls onAction, the
                // same as the other appointment states.
                ButtonSecondary(
                    modifier = Modifier.fillMaxWidth(),
                    text = buttonText,
                    outlined = appointment !is CarHistoryAppointment.Waiting,
                    onClick = { onAction() }
                )
            }

            // This check is independent of the appointment. A RecallCampaignAlert node that also
            // carries an appointment shows two buttons, and both call onAction.
            if (node.type == TimelineNodeType.RecallCampaignAlert) {
                SpacerP3()

                ButtonSecondary(
                    modifier = Modifier.fillMaxWidth(),
                    text = TranslationProvider.translateString("manage_the_alert"),
                    onClick = { onAction() }
                )
            }

            // Detail rows depend only on node.type. Types without a branch fall to the empty else
            // and show no extra rows.
            when (node.type) {
                TimelineNodeType.WarrantyStart -> {
                    SpacerP3()

                    ListItemText(
                        title = TranslationProvider.translateString("desc_warranty"),
                        value = node.date
                    )
                }

                // Both end types share one row: the end coverage label paired with the node's
                // date.
                TimelineNodeType.WarrantyEnd,
                TimelineNodeType.WarrantyExtensionEnd -> {
                    SpacerP3()

                    ListItemText(
                        title = TranslationProvider.translateString("end_coverage_date"),
                        value = node.date
                    )
                }

                // A null packageType is shown as "-".
                TimelineNodeType.WarrantyExtensionStart -> {
                    SpacerP3()
                    ListItemText(
                        title = TranslationProvider.translateString("package"),
                        value = node.packageType ?: "-"
                    )
                }

                TimelineNodeType.MaintenanceDone -> {
                    SpacerP3()
                    // Mileage is formatted as the value, a space, then the unit. For example,
                    // 12000 with unit "km" gives "12000 km". 12000 with a null unit gives "12000 "
                    // with a trailing space. A null mileage gives "-" whatever the unit.
                    ListItemText(
                        title = TranslationProvider.translateString("periodicalMaintenance_tagTitle"),
                        value = node.mileage?.let { "$it ${node.mileageUnit ?: ""}" } ?: "-"
                    )
                    SpacerP3()
                    ListItemText(
                        title = TranslationProvider.translateString("dealer_modal_title"),
                        value = node.dealer ?: "-"
                    )
                    // This row reuses the node's date, under the title_campaignService label.
                    SpacerP3()
                    ListItemText(
                        title = TranslationProvider.translateString("title_campaignService"),
                        value = node.date
                    )
                }

                // Both done-campaign types show mileage and the garage entrance date side by side
                // in one statistics row, then the dealer under the location label. The mileage
                // text follows the same rule as in MaintenanceDone.
                TimelineNodeType.RecallCampaignDone,
                TimelineNodeType.ServiceCampaignDone -> {
                    SpacerP3()

                    LavuStatisticsRow(
                        title1 = TranslationProvider.translateString("total_km"),
                        value1 = node.mileage?.let { "$it ${node.mileageUnit ?: ""}" } ?: "-",
                        title2 = TranslationProvider.translateString("garage_entrance"),
                        value2 = node.date
                    )

                    SpacerP3()

                    ListItemText(
                        title = TranslationProvider.translateString("location"),
                        value = node.dealer ?: "-"
                    )
                }

                else -> { }
            }
        }
    }
}
