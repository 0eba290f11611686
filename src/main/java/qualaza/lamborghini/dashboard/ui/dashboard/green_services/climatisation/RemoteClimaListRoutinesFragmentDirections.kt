/*
 * Builds the NavDirections used from the routine list screen. One action carries an optional
 * ClimaRoutines in a Bundle, and the tutorial action carries nothing. The rest forward unchanged
 * to ClimaDirections. The private constructor leaves the companion object as the only entry point.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.ClimaDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import java.io.Serializable

class RemoteClimaListRoutinesFragmentDirections private constructor() {
  /**
   * The routine defaults to null, which is what the placeholder's no-argument navigation sends.
   */
  private data class ActionRemoteClimaListRoutinesFragmentToRemoteClimaSelectRoutineFragment(
    val ClimaRoutines: GreenServicesViewModel.ClimaRoutines? = null,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_remoteClimaListRoutinesFragment_to_remoteClimaSelectRoutineFragment

    /**
     * Silences the cast warning; each cast below runs only after isAssignableFrom confirms the
     * class implements that type.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Tests the class, not the value, so null is handled too. Parcelable wins if both apply.
        // If neither applies, the Bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(GreenServicesViewModel.ClimaRoutines::class.java)) {
          result.putParcelable("ClimaRoutines", this.ClimaRoutines as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GreenServicesViewModel.ClimaRoutines::class.java)) {
          result.putSerializable("ClimaRoutines", this.ClimaRoutines as Serializable?)
        }
        return result
      }
  }

  companion object {
    public fun actionRemoteClimaListRoutinesFragmentToRemoteClimaSelectRoutineFragment(climaRoutines: GreenServicesViewModel.ClimaRoutines? = null): NavDirections =
        ActionRemoteClimaListRoutinesFragmentToRemoteClimaSelectRoutineFragment(climaRoutines)

    public fun actionRemoteClimaListRoutinesFragmentToRemoteClimaTutorialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_remoteClimaListRoutinesFragment_to_remoteClimaTutorialFragment)

    /**
     * This and the following functions pass their arguments straight through to ClimaDirections.
     */
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ClimaDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMediaGallery(vin: String?): NavDirections =
        ClimaDirections.actionDashboardConnectedFragmentToMediaGallery(vin)

    /**
     * Defaults given here are always passed explicitly, so ClimaDirections' own defaults never
     * apply on these paths.
     */
    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        ClimaDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
            showCloseIcon)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
        memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false):
        NavDirections =
        ClimaDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId,
            needSave, showCloseIcon)

    public fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
        ClimaDirections.actionDashboardNotConnectedFragmentToMediaGallery()

    public fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
        ClimaDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()
  }
}
