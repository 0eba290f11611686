/*
 * Builds the navigation requests that leave the VTS modify-personal-data screen. Most companion
 * factories wrap their arguments in a private data class that implements NavDirections and pairs a
 * fixed action id with a Bundle. The last three factories hand off to
 * VtsEditPersonalDataDirections and return its result unchanged. A caller passes the result to a
 * NavController, and each Bundle key must match the argument name its destination reads.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import qualaza.lamborghini.R
import qualaza.lamborghini.VtsEditPersonalDataDirections
import qualaza.lamborghini.core.domain.entities.language.Language
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry

import java.io.Serializable

/**
 * The constructor is private, so callers reach the directions only through the companion
 * functions.
 */
class VTSModifyPersonalDataDirections private constructor() {
  companion object {
    /**
     * The country picker receives the result key as resultName, which defaults to "countryResult",
     * so the caller should listen for that same key.
     */
    public fun actionVTSModifyPersonalDataToCountrySelect(
      showPrefix: Boolean,
      resultName: String = "countryResult",
      isGoogleSearch: Boolean = false,
    ): NavDirections = ActionVTSModifyPersonalDataToCountrySelect(showPrefix, resultName,
        isGoogleSearch)

    /**
     * resultName is nullable with an empty-string default, and a null here is stored as a null
     * String under "resultName".
     */
    public fun actionVTSModifyPersonalDataToSmsVerificationGraph(
      prefix: String,
      phoneNumber: String,
      languageIsoCode: String,
      resultName: String? = "",
    ): NavDirections = ActionVTSModifyPersonalDataToSmsVerificationGraph(prefix, phoneNumber,
        languageIsoCode, resultName)

    /**
     * currentLanguage defaults to null, and a null still ends up in the Bundle under
     * "currentLanguage" when Language is Parcelable or Serializable.
     */
    public fun actionVTSModifyPersonalDataToLanguageSelectionGraph(
      resultName: String,
      currentLanguage: Language? = null,
      startingFragment: String = "",
    ): NavDirections =
        ActionVTSModifyPersonalDataToLanguageSelectionGraph(resultName, currentLanguage,
        startingFragment)

    /**
     * specialCountry is required, and the Bundle build throws if SpecialCountry is neither
     * Parcelable nor Serializable.
     */
    public fun actionVTSModifyPersonalDataToStateSelectionGraph(
      resultName: String,
      specialCountry: SpecialCountry,
    ): NavDirections = ActionVTSModifyPersonalDataToStateSelectionGraph(resultName, specialCountry)

    public fun actionVTSModifyPersonalDataToLanguageSelectionPopupFragment(
      fromProfile: Boolean = false,
      startingFragment: String = "",
    ): NavDirections = ActionVTSModifyPersonalDataToLanguageSelectionPopupFragment(fromProfile,
        startingFragment)

    /**
     * This is a pass-through, so the action id and argument keys come from
     * VtsEditPersonalDataDirections and vin may be null.
     */
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        VtsEditPersonalDataDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon:
        Boolean = false): NavDirections =
        VtsEditPersonalDataDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
      carVin: String,
      memoryId: Int,
      needSave: Boolean = false,
      showCloseIcon: Boolean = false,
    ): NavDirections =
        VtsEditPersonalDataDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin, memoryId, needSave, showCloseIcon)
  }

  /**
   * Being a data class gives value equality, so two requests with the same showPrefix, resultName
   * and isGoogleSearch compare equal.
   */
  private data class ActionVTSModifyPersonalDataToCountrySelect(
    val showPrefix: Boolean,
    val resultName: String = "countryResult",
    val isGoogleSearch: Boolean = false,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_VTSModifyPersonalData_to_country_select

    /**
     * The getter builds a new Bundle on every read, so changing one returned Bundle has no effect
     * on later reads.
     */
    override val arguments: Bundle get() = Bundle().apply {
      putString("resultName", this@ActionVTSModifyPersonalDataToCountrySelect.resultName)
      putBoolean("showPrefix", this@ActionVTSModifyPersonalDataToCountrySelect.showPrefix)
      putBoolean("isGoogleSearch", this@ActionVTSModifyPersonalDataToCountrySelect.isGoogleSearch)
    }
  }

  private data class ActionVTSModifyPersonalDataToSmsVerificationGraph(
    val prefix: String,
    val phoneNumber: String,
    val languageIsoCode: String,
    val resultName: String? = "",
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_VTSModifyPersonalData_to_sms_verification_graph

    override val arguments: Bundle get() = Bundle().apply {
      putString("prefix", this@ActionVTSModifyPersonalDataToSmsVerificationGraph.prefix)
      putString("phoneNumber", this@ActionVTSModifyPersonalDataToSmsVerificationGraph.phoneNumber)
      putString("languageIsoCode",
          this@ActionVTSModifyPersonalDataToSmsVerificationGraph.languageIsoCode)
      putString("resultName",
          this@ActionVTSModifyPersonalDataToSmsVerificationGraph.resultName)
    }
  }

  private data class ActionVTSModifyPersonalDataToLanguageSelectionGraph(
    val resultName: String,
    val currentLanguage: Language? = null,
    val startingFragment: String = "",
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_VTSModifyPersonalData_to_language_selection_graph

    override val arguments: Bundle get() = Bundle().apply {
      putString("resultName", this@ActionVTSModifyPersonalDataToLanguageSelectionGraph.resultName)
      // The check looks at the declared class, not the value, so a null currentLanguage still
      // takes the putParcelable path. If Language is neither Parcelable nor Serializable, the key
      // is left out without error, unlike the state-selection direction.
      if(Parcelable::class.java.isAssignableFrom(Language::class.java)) {
        putParcelable("currentLanguage", this@ActionVTSModifyPersonalDataToLanguageSelectionGraph.currentLanguage as Parcelable?)
      } else if(Serializable::class.java.isAssignableFrom(Language::class.java)) {
        putSerializable("currentLanguage", this@ActionVTSModifyPersonalDataToLanguageSelectionGraph.currentLanguage as Serializable?)
      }
      putString("startingFragment",
          this@ActionVTSModifyPersonalDataToLanguageSelectionGraph.startingFragment)
    }
  }

  private data class ActionVTSModifyPersonalDataToStateSelectionGraph(
    val resultName: String,
    val specialCountry: SpecialCountry,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_VTSModifyPersonalData_to_state_selection_graph

    override val arguments: Bundle get() = Bundle().apply {
      putString("resultName", this@ActionVTSModifyPersonalDataToStateSelectionGraph.resultName)
      // The cast is non-null because specialCountry is a non-nullable property. Kotlin enums are
      // Serializable, so an enum SpecialCountry would take the putSerializable branch.
      if(Parcelable::class.java.isAssignableFrom(SpecialCountry::class.java)) {
        putParcelable("specialCountry", this@ActionVTSModifyPersonalDataToStateSelectionGraph.specialCountry as Parcelable)
      } else if(Serializable::class.java.isAssignableFrom(SpecialCountry::class.java)) {
        putSerializable("specialCountry", this@ActionVTSModifyPersonalDataToStateSelectionGraph.specialCountry as Serializable)
      } else {
        // The exception fires when arguments is read, typically during navigate(), not when the
        // factory function is called.
        throw UnsupportedOperationException(SpecialCountry::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
    }
  }

  private data class ActionVTSModifyPersonalDataToLanguageSelectionPopupFragment(
    val fromProfile: Boolean = false,
    val startingFragment: String = "",
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_VTSModifyPersonalData_to_languageSelectionPopupFragment

    override val arguments: Bundle get() = Bundle().apply {
      // The defaults false and "" are always written, so the destination sees both keys even when
      // the caller passed nothing.
      putBoolean("fromProfile",
          this@ActionVTSModifyPersonalDataToLanguageSelectionPopupFragment.fromProfile)
      putString("startingFragment",
          this@ActionVTSModifyPersonalDataToLanguageSelectionPopupFragment.startingFragment)
    }
  }
}
