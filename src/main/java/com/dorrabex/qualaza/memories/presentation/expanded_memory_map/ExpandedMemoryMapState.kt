/*
 * Holds the screen's map data, which stays null until it is parsed.
 */
package com.dorrabex.qualaza.memories.presentation.expanded_memory_map

import com.dorrabex.qualaza.memories.presentation.models.ExpandedMapData

data class ExpandedMemoryMapState(
    val data: ExpandedMapData? = null
)
