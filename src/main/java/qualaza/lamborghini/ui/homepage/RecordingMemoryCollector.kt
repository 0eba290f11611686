/*
 * Mirrors the active recording into the homepage memory list. A non-null recording updates the
 * timer, state and save flag of the entries whose car VIN matches it. Null resets every entry to
 * an idle state.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.entities.memories.recording.RecordingMemory

import kotlinx.coroutines.flow.FlowCollector

class RecordingMemoryCollector(
    private val viewModel: HomepageViewModel
) : FlowCollector<RecordingMemory?> {

    override suspend fun emit(value: RecordingMemory?) {
        viewModel.recordingMemory = value

        if (value != null) {
            // The list is copied before editing, and a null _memoryUI stays null because of the
            // safe calls.
            viewModel._memoryUI.value = viewModel._memoryUI.value?.toMutableList()?.apply {

                // For example, a timeRecording of 3725 gives 1, 2 and 5, formatted as "01:02:05".
                // Hours above 99 print with more digits.
                val hours = value.timeRecording / 3600
                val minutes = (value.timeRecording % 3600) / 60
                val seconds = value.timeRecording % 60
                val recordingTimer = String.format("%02d:%02d:%02d", hours, minutes, seconds)

                // Nothing changes when no entry has this VIN. Every matching entry becomes a copy
                // of the first match.
                find { it.carVin == value.vin }?.let { found ->
                    replaceAll {
                        if (it.carVin == value.vin) {
                            found.copy(
                                formattedTimeRecording = recordingTimer,
                                state = value.state,
                                canBeSaved = value.canBeSaved(),
                            )
                        } else {
                            it
                        }
                    }
                }
            }
        } else {
            // With no recording, every entry gets a zero timer, the UNINITIALIZED state and cannot
            // be saved.
            viewModel.memoryUI.value?.let { memories ->
                viewModel._memoryUI.value = memories.map {
                    it.copy(
                        formattedTimeRecording = "00:00:00",
                        state = MemoryState.UNINITIALIZED,
                        canBeSaved = false,
                    )
                }
            }
        }
    }
}
