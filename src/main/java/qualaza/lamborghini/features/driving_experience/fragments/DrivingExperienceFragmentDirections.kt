/*
 * Builds the navigation action from the driving experience screen to its memories list, passing
 * along a VIN that may be null.
 */
package qualaza.lamborghini.features.driving_experience.fragments

import android.os.Bundle

import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class DrivingExperienceFragmentDirections private constructor() {
  private data class ActionDrivingExperienceFragmentToDrivingExperienceMemoriesFragment(
    public val vin: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_drivingExperienceFragment_to_drivingExperienceMemoriesFragment
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null VIN is still written, so the destination finds the key present with a null value.
        result.putString("vin", this.vin)
        return result
      }
  }

  public companion object {
    public fun actionDrivingExperienceFragmentToDrivingExperienceMemoriesFragment(vin: String?):
        NavDirections = ActionDrivingExperienceFragmentToDrivingExperienceMemoriesFragment(vin)
  }
}
