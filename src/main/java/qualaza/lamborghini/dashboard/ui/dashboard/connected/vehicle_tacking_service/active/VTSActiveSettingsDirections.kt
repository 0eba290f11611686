/*
 * Builds NavDirections values that pair an action id with an argument Bundle for destinations
 * reachable from the settings screen. Private data classes hold typed arguments and pack them into
 * a fresh Bundle under string keys each time arguments is read. Because these classes are private,
 * the companion factories are the only way to create them. The keys must match the argument names
 * that the receiving destinations read back. The last three factories pass straight through to
 * VtsActiveDirections.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.VtsActiveDirections
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.setup.VTSConfiguration
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its companion is used.
 */
class VTSActiveSettingsDirections private constructor() {
  private data class ActionVTSActiveSettingsToVTSTerms2(
    val isPrivacy: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_VTSActiveSettings_to_VTSTerms2

    /**
     * A new Bundle is built on every read, so changing one returned Bundle does not affect later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The "isPrivacy" key must match the argument name declared for the destination.
        result.putBoolean("isPrivacy", this.isPrivacy)
        return result
      }
  }

  private data class ActionVTSActiveSettingsToVtsActivation(
    val vin: String?,
    val carModel: String?,
    val carRegistrationLocation: String?,
    val vtsConfiguration: VTSConfiguration?,
    val carModelName: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_VTSActiveSettings_to_vtsActivation

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // putString accepts null, so absent values such as vin are stored as null entries.
        result.putString("vin", this.vin)
        result.putString("carModel", this.carModel)
        result.putString("carRegistrationLocation", this.carRegistrationLocation)
        // The branch depends on the VTSConfiguration class, not on the value, so a null
        // configuration is stored as null either way; Parcelable is checked before Serializable.
        if (Parcelable::class.java.isAssignableFrom(VTSConfiguration::class.java)) {
          result.putParcelable("vtsConfiguration", this.vtsConfiguration as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(VTSConfiguration::class.java)) {
          result.putSerializable("vtsConfiguration", this.vtsConfiguration as Serializable?)
        } else {
          // Thrown on every read of arguments if the type supports neither interface.
          throw UnsupportedOperationException(VTSConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("carModelName", this.carModelName)
        return result
      }
  }

  companion object {
    /**
     * The default of false opens terms rather than privacy.
     */
    fun actionVTSActiveSettingsToVTSTerms2(isPrivacy: Boolean = false): NavDirections =
        ActionVTSActiveSettingsToVTSTerms2(isPrivacy)

    fun actionVTSActiveSettingsToVtsActivation(
      vin: String?,
      carModel: String?,
      carRegistrationLocation: String?,
      vtsConfiguration: VTSConfiguration?,
      carModelName: String?
    ): NavDirections = ActionVTSActiveSettingsToVtsActivation(vin, carModel,
        carRegistrationLocation, vtsConfiguration, carModelName)

    /**
     * ActionOnlyNavDirections carries the action id with an empty argument Bundle.
     */
    fun actionVTSActiveSettingsToVTSDeleteContractFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_VTSActiveSettings_to_VTSDeleteContractFragment)

    /**
     * These graph-level actions are re-exposed here so callers holding this class can reach them;
     * all arguments pass through unchanged.
     */
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        VtsActiveDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean
          = false): NavDirections =
        VtsActiveDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false
    ): NavDirections =
        VtsActiveDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
