/*
 * Builds the navigation actions that leave the scheduled-charging screen. Only the move to the
 * routine-selection screen is defined here. It packs an optional Routines value into a Bundle
 * under the key "Routines", and it picks putParcelable or putSerializable by checking which
 * interface the Routines class implements. Every other factory passes its arguments unchanged to
 * BatteryChargeDirections. The constructor is private, so callers go through the companion
 * functions.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.routines

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import qualaza.lamborghini.BatteryChargeDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel

import java.io.Serializable

class ScheduledChargingFragmentDirections private constructor() {
  private data class ActionScheduledChargingToSelectRoutineFragment(
    val Routines: GreenServicesViewModel.Routines? = null
  ) : NavDirections {
    /**
     * The action id must match the navigation graph, and the key "Routines" must match the key
     * that SelectRoutineFragmentArgs reads.
     */
    override val actionId: Int = R.id.action_scheduledCharging_to_selectRoutineFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check is made on the class, not on the value, so a null Routines is still stored
        // under the key as a null entry. If Routines implements neither interface, the bundle
        // stays empty and the receiving side sees no key.
        if (Parcelable::class.java.isAssignableFrom(GreenServicesViewModel.Routines::class.java)) {
          result.putParcelable("Routines", this.Routines as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GreenServicesViewModel.Routines::class.java)) {
          result.putSerializable("Routines", this.Routines as Serializable?)
        }
        return result
      }
  }

  companion object {
    /**
     * With no argument, the routine-selection screen receives a null Routines.
     */
    fun actionScheduledChargingToSelectRoutineFragment(routines:
        GreenServicesViewModel.Routines? = null): NavDirections =
        ActionScheduledChargingToSelectRoutineFragment(routines)

    /**
     * The vin stays nullable here, while the memory-graph actions below require a non-null vin.
     */
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
        NavDirections = BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(
        vin
    )

    fun actionDashboardConnectedFragmentToMediaGallery(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMediaGallery(vin)

    fun
        actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false
    ): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
        carVin, memoryId,
        needSave, showCloseIcon)

    fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGallery()

    fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()
  }
}
