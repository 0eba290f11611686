/*
 * Builds the navigation actions that lead away from the connectivity settings screen. Each
 * companion factory returns a NavDirections object holding an action id. Only the services-list
 * action also carries arguments, packing the services array into a Bundle.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.available_services.ServiceUI

class DashboardSettingsConnectivityFragmentDirections private constructor() {
  companion object {
    fun actionDashboardSettingsConnectivityFragmentToServicesListFragment(services: Array<ServiceUI>): NavDirections = ActionDashboardSettingsConnectivityFragmentToServicesListFragment(services)

    /**
     * Uses a plain action-only direction because this destination takes no arguments.
     */
    fun actionDashboardSettingsConnectivityFragmentToDashboardSettingsPinSettingsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_dashboardSettingsConnectivityFragment_to_dashboardSettingsPinSettingsFragment)
  }

  /**
   * Because this is a data class with an Array property, equals and hashCode compare the array by
   * reference, not by its contents.
   */
  private data class ActionDashboardSettingsConnectivityFragmentToServicesListFragment(
    val services: Array<ServiceUI>
  ) : NavDirections {
    override val actionId: Int = R.id.action_dashboardSettingsConnectivityFragment_to_servicesListFragment

    /**
     * Builds a new Bundle on every read. The array is stored as parcelables under the key
     * "services", which the receiving side must read back with the same key.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("services", this.services)
        return result
      }
  }
}
