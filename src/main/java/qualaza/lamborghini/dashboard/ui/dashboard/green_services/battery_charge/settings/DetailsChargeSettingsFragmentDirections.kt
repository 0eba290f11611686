/*
 * Builds navigation directions leading out of the charge settings details screen. Two private
 * NavDirections classes carry an optional ModelChargeLocations under the key
 * "ChargeSettingsLocations" to the set-settings or choose-location destination, and only the
 * companion functions create them. The other companion functions forward their arguments unchanged
 * to BatteryChargeDirections. A caller hands the returned NavDirections to navigation, which reads
 * actionId and arguments.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualaza.lamborghini.BatteryChargeDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ModelChargeLocations
import java.io.Serializable

class DetailsChargeSettingsFragmentDirections private constructor() {
  private data class ActionDetailsChargeSettingsFragmentToSetSettingsChargeFragment(
    val ChargeSettingsLocations: ModelChargeLocations? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_detailsChargeSettingsFragment_to_setSettingsChargeFragment

    /**
     * The cast to Parcelable or Serializable would otherwise draw a warning. The runtime type
     * check below decides which cast actually runs.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // Each read of arguments builds a new Bundle from the stored value.
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. If it implements neither, the Bundle is returned without the key. A null
        // ChargeSettingsLocations still casts and is stored as null under the key.
        if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
          result.putParcelable("ChargeSettingsLocations", this.ChargeSettingsLocations as
              Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
          result.putSerializable("ChargeSettingsLocations", this.ChargeSettingsLocations as
              Serializable?)
        }
        return result
      }
  }

  private data class ActionDetailsChargeSettingsFragmentToChooseLocationChargeFragment(
    val ChargeSettingsLocations: ModelChargeLocations? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_detailsChargeSettingsFragment_to_chooseLocationChargeFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Uses the same key and the same Parcelable-then-Serializable order as the set-settings
        // action.
        if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
          result.putParcelable("ChargeSettingsLocations", this.ChargeSettingsLocations as
              Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
          result.putSerializable("ChargeSettingsLocations", this.ChargeSettingsLocations as
              Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionDetailsChargeSettingsFragmentToSetSettingsChargeFragment(ChargeSettingsLocations:
        ModelChargeLocations? = null): NavDirections =
        ActionDetailsChargeSettingsFragmentToSetSettingsChargeFragment(ChargeSettingsLocations)

    fun actionDetailsChargeSettingsFragmentToChooseLocationChargeFragment(ChargeSettingsLocations:
        ModelChargeLocations? = null): NavDirections =
        ActionDetailsChargeSettingsFragmentToChooseLocationChargeFragment(ChargeSettingsLocations)

    /**
     * The vin may be null here and is passed through as given.
     */
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionDashboardConnectedFragmentToMediaGallery(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMediaGallery(vin)

    /**
     * The return type comes from BatteryChargeDirections, and showCloseIcon defaults to false.
     */
    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon:
        Boolean = false) =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * needSave and showCloseIcon both default to false unless the caller sets them.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false) =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)

    fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGallery()

    fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()
  }
}
