/*
 * Merges partial changes into a MutableStateFlow of DynamicContentEventsState. Only the arguments
 * a caller passes replace fields, and all other fields keep their current values.
 */
@file:JvmName("DynamicContentEventsStateKt")

package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicEvent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassDetail
import com.dorrabex.qualaza.home_page.domain.models.CrewSection
import com.dorrabex.qualaza.home_page.domain.models.TileSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Updates the state, keeping the current value for every argument left null. */
fun MutableStateFlow<DynamicContentEventsState>.update(
  eventId: String? = null,
  isLoading: Boolean? = null,
  content: DynamicEvent? = null,
  contentLiked: Boolean? = null,
  isShareEnabled: Boolean? = null,
  selectedPass: PassDetail? = null,
  selectedCrewSection: CrewSection? = null,
  selectedTile: TileSection.Tile? = null
) {
  // This resolves to the library's update, not to this function. It reapplies the copy if another
  // writer changes the value at the same time.
  update {
    // Because null means "keep", no field can be set back to null here. For example,
    // update(isLoading = false) on a loading state gives false and leaves content as it was.
    it.copy(
      eventId = eventId ?: it.eventId,
      isLoading = isLoading ?: it.isLoading,
      content = content ?: it.content,
      contentLiked = contentLiked ?: it.contentLiked,
      isShareEnabled = isShareEnabled ?: it.isShareEnabled,
      selectedPass = selectedPass ?: it.selectedPass,
      selectedCrewSection = selectedCrewSection ?: it.selectedCrewSection,
      selectedTile = selectedTile ?: it.selectedTile
    )
  }
}
