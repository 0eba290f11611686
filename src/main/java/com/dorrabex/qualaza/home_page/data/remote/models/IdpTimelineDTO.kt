package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

/**
 * The order timeline of /unica/idp/dashboard/orders/{orderNumber}/{userId}/timeline and of
 * the dashboard's idpTimeline: its items, in the order the server gives them.
 */
@Serializable
data class IdpTimelineDTO(
    val items: List<IdpTimelineItemDTO> = emptyList()
)
