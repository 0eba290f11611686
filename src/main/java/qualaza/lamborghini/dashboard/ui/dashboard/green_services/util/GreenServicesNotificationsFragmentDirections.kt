/*
 * Builds the NavDirections for leaving the notifications screen. One action goes to battery charge
 * with an optional TimerBatteryModel, and one goes to climate with no arguments. Three more
 * actions hand their parameters unchanged to ConnectedDashboardDirections. The constructor is
 * private, so callers obtain directions only through the companion functions.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.util

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.ConnectedDashboardDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryModel

import java.io.Serializable

public class GreenServicesNotificationsFragmentDirections private constructor() {
  /**
   * As a data class, two instances are equal when their timerBatteryModel values are equal.
   */
  private data class ActionGreenServicesNotificationsFragmentToBatteryCharge(
    public val timerBatteryModel: TimerBatteryModel? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_greenServicesNotificationsFragment_to_batteryCharge

    /**
     * A new Bundle is built on each read, so changes to a returned Bundle do not carry over.
     */
    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Chooses the storage type by checking TimerBatteryModel's class at runtime. If it is
        // neither Parcelable nor Serializable, the Bundle stays empty and the model is not passed.
        // A null model is stored as a null value under the key.
        if (Parcelable::class.java.isAssignableFrom(TimerBatteryModel::class.java)) {
          result.putParcelable("timerBatteryModel", this.timerBatteryModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TimerBatteryModel::class.java)) {
          result.putSerializable("timerBatteryModel", this.timerBatteryModel as Serializable?)
        }
        return result
      }
  }

  public companion object {
    public fun actionGreenServicesNotificationsFragmentToBatteryCharge(timerBatteryModel:
        TimerBatteryModel? = null): NavDirections =
        ActionGreenServicesNotificationsFragmentToBatteryCharge(timerBatteryModel)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
     */
    public fun actionGreenServicesNotificationsFragmentToClima(): NavDirections =
        ActionOnlyNavDirections(R.id.action_greenServicesNotificationsFragment_to_clima)

    /**
     * Delegating lets this screen trigger dashboard-level actions through the same directions
     * object.
     */
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon:
        Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * needSave and showCloseIcon default to false when omitted.
     */
    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId:
        Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        ConnectedDashboardDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
