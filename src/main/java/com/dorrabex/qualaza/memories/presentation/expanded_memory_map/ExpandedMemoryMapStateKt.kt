/*
 * Replaces only the data field of the current state through an atomic flow update; calling it with
 * no argument clears the data.
 */
@file:JvmName("ExpandedMemoryMapStateKt")

package com.dorrabex.qualaza.memories.presentation.expanded_memory_map

import com.dorrabex.qualaza.memories.presentation.models.ExpandedMapData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<ExpandedMemoryMapState>.update(data:ExpandedMapData? = null) {
    update {
        it.copy(data = data)
    }
}
