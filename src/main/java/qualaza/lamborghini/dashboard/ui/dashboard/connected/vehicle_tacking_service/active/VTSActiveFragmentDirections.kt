/*
 * Builds the navigation actions available from the VTS active screen. Actions without arguments
 * use ActionOnlyNavDirections. The activation action is a private data class that packs title,
 * subtitle, resultName and maxDuration into a new Bundle on each read of arguments. The memory and
 * driving-experience actions are forwarded to VtsActiveDirections, keeping their default flags of
 * false.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R
import qualaza.lamborghini.VtsActiveDirections

class VTSActiveFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same four values compare equal.
   */
  private data class ActionVTSActiveFragmentToVTSSpecialModeEnableFragment(
      val title: String,
      val subtitle: String,
      val resultName: String,
      val maxDuration: Int
  ) : NavDirections {
      override val actionId: Int = R.id.action_VTSActiveFragment_to_VTSSpecialModeEnableFragment

      /**
       * resultName is the saved-state key the target answers on; VTSActiveFragment passes
       * transportRes, garageRes or forceDisarmRes here.
       */
      override val arguments: Bundle
          get() {
              val result = Bundle()
              result.putString("title", this.title)
              result.putString("subtitle", this.subtitle)
              result.putString("resultName", this.resultName)
              result.putInt("maxDuration", this.maxDuration)
              return result
          }
  }

  companion object {
    fun actionVTSActiveFragmentToVTSDownloadCertificate(): NavDirections =
        ActionOnlyNavDirections(R.id.action_VTSActiveFragment_to_VTSDownloadCertificate)

    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean
        = false): NavDirections = VtsActiveDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        VtsActiveDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId,
        needSave, showCloseIcon)

    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        VtsActiveDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionVTSActiveFragmentToVTSActiveSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_VTSActiveFragment_to_VTSActiveSettings)

    fun actionVTSActiveFragmentToVTSSpecialModeEnableFragment(title: String, subtitle: String,
        resultName: String, maxDuration: Int): NavDirections =
        ActionVTSActiveFragmentToVTSSpecialModeEnableFragment(title, subtitle, resultName, maxDuration)
  }
}
