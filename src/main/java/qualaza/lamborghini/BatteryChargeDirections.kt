/*
 * Wraps navigation actions as NavDirections. Four private data classes each pair an action id with
 * the arguments that action's destination reads, and the companion factories are the only way to
 * build them, filling defaults for the optional flags. Each arguments getter builds a new Bundle
 * on every read, so renaming a key here breaks the destination's argument lookup. Actions with no
 * arguments use ActionOnlyNavDirections instead of a class of their own.
 */
package qualaza.lamborghini

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The actions from the connected dashboard that the battery charge and notification screens
 * forward to. Callers get instances only through the companion factories.
 */
class BatteryChargeDirections private constructor() {
  private data class ActionDashboardConnectedFragmentToMemoryRecordingGraph(
    val vin: String,
    val showCloseIcon: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_memory_recording_graph

    /**
     * Both values are written on every read, and showCloseIcon is written even when false, so the
     * destination always finds the key.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vin", this.vin)
        result.putBoolean("showCloseIcon", this.showCloseIcon)
        return result
      }
  }

  /**
   * The vin is nullable here, and putString stores a null value under the key, so the key is
   * present but holds null.
   */
  private data class ActionDashboardConnectedFragmentToDrivingExperience(
    val vin: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_driving_experience

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vin", this.vin)
        return result
      }
  }

  /**
   * Uses the keys "carVin" and "memoryId", as the memory save details graph reads them.
   */
  private data class ActionDashboardConnectedFragmentToMemorySaveDetailsGraph(
    val carVin: String,
    val memoryId: Int,
    val needSave: Boolean = false,
    val showCloseIcon: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_memory_save_details_graph

    /**
     * All four keys, including the two flags that default to false, are written on every read. The
     * order of the puts does not affect lookup.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("needSave", this.needSave)
        result.putString("carVin", this.carVin)
        result.putInt("memoryId", this.memoryId)
        result.putBoolean("showCloseIcon", this.showCloseIcon)
        return result
      }
  }

  private data class ActionDashboardConnectedFragmentToMediaGallery(
    val vin: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardConnectedFragment_to_mediaGallery

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vin", this.vin)
        return result
      }
  }

  /**
   * Each factory returns the NavDirections interface, which keeps the data classes private. The
   * defaults here match those of the classes, so omitted flags arrive as false.
   */
  public companion object {
    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon:
        Boolean = false): NavDirections =
        ActionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ActionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
        carVin: String,
        memoryId: Int,
        needSave: Boolean = false,
        showCloseIcon: Boolean = false
        ): NavDirections =
        ActionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId, needSave, showCloseIcon)

    public fun actionDashboardConnectedFragmentToMediaGallery(vin: String?): NavDirections =
        ActionDashboardConnectedFragmentToMediaGallery(vin)

    /**
     * Takes no arguments, so only the action id is carried.
     */
    public fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardNotConnectedFragment_to_mediaGallery)

    /**
     * Like the previous factory, this one carries only its action id, with an empty argument set.
     */
    public fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardNotConnectedFragment_to_mediaGalleryDetailFragment)
  }
}
