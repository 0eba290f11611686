/*
 * Builds the navigation actions that lead from this experience screen to three picker screens: a
 * generic item list, a country list and a language list. Each companion factory returns a private
 * data class. That class's actionId names the nav-graph action. Its arguments getter packs the
 * class's fields into a fresh Bundle under fixed string keys.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.core.domain.entities.language.Language
import java.io.Serializable

class YourExperienceCountryLanguageFragmentDirections private constructor() {
  companion object {
    /**
     * Only resultName has a default, "itemResult"; the title, the current selection (which may be
     * null) and the items to choose from must always be given.
     */
    fun actionYourExperienceCountryLanguageFragmentToGenericItemSelectionFragment(
      fragmentTitle: String,
      selectedItem: GenericItem?,
      items: Array<out GenericItem>,
      resultName: String = "itemResult",
    ): NavDirections = ActionYourExperienceCountryLanguageFragmentToGenericItemSelectionFragment(fragmentTitle,
        selectedItem, items, resultName)

    /**
     * With only showPrefix given, the action reports under "countryResult" and isGoogleSearch
     * stays false.
     */
    fun actionYourExperienceCountryLanguageFragmentToSelectCountry(
      showPrefix: Boolean,
      resultName: String = "countryResult",
      isGoogleSearch: Boolean = false,
    ): NavDirections =
        ActionYourExperienceCountryLanguageFragmentToSelectCountry(showPrefix, resultName, isGoogleSearch)

    /**
     * Unlike the other two factories, this one has no default for resultName; fromProfile defaults
     * to false and currentLanguage to null.
     */
    fun actionYourExperienceCountryLanguageFragmentToSelectLanguage(
      resultName: String,
      fromProfile: Boolean = false,
      currentLanguage: Language? = null,
    ): NavDirections = ActionYourExperienceCountryLanguageFragmentToSelectLanguage(resultName, fromProfile,
        currentLanguage)
  }

  private data class ActionYourExperienceCountryLanguageFragmentToGenericItemSelectionFragment(
    val fragmentTitle: String,
    val selectedItem: GenericItem?,
    val items: Array<out GenericItem>,
    val resultName: String = "itemResult",
  ) : NavDirections {
    /**
     * Fixed per class, so every instance targets the same nav-graph action whatever its argument
     * values.
     */
    override val actionId: Int =
        R.id.action_yourExperienceCountryLanguageFragment_to_GenericItemSelectionFragment

    /**
     * Rebuilt as a new Bundle on every read, so changes made to one returned Bundle do not carry
     * over to the next.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("fragmentTitle", this.fragmentTitle)
      // The choice between putParcelable and putSerializable follows GenericItem's declared class,
      // not the runtime value, so a null selectedItem is still stored as a null entry under the
      // key.
      if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
        result.putParcelable("selectedItem", this.selectedItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
        result.putSerializable("selectedItem", this.selectedItem as Serializable?)
      } else {
        // Reached only when GenericItem is neither Parcelable nor Serializable; reading arguments
        // then throws instead of returning a Bundle.
        throw UnsupportedOperationException(GenericItem::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("resultName", this.resultName)
      result.putParcelableArray("items", this.items)
      return result
    }
  }

  private data class ActionYourExperienceCountryLanguageFragmentToSelectCountry(
    val showPrefix: Boolean,
    val resultName: String = "countryResult",
    val isGoogleSearch: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_yourExperienceCountryLanguageFragment_to_SelectCountry

    /**
     * All three fields are written every time, so default values still appear explicitly in the
     * Bundle.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("resultName", this.resultName)
      result.putBoolean("showPrefix", this.showPrefix)
      result.putBoolean("isGoogleSearch", this.isGoogleSearch)
      return result
    }
  }

  private data class ActionYourExperienceCountryLanguageFragmentToSelectLanguage(
    val resultName: String,
    val fromProfile: Boolean = false,
    val currentLanguage: Language? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_yourExperienceCountryLanguageFragment_to_SelectLanguage

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("resultName", this.resultName)
      result.putBoolean("fromProfile", this.fromProfile)
      // Uses the same class-based choice as selectedItem above, but when Language is neither
      // Parcelable nor Serializable the key is left out instead of throwing.
      if (Parcelable::class.java.isAssignableFrom(Language::class.java)) {
        result.putParcelable("currentLanguage", this.currentLanguage as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Language::class.java)) {
        result.putSerializable("currentLanguage", this.currentLanguage as Serializable?)
      }
      return result
    }
  }
}
