/*
 * Converts contact-and-help data among network DTOs, local database entities and domain models,
 * using stateless extension functions. Incoming DTOs and entities become domain objects: nullable
 * text and lists get defaults, string codes become typed values, date strings are parsed through
 * DateUtils and hex colour strings become Long values. Outgoing domain objects are turned back
 * into DTOs, request bodies or entities, and missing keys are filled with random UUIDs. The two
 * opportunity mappers read the current clock to classify each opportunity, so the same input can
 * map to a different type when mapped later.
 */
package com.dorrabex.qualaza.contact_and_help.data.mappers

import com.dorrabex.qualaza.auth.registration.domain.models.CustomerCare
import com.dorrabex.qualaza.auth.registration.domain.models.Timetable
import com.dorrabex.qualaza.contact_and_help.data.local.entities.AftersalesServiceEntity
import com.dorrabex.qualaza.contact_and_help.data.local.entities.OpportunityEntity
import com.dorrabex.qualaza.contact_and_help.data.models.AftersalesServiceDto
import com.dorrabex.qualaza.contact_and_help.data.models.AftersalesServiceSubValuesDto
import com.dorrabex.qualaza.contact_and_help.data.models.CustomerCareDto
import com.dorrabex.qualaza.contact_and_help.data.models.DetailedSupportCaseAttachmentDto
import com.dorrabex.qualaza.contact_and_help.data.models.DetailedSupportCaseDto
import com.dorrabex.qualaza.contact_and_help.data.models.DetailedSupportCaseTimelineDto
import com.dorrabex.qualaza.contact_and_help.data.models.DetailedSupportCaseTimelineRecallItemDto
import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequestType
import com.dorrabex.qualaza.contact_and_help.data.models.EditOpportunityRequestBodyDto
import com.dorrabex.qualaza.contact_and_help.data.models.OpenSupportCaseRequestDto
import com.dorrabex.qualaza.contact_and_help.data.models.OpportunityDto
import com.dorrabex.qualaza.contact_and_help.data.models.RoadSideAssistanceItemDto
import com.dorrabex.qualaza.contact_and_help.data.models.RoadSideAssistanceSubListItemsDto
import com.dorrabex.qualaza.contact_and_help.data.models.SupportCaseAppInfoDto
import com.dorrabex.qualaza.contact_and_help.data.models.SupportCaseDto
import com.dorrabex.qualaza.contact_and_help.data.models.TimetableDto
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesServiceSubValues
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCaseAttachment
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCaseTimeline
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCaseTimelineRecallItem
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCaseTimelineRecallItemType
import com.dorrabex.qualaza.contact_and_help.domain.models.EditOpportunityRequestBody
import com.dorrabex.qualaza.contact_and_help.domain.models.OpenSupportCaseRequest
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.domain.models.OpportunityType
import com.dorrabex.qualaza.contact_and_help.domain.models.RoadSideAssistanceItem
import com.dorrabex.qualaza.contact_and_help.domain.models.RoadSideAssistanceSubListItems
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCaseAppInfo
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.data.mappers.toDealer
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import java.util.Date
import java.util.UUID

/**
 * Every nullable string becomes an empty string and a null timetable list becomes an empty list,
 * so the resulting CustomerCare has no nulls in these fields.
 */
fun CustomerCareDto.toCustomerCare(): CustomerCare {
    return CustomerCare(
        countryTitle = countryTitle.orEmpty(),
        email = email.orEmpty(),
        phoneNumber = phoneNumber.orEmpty(),
        timetables = timetables?.map { it.toTimetable() } ?: emptyList(),
        description = description.orEmpty(),
        boldDescription = boldDescription.orEmpty()
    )
}

fun TimetableDto.toTimetable(): Timetable {
    return Timetable(
        day = day.orEmpty(),
        hours = hours.orEmpty()
    )
}

fun SupportCaseDto.toSupportCase(): SupportCase {
    // A dealer is built only when the DTO and its id are both present, and the unwrapped id is
    // passed to toDealer. The outer takeIf drops dealers without an id, and the inner let unwraps
    // that id into a non-null value. Any missing piece leaves the dealer null.
    val parsedResponsibleDealer = responsibleDealer
        ?.takeIf { it.id != null }
        ?.let { dto ->
            dto.id?.let { dto.toDealer(it) }
        }

    return SupportCase(
        caseId = caseId,
        caseNumber = caseNumber,
        type = fromStringToDisplayableRequestType(type, topic),
        topic = topic,
        status = RequestStatus.fromValue(status),
        vin = vin,
        orderNumber = orderNumber,
        modelType = modelType,
        modelTypeLabel = modelTypeLabel,
        description = message,

        openDate = openDate?.let {
            // Both dates use the yyyy_MM_dd pattern, and a null string gives a null date without
            // calling the parser.
            DateUtils.parse(it, DatePattern.yyyy_MM_dd)
        },
        closeDate = closeDate?.let {
            DateUtils.parse(it, DatePattern.yyyy_MM_dd)
        },

        appInfo = appInfo?.toSupportCaseAppInfo(),
        responsibleDealer = parsedResponsibleDealer
    )
}

/**
 * Topic is checked before the type value, so topic wins when both match, e.g. value "Complaint"
 * with topic "Delete Ownership" gives REMOVE. Matches are exact and case-sensitive, and null or
 * unknown input falls to UNDEFINED.
 */
private fun fromStringToDisplayableRequestType(value: String?, topic: String?): DisplayableRequestType {
    return when {
        topic == "Delete Ownership" -> { DisplayableRequestType.REMOVE }
        topic == "Existing Ownership" -> { DisplayableRequestType.ADD_MY_LAMBO }
        value == "Complaint" -> { DisplayableRequestType.REPORT }
        value == "Request/General Information" -> { DisplayableRequestType.REQUEST_INFO }
        else -> { DisplayableRequestType.UNDEFINED }
    }
}

fun SupportCaseAppInfoDto.toSupportCaseAppInfo(): SupportCaseAppInfo {
    return SupportCaseAppInfo(
        appVersion = appVersion,
        device = device,
        platform = platform,
        systemVersion = systemVersion
    )
}

/**
 * Mirrors toSupportCaseAppInfo field for field, so app info can be sent back unchanged in an
 * outgoing request.
 */
fun SupportCaseAppInfo.toSupportCaseAppInfoDto(): SupportCaseAppInfoDto {
    return SupportCaseAppInfoDto(
        appVersion = appVersion,
        device = device,
        platform = platform,
        systemVersion = systemVersion
    )
}

/**
 * Builds the request body sent when a support case is opened. The topic enum name is lowercased,
 * its first letter is title-cased and its underscores become spaces. For example,
 * EXISTING_OWNERSHIP becomes "existing_ownership", then "Existing_ownership", then "Existing
 * ownership". A null topic stays null.
 */
internal fun OpenSupportCaseRequest.toOpenSupportCaseRequestDto(): OpenSupportCaseRequestDto {
    return OpenSupportCaseRequestDto(
        accountId = accountId,
        source = source,
        channel = channel,
        language = language,
        country = country,
        contactReason = this.contactReason.beValueToSent,
        contactMethod = this.contactMethod?.toRequest,
        topic = this.topic?.name?.lowercase()?.replaceFirstChar { it.titlecase() }?.replace("_", " "),
        vin = vin,
        orderNumber = orderNumber,
        parentCaseId = parentCaseId,
        dealer = dealer,
        message = message,
        attachments = attachments,
        logs = logs,
        appInfo = appInfo?.toSupportCaseAppInfoDto()
    )
}

fun DetailedSupportCaseDto.toDetailedSupportCase(): DetailedSupportCase {
    // colorHex is read as base-16 text into a Long, e.g. "FF000000" gives 4278190080. Null or
    // unparsable text falls back to 0xFF626262.
    return DetailedSupportCase(
        caseId = caseId,
        caseNumber = caseNumber,
        type = fromStringToDisplayableRequestType(type, topic),
        topic = topic,
        status = RequestStatus.fromValue(status),
        colorHex = colorHex?.toLongOrNull(16) ?: 0xFF626262,
        vin = vin,
        orderNumber = orderNumber,
        modelType = modelType,
        modelTypeLabel = modelTypeLabel,
        message = message,
        contactMethod = contactMethod,
        isCaring = isCaring,
        accessoryName = accessoryName,
        timeline = timeline?.toDetailedSupportCaseTimeline(),
        solution = solution,
        getRecalled = timeline?.recall?.any {
            // getRecalled is true when any raw recall entry has the type "CALL_ME_BACK", ignoring
            // case. A null timeline or recall list gives false. This checks the DTO strings
            // directly rather than the mapped recall types.
            it.type.equals("CALL_ME_BACK", ignoreCase = true)
        } ?: false,
        ownershipStartDate = ownershipStartDate,
        ownershipEndDate = ownershipEndDate,
        soldTo = soldTo,
        attachments = attachments?.map { it.toDetailedSupportCaseAttachment() },
        appInfo = appInfo?.toSupportCaseAppInfo()
    )
}

/**
 * Dates are copied as raw values without parsing, unlike the support-case mapper. Only the recall
 * entries are converted.
 */
fun DetailedSupportCaseTimelineDto.toDetailedSupportCaseTimeline(): DetailedSupportCaseTimeline {
    return DetailedSupportCaseTimeline(
        openDate = openDate,
        acceptanceDate = acceptanceDate,
        recall = recall?.map { it.toDetailedSupportCaseTimelineRecallItem() },
        closeDate = closeDate
    )
}

fun DetailedSupportCaseTimelineRecallItemDto.toDetailedSupportCaseTimelineRecallItem(): DetailedSupportCaseTimelineRecallItem {
    return DetailedSupportCaseTimelineRecallItem(
        type = fromStringToDetailedSupportCaseTimelineRecallItemType(type),
        timeslot = timeslot,
        operationDate = operationDate,
        message = message
    )
}

/**
 * Each label comparison is exact. Null or unmatched values give null, so mapped recall items can
 * carry a null type that consumers must handle.
 */
private fun fromStringToDetailedSupportCaseTimelineRecallItemType(value: String?): DetailedSupportCaseTimelineRecallItemType? {
    return when {
        value == DetailedSupportCaseTimelineRecallItemType.RECALL.label -> DetailedSupportCaseTimelineRecallItemType.RECALL
        value == DetailedSupportCaseTimelineRecallItemType.CALL_ME_BACK.label -> DetailedSupportCaseTimelineRecallItemType.CALL_ME_BACK
        value == DetailedSupportCaseTimelineRecallItemType.COMMENT_TO_CUSTOMER.label -> DetailedSupportCaseTimelineRecallItemType.COMMENT_TO_CUSTOMER
        else -> null
    }
}

fun DetailedSupportCaseAttachmentDto.toDetailedSupportCaseAttachment(): DetailedSupportCaseAttachment {
    return DetailedSupportCaseAttachment(
        contentVersionId = contentVersionId,
        title = title,
        type = type
    )
}

fun OpportunityDto.toOpportunity(): Opportunity {
    // The timestamp is taken once, so both comparisons below measure against the same instant.
    val now = Date()
    // A non-blank appointmentDate is parsed as ISO. If it is blank, or the ISO parse yields null,
    // the elvis falls back to startDate parsed as yyyy_MM_dd.
    val date = appointmentDate?.takeIf { it.isNotBlank() }?.let { DateUtils.parseFromIsoToDate(it) }
        ?: startDate?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }
    // A date before now gives PAST and a date after now gives FUTURE. With no usable date, the
    // result is FUTURE only when both strings are null or blank. If startDate has text but did not
    // parse, the result is UNSPECIFIED, and the same holds for an appointmentDate that did not
    // parse. A date exactly equal to now also ends in UNSPECIFIED.
    val opportunityType = when {
        date?.before(now) == true -> OpportunityType.PAST
        date?.after(now) == true -> OpportunityType.FUTURE
        appointmentDate.isNullOrBlank() -> if (startDate.isNullOrBlank()) OpportunityType.FUTURE else OpportunityType.UNSPECIFIED
        else -> OpportunityType.UNSPECIFIED
    }
    return Opportunity(
        opportunityId = opportunityId,
        vin = vin,
        img = img,
        itemName = itemName,
        subTypology = subTypology,
        subTypologyList = subTypologyList?.map { it.toAftersalesService() },
        notes = notes,
        source = source,
        preferredContactChannel = preferredContactChannel,
        accessoryName = accessoryName,
        dealer = dealer,
        address = address,
        salesPersonId = salesPersonId,
        startDate = startDate,
        appointmentDate = appointmentDate,
        closedByLiass = closedByLiass,
        opportunityType = opportunityType,
        colorHex = colorHex?.toLongOrNull(16) ?: 0xFF626262,
        modelTypeName = modelTypeName,
        businessLine = businessLine,
        createdDate = createdDate,
        stageName = stageName,
        modelTypeLabel = modelTypeLabel
    )
}

/**
 * Uses the same date choice and classification as the DTO mapper, so a cached opportunity is
 * reclassified against the clock each time it is read. colorHex is passed through without the
 * base-16 parsing the DTO path applies.
 */
fun OpportunityEntity.toOpportunity(): Opportunity {
    val now = Date()
    val date = appointmentDate?.takeIf { it.isNotBlank() }?.let { DateUtils.parseFromIsoToDate(it) }
        ?: startDate?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }
    val opportunityType = when {
        date?.before(now) == true -> OpportunityType.PAST
        date?.after(now) == true -> OpportunityType.FUTURE
        appointmentDate.isNullOrBlank() -> if (startDate.isNullOrBlank()) OpportunityType.FUTURE else OpportunityType.UNSPECIFIED
        else -> OpportunityType.UNSPECIFIED
    }
    return Opportunity(
        opportunityId = opportunityId,
        vin = vin,
        img = img,
        itemName = itemName,
        subTypology = subTypology,
        subTypologyList = subTypologyList?.map { it.toAftersalesService() },
        notes = notes,
        source = source,
        preferredContactChannel = preferredContactChannel,
        accessoryName = accessoryName,
        dealer = dealer,
        address = address,
        salesPersonId = salesPersonId,
        startDate = startDate,
        appointmentDate = appointmentDate,
        closedByLiass = closedByLiass,
        opportunityType = opportunityType,
        colorHex = colorHex,
        modelTypeName = modelTypeName,
        businessLine = businessLine,
        createdDate = createdDate,
        stageName = stageName,
        modelTypeLabel = modelTypeLabel
    )
}

/**
 * A null opportunityId is replaced with a fresh random UUID string. Mapping the same id-less
 * opportunity twice therefore produces two entities with different ids.
 */
fun Opportunity.toOpportunityEntity(): OpportunityEntity {
    return OpportunityEntity(
        opportunityId = opportunityId ?: UUID.randomUUID().toString(),
        vin = vin,
        img = img,
        itemName = itemName,
        subTypology = subTypology,
        subTypologyList = subTypologyList?.map { it.toAftersalesServiceDto() },
        notes = notes,
        source = source,
        accessoryName = accessoryName,
        preferredContactChannel = preferredContactChannel,
        dealer = dealer,
        address = address,
        salesPersonId = salesPersonId,
        startDate = startDate,
        appointmentDate = appointmentDate,
        closedByLiass = closedByLiass,
        opportunityType = opportunityType,
        colorHex = colorHex,
        modelTypeName = modelTypeName,
        businessLine = businessLine,
        createdDate = createdDate,
        stageName = stageName,
        modelTypeLabel = modelTypeLabel
    )
}

/**
 * The derived opportunityType is not sent back because it is recomputed on read. colorHex uses
 * Long.toString, which writes base-10 digits, e.g. 0xFF626262 becomes "4284637794" rather than hex
 * text.
 */
fun Opportunity.toOpportunityDto(): OpportunityDto {
    return OpportunityDto(
        opportunityId = opportunityId,
        vin = vin,
        img = img,
        itemName = itemName,
        subTypology = subTypology,
        subTypologyList = subTypologyList?.map { it.toAftersalesServiceDto() },
        notes = notes,
        source = source,
        preferredContactChannel = preferredContactChannel,
        dealer = dealer,
        address = address,
        salesPersonId = salesPersonId,
        startDate = startDate,
        appointmentDate = appointmentDate,
        accessoryName = accessoryName,
        closedByLiass = closedByLiass,
        colorHex = colorHex?.toString(),
        modelTypeName = modelTypeName,
        businessLine = businessLine,
        createdDate = createdDate,
        stageName = stageName,
        modelTypeLabel = modelTypeLabel
    )
}

fun AftersalesServiceDto.toAftersalesService(): AftersalesService {
    return AftersalesService(
        label = label,
        value = value,
        subValues = subValues?.map { it.toAftersalesServiceSubValues() }
    )
}

/**
 * sorting changes from Double to Int with toInt, which truncates toward zero, e.g. 2.9 gives 2.
 * The reverse mapper returns 2.0, so fractional sorting values do not survive a round trip.
 */
fun AftersalesServiceSubValuesDto.toAftersalesServiceSubValues(): AftersalesServiceSubValues {
    return AftersalesServiceSubValues(
        label = label,
        value = value,
        text = text,
        shortText = shortText,
        sorting = sorting?.toInt()
    )
}

fun AftersalesServiceSubValues.toAftersalesServiceSubValuesDto(): AftersalesServiceSubValuesDto {
    return AftersalesServiceSubValuesDto(
        label = label,
        value = value,
        text = text,
        shortText = shortText,
        sorting = sorting?.toDouble()
    )
}

/**
 * A null label is replaced with a random UUID string, so every entity has a label. The sub-values
 * are stored in their DTO form.
 */
fun AftersalesService.toAftersalesServiceEntity(): AftersalesServiceEntity {
    return AftersalesServiceEntity(
        label = label ?: UUID.randomUUID().toString(),
        value = value,
        subValues = subValues?.map { it.toAftersalesServiceSubValuesDto() }
    )
}

fun AftersalesService.toAftersalesServiceDto(): AftersalesServiceDto {
    return AftersalesServiceDto(
        label = label,
        value = value,
        subValues = subValues?.map { it.toAftersalesServiceSubValuesDto() }
    )
}

/**
 * Reverses toAftersalesServiceEntity. A label generated from a UUID comes back as that UUID
 * string, not as null.
 */
fun AftersalesServiceEntity.toAftersalesService(): AftersalesService {
    return AftersalesService(
        label = label,
        value = value,
        subValues = subValues?.map { it.toAftersalesServiceSubValues() }
    )
}

/**
 * Only the editable fields are copied into the request body. Identifiers, dates other than
 * startDate and display fields are not part of an edit.
 */
fun EditOpportunityRequestBody.toEditOpportunityRequestBodyDto(): EditOpportunityRequestBodyDto {
    return EditOpportunityRequestBodyDto(
        itemName = itemName,
        subTypology = subTypology,
        notes = notes,
        source = source,
        preferredContactChannel = preferredContactChannel,
        salesPersonId = salesPersonId,
        dealer = dealer,
        startDate = startDate
    )
}

/**
 * items is mapped without a null check, so the DTO list itself must be non-null. An empty list
 * gives an empty result.
 */
fun RoadSideAssistanceItemDto.toRoadSideAssistanceItem(): RoadSideAssistanceItem {
    return RoadSideAssistanceItem(
        isoCode = isoCode,
        items = items.map { it.toRoadSideAssistanceSubListItems() }
    )
}

fun RoadSideAssistanceSubListItemsDto.toRoadSideAssistanceSubListItems(): RoadSideAssistanceSubListItems {
    return RoadSideAssistanceSubListItems(
        phone = phone,
        subtitle = subtitle
    )
}
