/*
 * Immutable per-car row model for the memories widget, identified by its vin.
 */
package qualaza.lamborghini.widgets.memories

import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.widgets.common.HomePageModelUI
import java.time.LocalDateTime

/**
 * carVin doubles as the list id passed to HomePageModelUI.
 */
data class HomePageMemoriesUI(
    val carVin: String,
    val formattedTimeRecording: String,
    val state: MemoryState = MemoryState.UNINITIALIZED,
    val canBeSaved : Boolean,
    val creationDate: LocalDateTime?
) : HomePageModelUI(id = carVin)
