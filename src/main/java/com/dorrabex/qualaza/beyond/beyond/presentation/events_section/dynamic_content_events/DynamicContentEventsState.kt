/*
 * Holds the screen state for one dynamic event: loading flag, fetched content, like and share
 * flags, and the current pass, crew and tile selections. The derived values read only from
 * content, and toPassDetailState hands them to the pass detail screen.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicEvent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassDetail
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.PassDetailState
import com.dorrabex.qualaza.home_page.domain.models.CrewSection
import com.dorrabex.qualaza.home_page.domain.models.TileSection

data class DynamicContentEventsState(
    val eventId: String? = null,
    val isLoading: Boolean = true,
    val content: DynamicEvent? = null,
    val contentLiked: Boolean? = null,
    val isShareEnabled: Boolean = false,
    val selectedPass: PassDetail? = null,
    val selectedCrewSection: CrewSection? = null,
    val selectedTile: TileSection.Tile? = null
) {
    /**
     * Rebuilt on every read: the main pass comes first, then the companion passes, and null parts
     * are skipped. For example, one main pass and two companions give three entries, and no
     * content gives an empty list.
     */
    val passList: List<PassDetail>
        get() {
            return buildList {
                content?.passDetail?.let {
                    add(it)
                }
                content?.companionPassDetails?.let {
                    addAll(it)
                }
            }
        }
    /**
     * This is false when content is null, and otherwise true only when both of its agenda flags
     * are set.
     */
    val hasAgenda: Boolean
        get() = content?.hasAgenda == true && content.showUnicaAgenda

    /**
     * The event's category is passed on as the description.
     */
    fun toPassDetailState() = PassDetailState(
        eventId,
        title = content?.title,
        image = content?.image,
        description = content?.category,
        city = content?.city,
        country = content?.country,
        startDate = content?.startDate,
        finishDate = content?.finishDate,
        passList = passList,
        selectedPass = selectedPass
    )
}
