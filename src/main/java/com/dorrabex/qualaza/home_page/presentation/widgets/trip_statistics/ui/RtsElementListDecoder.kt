/*
 * Decodes a JSON array of RTS element DTOs and maps it to domain RTSElement objects, returning
 * null instead of throwing when the text is blank or cannot be decoded.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.ui

import com.dorrabex.qualaza.home_page.rts.data.mapper.toRTSElementList
import com.dorrabex.qualaza.home_page.rts.data.models.RTSElementDto
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import kotlinx.serialization.json.Json

suspend fun decodeRtsElementList(rtsElementListJson: String): List<RTSElement>? {
  if (rtsElementListJson.isBlank()) return null

  return try {
    Json.decodeFromString<List<RTSElementDto>>(rtsElementListJson)
      .toRTSElementList()
  } catch (e: Exception) {
    // Exceptions thrown while mapping are caught here too.
    null
  }
}
