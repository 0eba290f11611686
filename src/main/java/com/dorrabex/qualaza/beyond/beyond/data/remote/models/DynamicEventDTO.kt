package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import kotlinx.serialization.Serializable

/**
 * Decoding fails when id, title, image, city or country is missing, since they have no default.
 * Any other absent field takes its default: the three pass and agenda flags become false, and the
 * rest become null, the same as an explicit null.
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
