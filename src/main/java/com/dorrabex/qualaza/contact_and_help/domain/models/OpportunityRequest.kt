/*
 * Adapts an opportunity record to DisplayableRequest, so the requests list can show it next to
 * support cases. Every constructor field is optional, and the interface's values are computed from
 * them on each read. Missing text becomes an empty string, while the date and the status stay
 * null.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequest
import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequestType
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.models.Dealer
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus

/**
 * An opportunity as listed in My requests (built by Opportunity.toRequest): the business line is the
 * title, the client's notes the subtitle, and the stage gives the status.
 */
data class OpportunityRequest(
    val opportunityId: String? = null,
    val vin: String? = null,
    val productGroup: String? = null,
    override val modelTypeName: String? = null,
    val clientNotes: String? = null,
    val campaignSource: String? = null,
    val preferedContactMethod: String? = null,
    override val dealer: Dealer? = null,
    val address: String? = null,
    val salesPersonName: String? = null,
    val createdDate: String? = null,
    val expectedDate: String? = null,
    val isCloserByLiass: Boolean? = null,
    val appointmentType: OpportunityType = OpportunityType.UNSPECIFIED,
    val flowType: Long? = null,
    val hubspotDateOfCreation: String? = null,
    val businessLine: String? = null,
    val stagesOfCreation: String? = null,
    val imgPath: String? = null,
) : DisplayableRequest {
    /**
     * Every opportunity without an id reports the same empty id.
     */
    override val id: String get() = opportunityId.orEmpty()
    override val title: String get() = businessLine.orEmpty()
    override val subtitle: String get() = clientNotes.orEmpty()
    /**
     * createdDate is first parsed as ISO text and then formatted with MMM_dd_yyyy; a null from
     * either step leaves the whole value null.
     */
    override val requestCreationDateFormatted: String?
        get() = createdDate?.let(DateUtils::parseFromIsoToDate)?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy) }
    /**
     * Null only when stagesOfCreation is null; otherwise the stage text is passed to
     * RequestStatus.fromValue as is.
     */
    override val status: RequestStatus? get() = stagesOfCreation?.let(RequestStatus::fromValue)
    /**
     * Always UNDEFINED: appointmentType and flowType never reach the displayed type.
     */
    override val type: DisplayableRequestType get() = DisplayableRequestType.UNDEFINED
}
