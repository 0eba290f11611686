/*
 * Builds the NavDirections objects that move a navigation controller away from the memories
 * screen. Each companion factory wraps its arguments in a private data class that pairs a fixed
 * action id with a Bundle. The Bundle keys "vin", "carVin", "memoryId" and "needSave" must match
 * the argument names the target destinations read. The choose-car action carries no arguments.
 */
package qualaza.lamborghini.features.driving_experience.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

/**
 * The private constructor leaves the companion object as the only entry point.
 */
public class DrivingExperienceMemoriesFragmentDirections private constructor() {
  private data class ActionDrivingExperienceMemoriesFragmentToMemoryRecordingGraph(
    public val vin: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_drivingExperienceMemoriesFragment_to_memory_recording_graph

    /**
     * A new Bundle is built on every read, so changes made to one returned Bundle never reach
     * later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vin", this.vin)
        return result
      }
  }

  private data class ActionDrivingExperienceMemoriesFragmentToMemorySaveDetailsGraph(
    public val carVin: String,
    public val memoryId: Int,
    public val needSave: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_drivingExperienceMemoriesFragment_to_memory_save_details_graph

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // needSave is always written, so the destination gets false when the caller omits it.
        result.putBoolean("needSave", this.needSave)
        result.putString("carVin", this.carVin)
        result.putInt("memoryId", this.memoryId)
        return result
      }
  }

  private data class ActionDrivingExperienceMemoriesFragmentSelf(
    public val vin: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_drivingExperienceMemoriesFragment_self

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // vin may be null; putString stores the null, so the screen can reopen itself without a
        // vehicle.
        result.putString("vin", this.vin)
        return result
      }
  }

  public companion object {
    public fun actionDrivingExperienceMemoriesFragmentToMemoryRecordingGraph(vin: String):
        NavDirections = ActionDrivingExperienceMemoriesFragmentToMemoryRecordingGraph(vin)

    public fun actionDrivingExperienceMemoriesFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false
    ): NavDirections = ActionDrivingExperienceMemoriesFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave)

    public fun actionDrivingExperienceMemoriesFragmentSelf(vin: String?): NavDirections =
        ActionDrivingExperienceMemoriesFragmentSelf(vin)

    /**
     * ActionOnlyNavDirections supplies an empty argument Bundle.
     */
    public fun actionDrivingExperienceMemoriesFragmentToDrivingExperienceChooseCarFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_drivingExperienceMemoriesFragment_to_drivingExperienceChooseCarFragment)
  }
}
