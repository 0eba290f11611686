/*
 * Builds the navigation action from the car-picking screen to the memory recording graph, carrying
 * the chosen VIN. The companion function is the only way to get it, because both classes have
 * private constructors.
 */
package qualaza.lamborghini.features.driving_experience.fragments

import android.os.Bundle

import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class DrivingExperienceChooseCarFragmentDirections private constructor() {
  private data class ActionDrivingExperienceChooseCarFragmentToMemoryRecordingGraph(
    public val vin: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_drivingExperienceChooseCarFragment_to_memory_recording_graph
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The bundle is rebuilt each time the arguments are read, and it always carries the key
        // "vin".
        result.putString("vin", this.vin)
        return result
      }
  }

  public companion object {
    public fun actionDrivingExperienceChooseCarFragmentToMemoryRecordingGraph(vin: String):
        NavDirections = ActionDrivingExperienceChooseCarFragmentToMemoryRecordingGraph(vin)
  }
}
