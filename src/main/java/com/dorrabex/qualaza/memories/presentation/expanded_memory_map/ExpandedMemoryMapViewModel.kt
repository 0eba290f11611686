/*
 * Reads the expMapData navigation argument once at construction, URL-decodes it, parses it as JSON
 * into ExpandedMapData and publishes it as the screen state.
 */
package com.dorrabex.qualaza.memories.presentation.expanded_memory_map

import android.net.Uri

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.dorrabex.qualaza.memories.presentation.models.ExpandedMapData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json

class ExpandedMemoryMapViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    var expandedMemoryMapState = MutableStateFlow(ExpandedMemoryMapState())
        private set

    init {
        val encodedJson = Uri.decode(savedStateHandle.get<String>("expMapData"))
        // Malformed JSON makes decodeFromString throw, so the view model cannot be created.
        val mapData = Json.decodeFromString<ExpandedMapData>(encodedJson)
        expandedMemoryMapState.update(mapData)
    }

}
