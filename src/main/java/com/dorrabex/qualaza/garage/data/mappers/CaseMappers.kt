/*
 * Converts case-related network DTOs into domain models. Attachments, timelines and virtual-car
 * responses are copied field by field, and toCase builds a full Case by handing its attachment
 * list and timeline to the smaller mappers. Date strings are parsed with the yyyy_MM_dd pattern
 * through DateUtils, and a null date string stays null instead of being parsed.
 */
package com.dorrabex.qualaza.garage.data.mappers

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.data.models.AddVirtualCarResponseDTO
import com.dorrabex.qualaza.garage.data.models.CaseAttachmentDTO
import com.dorrabex.qualaza.garage.data.models.CaseDTO
import com.dorrabex.qualaza.garage.data.models.CaseTimelineDTO
import com.dorrabex.qualaza.garage.domain.models.AddVirtualCarResponse
import com.dorrabex.qualaza.garage.domain.models.Case
import com.dorrabex.qualaza.garage.domain.models.CaseAttachment
import com.dorrabex.qualaza.garage.domain.models.CaseTimeline
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus

/**
 * Arguments are passed by position, so reordering CaseAttachment's constructor parameters of the
 * same type would swap values without a compile error.
 */
internal fun CaseAttachmentDTO.toCaseAttachment() = CaseAttachment(contentVersionId, title, type)

/**
 * Each date is parsed only when present, so a timeline whose closeDate is null maps to closeDate =
 * null while the other dates are still parsed.
 */
internal fun CaseTimelineDTO.toCaseTimeline() = CaseTimeline(
    openDate = openDate?.let { str -> DateUtils.parse(str, DatePattern.yyyy_MM_dd) },
    acceptanceDate =
        acceptanceDate?.let { str -> DateUtils.parse(str, DatePattern.yyyy_MM_dd) },
    closeDate = closeDate?.let { str -> DateUtils.parse(str, DatePattern.yyyy_MM_dd) },
)

internal fun AddVirtualCarResponseDTO.toAddVirtualCarResponse() =
    AddVirtualCarResponse(
        image = this.image,
        success = this.success,
    )

/**
 * Status text becomes a RequestStatus through fromValue, attachments are mapped one by one in
 * their original order, and the ownership dates follow the same null-keeping parse as the
 * timeline.
 */
internal fun CaseDTO.toCase() = Case(
    caseId = caseId,
    caseNumber = caseNumber,
    type = type,
    topic = topic,
    status = RequestStatus.fromValue(status),
    vin = vin,
    orderNumber = orderNumber,
    modelType = modelType,
    message = message,
    contactMethod = contactMethod,
    solution = solution,
    getRecalled = getRecalled,
    ownershipStartDate = ownershipStartDate?.let { str -> DateUtils.parse(str, DatePattern.yyyy_MM_dd) },
    ownershipEndDate = ownershipEndDate?.let { str -> DateUtils.parse(str, DatePattern.yyyy_MM_dd) },
    soldTo = soldTo,
    attachments = attachments.map { it.toCaseAttachment() },
    timeline = timeline.toCaseTimeline(),
)
