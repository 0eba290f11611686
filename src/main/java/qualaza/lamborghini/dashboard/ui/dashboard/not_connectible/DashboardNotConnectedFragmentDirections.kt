/*
 * Exposes the not-connected dashboard's navigation actions as companion calls. Each call forwards
 * its arguments unchanged to NotConnectedDashboardDirections and returns that result as
 * NavDirections. The private constructor leaves the companion as the only way in. Defaults
 * declared here apply only to callers of this class.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.navigation.NavDirections

import qualaza.lamborghini.NotConnectedDashboardDirections
import qualaza.lamborghini.core.domain.entities.transaction.Transaction

class DashboardNotConnectedFragmentDirections private constructor() {
  companion object {
    fun actionDashboardnotConnectedFragmentToNotificationCenterGraph(vin: String?): NavDirections =
    NotConnectedDashboardDirections.actionDashboardnotConnectedFragmentToNotificationCenterGraph(vin)

    fun actionDashboardToMemoriesListGraph(vin: String?): NavDirections = NotConnectedDashboardDirections.actionDashboardToMemoriesListGraph(vin)

    /**
     * With the null default, callers can open the marketplace without passing a transaction.
     */
    fun actionDashboardToNavigationMarketplace(transaction: Transaction? = null): NavDirections =
    NotConnectedDashboardDirections.actionDashboardToNavigationMarketplace(transaction)

    fun actionDashboardNotConnectedFragmentToSettingsFragment(): NavDirections =
    NotConnectedDashboardDirections.actionDashboardNotConnectedFragmentToSettingsFragment()

    fun actionDashboardNotConnectedFragmentToEditLicensePlateFragment(): NavDirections =
    NotConnectedDashboardDirections.actionDashboardNotConnectedFragmentToEditLicensePlateFragment()

    fun actionDashboardNotConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
    NotConnectedDashboardDirections.actionDashboardNotConnectedFragmentToDrivingExperience(vin)

    /**
     * Unlike the other vin-taking actions, vin must be non-null here. showCloseIcon defaults to
     * false.
     */
    fun actionDashboardNotConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean = false): NavDirections =
    NotConnectedDashboardDirections.actionDashboardNotConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * needSave and showCloseIcon both default to false. memoryId is passed through without any
     * check.
     */
    fun actionDashboardNotConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false
    ): NavDirections =
    NotConnectedDashboardDirections.actionDashboardNotConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
