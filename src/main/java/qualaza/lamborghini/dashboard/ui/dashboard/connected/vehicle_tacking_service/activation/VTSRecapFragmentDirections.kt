/*
 * Builds the navigation directions for every action that leaves the VTS recap screen. Callers use
 * the companion's factory functions. Those that take arguments wrap them in a private data class,
 * and its arguments getter writes each value into a Bundle under a fixed key that the destination
 * reads back. Country and State are stored as Parcelable or Serializable, depending on which
 * interface their class implements, and this is checked when the Bundle is built. The last three
 * factories forward their arguments unchanged to VtsActivationDirections.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.VtsActivationDirections
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.state.State
import java.io.Serializable

/**
 * The private constructor leaves the companion's functions as the only entry point.
 */
class VTSRecapFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same field values compare equal and share a hash code.
   */
  private data class ActionVTSRecapFragmentToVTSModifyPersonalData(
    val street: String?,
    val city: String?,
    val postalCode: String?,
    val phoneNumber: String?,
    val phonePrefix: String?,
    val country: Country?,
    val state: State?,
    val languageIsoCode: String?,
    val needNavBack: Boolean = false,
    val startingFragment: String = ""
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_VTSRecapFragment_to_VTSModifyPersonalData

    /**
     * A new Bundle is built on every read, so later changes to a returned Bundle do not affect the
     * action.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("street", this.street)
      result.putString("city", this.city)
      result.putString("postalCode", this.postalCode)
      result.putString("phoneNumber", this.phoneNumber)
      result.putString("phonePrefix", this.phonePrefix)
      // The check is on the declared class, not the value, so a null country still takes the
      // chosen branch and is stored as a null entry under "country".
      if (Parcelable::class.java.isAssignableFrom(Country::class.java)) {
        result.putParcelable("country", this.country as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Country::class.java)) {
        result.putSerializable("country", this.country as Serializable?)
      } else {
        // The class check gives the same answer each time, so this would throw on every read of
        // arguments, not only for some values.
        throw UnsupportedOperationException(Country::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(State::class.java)) {
        result.putParcelable("state", this.state as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(State::class.java)) {
        result.putSerializable("state", this.state as Serializable?)
      } else {
        throw UnsupportedOperationException(State::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Key names must match the argument names declared for the destination, or the value reads
      // back as missing.
      result.putString("languageIsoCode", this.languageIsoCode)
      // needNavBack defaults to false when the caller omits it, both here and in the factory.
      result.putBoolean("needNavBack", this.needNavBack)
      result.putString("startingFragment", this.startingFragment)
      return result
    }
  }

  private data class ActionVTSRecapFragmentToVTSCarInfo(
    val needNavBack: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_VTSRecapFragment_to_VTSCarInfo

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("needNavBack", this.needNavBack)
      return result
    }
  }

  private data class ActionVTSRecapFragmentToVTSSecurityQuestion(
    val needNavBack: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_VTSRecapFragment_to_VTSSecurityQuestion

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("needNavBack", this.needNavBack)
      return result
    }
  }

  companion object {
    /**
     * Carries only the action id, so the destination receives no arguments.
     */
    fun actionVTSRecapFragmentToVTSPendingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_VTSRecapFragment_to_VTSPendingFragment)

    fun actionVTSRecapFragmentToVTSModifyPersonalData(
      street: String?,
      city: String?,
      postalCode: String?,
      phoneNumber: String?,
      phonePrefix: String?,
      country: Country?,
      state: State?,
      languageIsoCode: String?,
      needNavBack: Boolean = false,
      startingFragment: String = ""
    ): NavDirections = ActionVTSRecapFragmentToVTSModifyPersonalData(
        street, city, postalCode, phoneNumber,
        phonePrefix, country, state, languageIsoCode, needNavBack,
        startingFragment)

    fun actionVTSRecapFragmentToVTSCarInfo(needNavBack: Boolean = false): NavDirections =
        ActionVTSRecapFragmentToVTSCarInfo(needNavBack)

    fun actionVTSRecapFragmentToVTSSecurityQuestion(needNavBack: Boolean = false): NavDirections =
        ActionVTSRecapFragmentToVTSSecurityQuestion(needNavBack)

    /**
     * Forwards vin unchanged, so these actions behave exactly as they do from
     * VtsActivationDirections.
     */
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
        NavDirections = VtsActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin, showCloseIcon)

    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false
    ): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
