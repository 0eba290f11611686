/*
 * Adapts a support case to DisplayableRequest. Unlike OpportunityRequest, type and status are
 * stored as constructor properties, while id, title, subtitle, date, model name and dealer are
 * derived from the case's own fields on each read.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequest
import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequestType
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.models.Dealer
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import java.util.Date

/**
 * A support case of the user as listed in My requests: its topic is the title and its message the
 * subtitle.
 */
data class SupportCase(
    val caseId: String? = null,
    val caseNumber: String? = null,
    override val type: DisplayableRequestType = DisplayableRequestType.UNDEFINED,
    val topic: String? = null,
    override val status: RequestStatus? = null,
    val vin: String? = null,
    val orderNumber: String? = null,
    val modelType: String? = null,
    val modelTypeLabel: String? = null,
    val description: String? = null,
    val openDate: Date? = null,
    val closeDate: Date? = null,
    val appInfo: SupportCaseAppInfo? = null,
    val responsibleDealer: Dealer? = null,
) : DisplayableRequest {
    /**
     * A case without caseId reports an empty id.
     */
    override val id: String get() = caseId.orEmpty()
    override val title: String get() = topic.orEmpty()
    override val subtitle: String get() = description.orEmpty()
    /**
     * openDate is already a Date, so it is only formatted with MMM_dd_yyyy, with no parsing; it is
     * null when the case has no open date.
     */
    override val requestCreationDateFormatted: String?
        get() = openDate?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy) }
    /**
     * The label, not the raw modelType, is what the interface exposes.
     */
    override val modelTypeName: String? get() = modelTypeLabel
    /**
     * The interface's dealer is the responsible dealer.
     */
    override val dealer: Dealer? get() = responsibleDealer
}
