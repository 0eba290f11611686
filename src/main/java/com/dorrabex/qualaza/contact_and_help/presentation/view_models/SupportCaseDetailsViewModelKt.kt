/*
 * Maps an Opportunity to a DetailedSupportCase. The request type comes from the business line and
 * the status from the lowercased stage name, which RequestStatus.fromValue resolves, with the same
 * lookup repeated for the close date.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequestType
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCaseTimeline
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.home_page.domain.models.toBusinessLine
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus

internal fun Opportunity.toDetailedSupportCase(): DetailedSupportCase = DetailedSupportCase(
    caseId = opportunityId,
    type = getDetailedSupportType(),
    vin = vin,
    modelType = modelTypeName,
    modelTypeLabel = modelTypeLabel,
    message = notes,
    accessoryName = accessoryName,
    businessLine = businessLine?.toBusinessLine(),
    colorHex = colorHex,
    status = RequestStatus.fromValue(stageName?.lowercase()),
    timeline = DetailedSupportCaseTimeline(
        openDate = createdDate,
        closeDate = createdDate.takeIf {
            // closeDate reuses createdDate only when the stage maps to COMPLETED, and is null
            // otherwise. A completed case therefore shows the same open and close date.
            RequestStatus.fromValue(stageName?.lowercase()) == RequestStatus.COMPLETED
        }
    )
)

/**
 * Only the exact, case-sensitive value "NEW CAR" gives ADD_MY_LAMBO. Any other value, including
 * null, falls to REQUEST_INFO.
 */
private fun Opportunity.getDetailedSupportType(): DisplayableRequestType =
    when (businessLine) {
        "NEW CAR" -> DisplayableRequestType.ADD_MY_LAMBO
        else -> DisplayableRequestType.REQUEST_INFO
    }
