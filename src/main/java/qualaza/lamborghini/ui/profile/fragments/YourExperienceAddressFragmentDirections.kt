/*
 * Builds the NavDirections used to leave the address screen. Each private data class pairs a fixed
 * action id with a Bundle of its arguments. The companion factories are the only way to build them
 * and return them typed as plain NavDirections. The state-selection action carries a
 * SpecialCountry, which must be storable as Parcelable or Serializable.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry
import java.io.Serializable

class YourExperienceAddressFragmentDirections private constructor() {
  private data class ActionYourExperienceAddressFragmentToSelectRegionFragment(
    val showPrefix: Boolean,
    val resultName: String = "countryResult",
    val isGoogleSearch: Boolean = false
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_yourExperienceAddressFragment_to_selectRegionFragment

    /**
     * A new Bundle is built on every read, so changes to one returned Bundle never reach later
     * reads.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("resultName", this.resultName)
        result.putBoolean("showPrefix", this.showPrefix)
        result.putBoolean("isGoogleSearch", this.isGoogleSearch)
        return result
      }
  }

  private data class
      ActionYourExperienceAddressFragmentToStateSelectionGraph(val resultName: String,
      val specialCountry: SpecialCountry) : NavDirections {
    override val actionId: Int =
        R.id.action_yourExperienceAddressFragment_to_state_selection_graph

    override val arguments: Bundle
      // The suppression covers the casts below, and each cast runs only after isAssignableFrom has
      // confirmed its interface.
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("resultName", this.resultName)
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. If it implements neither, reading arguments throws rather than building the
        // directions.
        if (Parcelable::class.java.isAssignableFrom(SpecialCountry::class.java)) {
          result.putParcelable("specialCountry", this.specialCountry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SpecialCountry::class.java)) {
          result.putSerializable("specialCountry", this.specialCountry as Serializable)
        } else {
          throw UnsupportedOperationException(SpecialCountry::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * The defaults match the data class, so a call with only showPrefix gives resultName
     * "countryResult" and isGoogleSearch false.
     */
    fun actionYourExperienceAddressFragmentToSelectRegionFragment(showPrefix: Boolean,
        resultName: String = "countryResult", isGoogleSearch: Boolean = false): NavDirections =
        ActionYourExperienceAddressFragmentToSelectRegionFragment(showPrefix, resultName,
        isGoogleSearch)

    /**
     * This factory has no defaults, so callers must always pass both the result key and the
     * country.
     */
    fun actionYourExperienceAddressFragmentToStateSelectionGraph(resultName: String,
        specialCountry: SpecialCountry): NavDirections =
        ActionYourExperienceAddressFragmentToStateSelectionGraph(resultName, specialCountry)
  }
}
