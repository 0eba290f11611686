/*
 * Builds the navigation action from the recording screen to the memory save-details graph. The
 * companion factory wraps carVin, memoryId and needSave (false by default) in a private
 * NavDirections. Its arguments getter packs the three values into a new Bundle on every read,
 * keyed by their property names, next to the fixed action id.
 */
package qualaza.lamborghini.features.memories.recording

import android.os.Bundle

import androidx.navigation.NavDirections

import qualaza.lamborghini.R

public class MemoryRecordingFragmentDirections private constructor() {
  private data class ActionMemoryRecordingFragmentToMemorySaveDetailsGraph(
    val carVin: String,
    val memoryId: Int,
    val needSave: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_memoryRecordingFragment_to_memory_save_details_graph

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("needSave", this.needSave)
        result.putString("carVin", this.carVin)
        result.putInt("memoryId", this.memoryId)
        return result
      }
  }

  companion object {
    public fun actionMemoryRecordingFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false
    ): NavDirections =
        ActionMemoryRecordingFragmentToMemorySaveDetailsGraph(carVin, memoryId, needSave)
  }
}
