package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toDomainSection
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.data.mappers.toDomainSection
import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import kotlinx.serialization.Serializable

/**
 * Fields without a default (id, title, image, city, country) must be present in the JSON, or
 * decoding fails. The three pass and agenda flags default to false instead of null.
 */
@Serializable
data class DynamicEventDTO(
    val visibleInHomePage: Boolean? = null,
    val squadraCorse: Boolean? = null,
    val state: String? = null,
    val author: String? = null,
    val publishedDate: String? = null,
    val unpublishDate: String? = null,
    val id: String,
    val region: String? = null,
    val lastModifiedDate: String? = null,
    val isFavourite: Boolean? = null,
    val isLiked: Boolean? = null,
    val title: String,
    val image: String,
    val city: String,
    val country: String,
    val flag: String? = null,
    val startDate: String? = null,
    val finishDate: String? = null,
    val topic: String? = null,
    val linkedSquadraCorseEvent: String? = null,
    val squadraCorseRole: List<String>? = null,
    val category: String? = null,
    val checkinDate: String? = null,
    val canRedeemPass: Boolean = false,
    val showUnicaAgenda: Boolean = false,
    val showUnicaPass: Boolean = false,
    val relatedNewsIds: List<String>? = null,
    val hasAgenda: Boolean? = null,
    val hasThronContent: Boolean? = null,
    val passDetail: PassDetailDTO? = null,
    val companionPassDetails: List<PassDetailDTO>? = null,
    val selectedTrack: String? = null,
    val sections: List<SectionDTO>? = null,
    val eventSections: List<EventSectionDTO>? = null
)


fun DynamicEventDTO.toDynamicEvent(): DynamicEvent {
    /**
     * Arguments are positional, so their order must match the DynamicEvent constructor exactly,
     * and a field added to either class needs the same slot in both. The ?.let calls leave a null
     * date as null without calling the parser.
     */
    return DynamicEvent(
        this.visibleInHomePage,
        this.squadraCorse,
        this.state?.ToDynamicEventState(),
        this.author,
        this.publishedDate?.let { DateUtils.parseFromIsoToDate(it) },
        this.unpublishDate?.let { DateUtils.parseFromIsoToDate(it) },
        this.id,
        this.region?.ToDynamicEventRegion(),
        this.lastModifiedDate?.let { DateUtils.parseFromIsoToDate(it) },
        this.isFavourite,
        this.isLiked,
        this.title,
        this.image,
        this.city,
        this.country,
        this.flag,
        this.startDate?.let { DateUtils.parseFromIsoToDate(it) },
        this.finishDate?.let { DateUtils.parseFromIsoToDate(it) },
        this.topic,
        this.linkedSquadraCorseEvent,
        this.squadraCorseRole,
        this.category,
        this.checkinDate?.let { DateUtils.parseFromIsoToDate(it) },
        this.canRedeemPass,
        this.showUnicaAgenda,
        this.showUnicaPass,
        this.relatedNewsIds,
        this.hasAgenda,
        this.hasThronContent,
        this.passDetail?.toPassDetail(),
        this.companionPassDetails?.map { it.toPassDetail() },
        this.selectedTrack,
        this.sections?.map { it.toDomainSection() },
        this.eventSections?.map { it.toDomainSection() })
}

fun PassDetailDTO.toPassDetail(): PassDetail {
    // Also positional, so field order must match the PassDetail constructor.
    return PassDetail(
        this.logo,
        this.sponsorList,
        this.backgroundImage,
        this.backgroundVideo,
        this.qrCode,
        this.companionNumber,
        this.firstName,
        this.lastName,
        this.bookingEventId,
        this.packageType,
    )
}

fun String.ToDynamicEventRegion(): DynamicEventsRegion? {
    // Matching is exact and case-sensitive, so "Europe" or "north-america" falls through to else.
    return when (this) {
        "europe" -> DynamicEventsRegion.europe
        "asia" -> DynamicEventsRegion.asia
        "north_america" -> DynamicEventsRegion.north_america
        "south_america" -> DynamicEventsRegion.south_america
        "australia" -> DynamicEventsRegion.australia
        "africa" -> DynamicEventsRegion.africa
        else -> {
            // An unrecognised region becomes null, the same as a missing one, so callers cannot
            // tell the two apart.
            null
        }
    }
}

fun String.ToDynamicEventState(): DynamicEventState? {
    // State keys are camelCase ("inReview"), unlike the snake_case region keys, and must match
    // exactly.
    return when (this) {
        "draft" -> DynamicEventState.draft
        "published" -> DynamicEventState.published
        "rejected" -> DynamicEventState.rejected
        "inReview" -> DynamicEventState.inReview
        "scheduledForPublishing" -> DynamicEventState.scheduledForPublishing
        "unpublished" -> DynamicEventState.unpublished
        else -> {
            // An unknown state maps to null rather than failing, so a new server value quietly
            // shows up as no state.
            null
        }
    }
}
