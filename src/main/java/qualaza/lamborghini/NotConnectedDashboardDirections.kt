/*
 * Builds the navigation requests that leave the not-connected dashboard: each companion function
 * wraps its arguments in a private data class implementing NavDirections, pairing a fixed action
 * id with a Bundle of arguments for a NavController to navigate with. The private constructor
 * leaves the companion functions as the only entry point, and callers see only the NavDirections
 * type. The two argument-free actions use ActionOnlyNavDirections, which carries no arguments.
 * Every other action builds a new Bundle each time arguments is read, so changes to one returned
 * Bundle do not reach later reads.
 */
package qualaza.lamborghini

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import java.io.Serializable

class NotConnectedDashboardDirections private constructor() {
  /**
   * As a data class, two instances with the same vin compare equal and share a hash code.
   */
  private data class ActionDashboardnotConnectedFragmentToNotificationCenterGraph(
    val vin: String?
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_dashboardnotConnectedFragment_to_notification_center_graph

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null vin is still written, so the key is present with a null value rather than absent.
        result.putString("vin", this.vin)
        return result
      }
  }

  private data class ActionDashboardToMemoriesListGraph(
    val vin: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboard_to_memories_list_graph

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vin", this.vin)
        return result
      }
  }

  private data class ActionDashboardToNavigationMarketplace(
    val transaction: Transaction? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboard_to_navigation_marketplace

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test is on the declared class Transaction, not on the instance, so every call takes
        // the same branch. If Transaction is neither Parcelable nor Serializable, no "transaction"
        // key is written and the Bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(Transaction::class.java)) {
          // A null transaction is stored as a null value under the key.
          result.putParcelable("transaction", this.transaction as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Transaction::class.java)) {
          result.putSerializable("transaction", this.transaction as Serializable?)
        }
        return result
      }
  }

  private data class ActionDashboardNotConnectedFragmentToDrivingExperience(
    val vin: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardNotConnectedFragment_to_driving_experience

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vin", this.vin)
        return result
      }
  }

  private data class ActionDashboardNotConnectedFragmentToMemoryRecordingGraph(
    val vin: String,
    val showCloseIcon: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardNotConnectedFragment_to_memory_recording_graph

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("vin", this.vin)
        result.putBoolean("showCloseIcon", this.showCloseIcon)
        return result
      }
  }

  /**
   * Unlike the other actions, the vin value travels under the key "carVin" here, so the receiving
   * destination must read that key.
   */
  private data class ActionDashboardNotConnectedFragmentToMemorySaveDetailsGraph(
    val carVin: String,
    val memoryId: Int,
    val needSave: Boolean = false,
    val showCloseIcon: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dashboardNotConnectedFragment_to_memory_save_details_graph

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

  public companion object {
    public fun actionDashboardNotConnectedFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardNotConnectedFragment_to_settingsFragment)

    public fun actionDashboardNotConnectedFragmentToEditLicensePlateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardNotConnectedFragment_to_editLicensePlateFragment)

    public fun
        actionDashboardnotConnectedFragmentToNotificationCenterGraph(vin: String?):
        NavDirections = ActionDashboardnotConnectedFragmentToNotificationCenterGraph(vin)

    public fun actionDashboardToMemoriesListGraph(vin: String?): NavDirections =
        ActionDashboardToMemoriesListGraph(vin)

    public fun
        actionDashboardToNavigationMarketplace(transaction: Transaction? = null): NavDirections =
        ActionDashboardToNavigationMarketplace(transaction)

    public fun actionDashboardNotConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        ActionDashboardNotConnectedFragmentToDrivingExperience(vin)

    /**
     * Here vin is non-null, and showCloseIcon defaults to false but is still written, so the
     * receiver always finds both keys.
     */
    public fun
        actionDashboardNotConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon:
        Boolean = false): NavDirections =
        ActionDashboardNotConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

    /**
     * Example: ("X", 7) yields a Bundle with needSave=false, carVin="X", memoryId=7 and
     * showCloseIcon=false.
     */
    public fun
        actionDashboardNotConnectedFragmentToMemorySaveDetailsGraph(
        carVin: String,
        memoryId: Int,
        needSave: Boolean = false,
        showCloseIcon: Boolean = false
        ): NavDirections =
        ActionDashboardNotConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId, needSave, showCloseIcon)
  }
}
