/*
 * Builds the NavDirections objects used to leave the charge-locations screen. Each of the two
 * private data classes pairs an action id with a Bundle that is rebuilt on every read of
 * arguments, holding the ModelChargeLocations under the key "ChargeSettingsLocations". The value
 * is stored as Parcelable when the model class implements Parcelable, and otherwise as
 * Serializable. The outer constructor is private, so the companion factories are the only way to
 * get these objects, and the dashboard actions there are passed straight through to
 * BatteryChargeDirections.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import qualaza.lamborghini.BatteryChargeDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ModelChargeLocations

import java.io.Serializable

class ChargeLocationsFragmentDirections private constructor() {
  private data class ActionChargeLocationsFragmentToDetailsChargeSettingsFragment(
    public val ChargeSettingsLocations: ModelChargeLocations
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_chargeLocationsFragment_to_detailsChargeSettingsFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The test is on the class, not the instance, so every call takes the same branch;
        // Parcelable wins when both interfaces are present.
        if (Parcelable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
          result.putParcelable("ChargeSettingsLocations", this.ChargeSettingsLocations as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ModelChargeLocations::class.java)) {
          result.putSerializable("ChargeSettingsLocations", this.ChargeSettingsLocations as
              Serializable)
        } else {
          // Thrown only when arguments is read, not when the directions object is created, so a
          // model type that is neither Parcelable nor Serializable fails at navigation time.
          throw UnsupportedOperationException(ModelChargeLocations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Defaults to null; ChargeLocationsFragment uses the no-argument form, so the bundle holds the
   * key with a null value.
   */
  private data class ActionChargeLocationsFragmentToChooseLocationChargeFragment(
    public val ChargeSettingsLocations: ModelChargeLocations? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_chargeLocationsFragment_to_chooseLocationChargeFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // This branch has no else, unlike the details action: if the model type is neither
        // Parcelable nor Serializable, the bundle comes back empty rather than throwing.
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

  /**
   * Factories that callers use through ChargeLocationsFragmentDirections, so this screen and the
   * shared BatteryChargeDirections actions are reached through one name.
   */
  public companion object {
    /**
     * Forwards all four arguments, including the false defaults for needSave and showCloseIcon,
     * unchanged to BatteryChargeDirections.
     */
    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false
    ): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)

    public fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()

    public fun actionDashboardConnectedFragmentToMediaGallery(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMediaGallery(vin)

    public fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
        BatteryChargeDirections.actionDashboardNotConnectedFragmentToMediaGallery()

    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * The model is required here, and the details action's arguments getter always puts it in the
     * bundle or throws.
     */
    public fun actionChargeLocationsFragmentToDetailsChargeSettingsFragment(ChargeSettingsLocations:
        ModelChargeLocations): NavDirections =
        ActionChargeLocationsFragmentToDetailsChargeSettingsFragment(ChargeSettingsLocations)

    public fun actionChargeLocationsFragmentToChooseLocationChargeFragment(ChargeSettingsLocations: ModelChargeLocations? = null): NavDirections =
        ActionChargeLocationsFragmentToChooseLocationChargeFragment(ChargeSettingsLocations)
  }
}
