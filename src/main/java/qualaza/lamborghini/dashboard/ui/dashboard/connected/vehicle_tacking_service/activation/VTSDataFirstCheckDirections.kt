/*
 * Creates the navigation requests that leave the VTSDataFirstCheck destination. Companion
 * factories wrap their parameters in private data classes, and each class copies its fields into a
 * fresh Bundle under fixed string keys whenever `arguments` is read. The destination reading the
 * Bundle must use the same key names. The last three factories hand off to
 * VtsActivationDirections, so those actions can also be reached from this destination.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import qualaza.lamborghini.R
import qualaza.lamborghini.VtsActivationDirections
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.state.State

import java.io.Serializable

/**
 * The constructor is private, so the class is never instantiated and callers use only the
 * companion factories.
 */
class VTSDataFirstCheckDirections private constructor() {
  private data class ActionVTSDataFirstCheckToVTSCarInfo(
    public val needNavBack: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_VTSDataFirstCheck_to_VTSCarInfo

    /**
     * A new Bundle is built on every read. For example, needNavBack = true yields a Bundle holding
     * "needNavBack" → true.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("needNavBack", this.needNavBack)
        return result
      }
  }

  private data class ActionVTSDataFirstCheckToVTSModifyPersonalData(
    public val street: String?,
    public val city: String?,
    public val postalCode: String?,
    public val phoneNumber: String?,
    public val phonePrefix: String?,
    public val country: Country?,
    public val state: State?,
    public val languageIsoCode: String?,
    public val startingFragment: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_VTSDataFirstCheck_to_VTSModifyPersonalData

    /**
     * The casts below cannot be checked at compile time, so the isAssignableFrom tests guard them
     * at runtime instead.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // startingFragment is always stored, with "" as its default. The nullable strings are
        // stored even when null, so their keys still appear in the Bundle.
        result.putString("startingFragment", this.startingFragment)
        result.putString("street", this.street)
        result.putString("city", this.city)
        result.putString("postalCode", this.postalCode)
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("phonePrefix", this.phonePrefix)
        // The test looks at the Country class rather than the instance, so a null country takes
        // the same branch and is stored as null. If Country implements neither interface, every
        // read of `arguments` throws, even when country is null.
        if (Parcelable::class.java.isAssignableFrom(Country::class.java)) {
          result.putParcelable("country", this.country as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Country::class.java)) {
          result.putSerializable("country", this.country as Serializable?)
        } else {
          throw UnsupportedOperationException("${Country::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // State follows the same rule as Country, with its own key "state".
        if (Parcelable::class.java.isAssignableFrom(State::class.java)) {
          result.putParcelable("state", this.state as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(State::class.java)) {
          result.putSerializable("state", this.state as Serializable?)
        } else {
          throw UnsupportedOperationException("${State::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("languageIsoCode", this.languageIsoCode)
        return result
      }
  }

  public companion object {
    public fun actionVTSDataFirstCheckToVTSCarInfo(needNavBack: Boolean = false): NavDirections =
        ActionVTSDataFirstCheckToVTSCarInfo(needNavBack)

    public fun actionVTSDataFirstCheckToVTSModifyPersonalData(
      street: String?,
      city: String?,
      postalCode: String?,
      phoneNumber: String?,
      phonePrefix: String?,
      country: Country?,
      state: State?,
      languageIsoCode: String?,
      startingFragment: String = ""
    ): NavDirections =
        ActionVTSDataFirstCheckToVTSModifyPersonalData(street, city, postalCode, phoneNumber,
        phonePrefix, country, state, languageIsoCode, startingFragment)

    /**
     * These delegating factories return the same NavDirections that VtsActivationDirections would
     * produce for the same arguments.
     */
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon:
        Boolean = false): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false
    ): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
