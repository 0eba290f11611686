/*
 * Holds one composable lambda that renders ExpandedMemoryMap with a default state and an event
 * handler that does nothing.
 */
package com.dorrabex.qualaza.memories.presentation.expanded_memory_map

import androidx.compose.runtime.Composable

object ComposableSingletonsExpandedMemoryMap {

    val lambda: @Composable (() -> Unit) = {
        ExpandedMemoryMap(
            state = ExpandedMemoryMapState(),
            onEvent = { },
        )
    }
}
