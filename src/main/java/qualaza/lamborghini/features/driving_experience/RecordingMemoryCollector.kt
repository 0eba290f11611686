/*
 * Maps the current recording memory to _isRecording. Only a non-null memory in the PAUSED or
 * RECORDING state gives true, so a paused recording still counts as recording; null or any other
 * state gives false.
 */
package qualaza.lamborghini.features.driving_experience

import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.entities.memories.recording.RecordingMemory
import kotlinx.coroutines.flow.FlowCollector

class RecordingMemoryCollector(private val viewModel: DrivingExperienceViewModel) :
    FlowCollector<RecordingMemory?> {
    override suspend fun emit(value: RecordingMemory?) {
        viewModel._isRecording.value =
            value != null && ((value.state == MemoryState.PAUSED) || (value.state == MemoryState.RECORDING))
    }
}
