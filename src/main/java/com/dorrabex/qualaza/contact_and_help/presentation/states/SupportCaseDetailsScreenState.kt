/*
 * Holds the state for the support case details screen: the loaded case, attachments, vehicle
 * display data, loading flags and timeline items. Several values are derived from the case. The
 * first call-me-back recall timeslot is read once per instance, and getters split it at a "·"
 * separator into a date part and a time range. Visibility comes from a policy given the request
 * source and caring flag.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCaseTimelineRecallItemType
import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseAttachmentUI
import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseDetailsVisibility
import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseDetailsVisibilityPolicy
import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseRequestSource
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.lamborghini_design_system.components.cards.utils.AccordionCardExpandedItemData

data class SupportCaseDetailsScreenState(
    val detailedSupportCase: DetailedSupportCase? = null,
    val attachmentsImagesList: List<SupportCaseAttachmentUI> = emptyList(),
    val displayableContactMethod: String? = null,
    val vehicleImage: String? = null,
    val vehicleFallbackImage: String? = null,
    val vehicleColorHex: Long? = null,
    val isLoading: Boolean = false,
    val areImagesLoading: Boolean = false,
    val timeLineItems: List<AccordionCardExpandedItemData> = emptyList(),
    val isOpportunityRequest: Boolean = false,
    val requestSource: SupportCaseRequestSource = SupportCaseRequestSource.CASE,
    val isCaringCase: Boolean? = null,
    val dealer: DealerDetails? = null,
    val pageTitle : String? = null,
    val showVehicleInfo: Boolean = true,
    // IDs of attachments currently being deleted
    val deletingAttachmentIds: Set<String> = emptySet(),
) {
    /**
     * Set at construction, so each copy() recomputes it from the new case. It is null when there
     * is no case, timeline or recall list, or no CALL_ME_BACK entry has a timeslot.
     */
    val scheduledRecallTimeslot: String? =
        detailedSupportCase?.timeline?.recall
            ?.firstOrNull { it.type == DetailedSupportCaseTimelineRecallItemType.CALL_ME_BACK && it.timeslot != null }
            ?.timeslot

    /** Derived from [requestSource] and [isCaringCase]. */
    val detailsVisibility: SupportCaseDetailsVisibility
        get() = SupportCaseDetailsVisibilityPolicy.resolve(requestSource, isCaringCase)

    val carModel: CarModel
        get() = when {
            // Matching is case-insensitive and by substring, so "URUS SE" selects URUS. URUS is
            // checked before TEMERARIO, and any other or missing model type falls back to
            // REVUELTO.
            detailedSupportCase?.modelType?.contains("urus", true) == true -> CarModel.URUS
            detailedSupportCase?.modelType?.contains("temerario", true) == true -> CarModel.TEMERARIO
            else -> CarModel.REVUELTO
        }

    /**
     * Takes the trimmed text before the first "·". Without a "·", substringBefore returns the
     * whole timeslot, which is then parsed as the date.
     */
    val dateAndMonthFromTimeslot: String?
        get() = scheduledRecallTimeslot
            ?.substringBefore("·")
            ?.trim()
            ?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd_dash) }
            ?.let { DateUtils.format(it, DatePattern.MMMM_dd) }

    val timesFromTimeRange: Pair<String,String>?
        get() {
            // Without a "·", substringAfter returns the whole timeslot. A null timeslot becomes an
            // empty string, so the converter always gets a value.
            val timeStep = scheduledRecallTimeslot
                ?.substringAfter("·")
                ?.trim() ?: ""
            return DateUtils.timeRangeToAmPmTimes(timeStep)
        }

}
