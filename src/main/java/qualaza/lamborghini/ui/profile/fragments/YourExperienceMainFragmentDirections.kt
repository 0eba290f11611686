/*
 * Builds the navigation requests that leave the your-experience main screen, each pairing an
 * action id from R.id with a Bundle of arguments. Callers go through the companion functions only.
 * The no-argument actions return ActionOnlyNavDirections. The four that take values return private
 * data classes whose arguments getter builds a Bundle from the stored fields, using fixed string
 * keys.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; every action comes from the companion
 * object.
 */
class YourExperienceMainFragmentDirections private constructor() {
  /**
   * Holds the values for the multi-selection edit screen; resultName falls back to "itemResult"
   * when the caller gives none.
   */
  private data class ActionYourExperienceMainFragmentToGenericMultiSelectionEditProfileFragment(
    val fragmentTitle: String,
    val selectedItem: GenericItem?,
    val items: Array<GenericItem>,
    val resultName: String = "itemResult"
  ) : NavDirections {
    override val actionId: Int = R.id.action_yourExperienceMainFragment_to_GenericMultiSelectionEditProfileFragment

    /**
     * A new Bundle is built on every read of arguments, so later reads reflect the same immutable
     * fields but never share one Bundle object.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("fragmentTitle", this.fragmentTitle)
      // The test is on the declared class GenericItem, not on the runtime value, so every call
      // takes the same branch. A null selectedItem passes the nullable cast and is stored as a
      // null entry under "selectedItem".
      if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
        result.putParcelable("selectedItem", this.selectedItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
        result.putSerializable("selectedItem", this.selectedItem as Serializable?)
      } else {
        // The exception is thrown only when arguments is read, not when the action object is
        // created.
        throw UnsupportedOperationException(GenericItem::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("resultName", this.resultName)
      // Passing Array<GenericItem> to putParcelableArray compiles only because GenericItem is a
      // Parcelable subtype, so the array's elements are written as parcelables.
      result.putParcelableArray("items", this.items)
      return result
    }
  }

  /**
   * Same fields, defaults and Bundle keys as the multi-selection action; only actionId differs.
   */
  private data class ActionYourExperienceMainFragmentToGenericItemSelectionEditProfileFragment(
    val fragmentTitle: String,
    val selectedItem: GenericItem?,
    val items: Array<GenericItem>,
    val resultName: String = "itemResult"
  ) : NavDirections {
    override val actionId: Int = R.id.action_yourExperienceMainFragment_to_GenericItemSelectionEditProfileFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("fragmentTitle", this.fragmentTitle)
      // The same Parcelable-then-Serializable check as the multi-selection action picks how
      // selectedItem is stored.
      if (Parcelable::class.java.isAssignableFrom(GenericItem::class.java)) {
        result.putParcelable("selectedItem", this.selectedItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(GenericItem::class.java)) {
        result.putSerializable("selectedItem", this.selectedItem as Serializable?)
      } else {
        // The same exception as the multi-selection action, and it is likewise raised only when
        // arguments is read.
        throw UnsupportedOperationException(GenericItem::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("resultName", this.resultName)
      result.putParcelableArray("items", this.items)
      return result
    }
  }

  /**
   * Carries an int type and a fromProfile flag that is false unless the caller sets it.
   */
  private data class ActionYourExperienceMainFragmentToNavigationNewsList(
    val type: Int,
    val fromProfile: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_yourExperienceMainFragment_to_navigationNewsList

    override val arguments: Bundle get() {
      val result = Bundle()
      // For example, actionYourExperienceMainFragmentToNavigationNewsList(3) yields a Bundle with
      // type = 3 and fromProfile = false.
      result.putInt("type", this.type)
      result.putBoolean("fromProfile", this.fromProfile)
      return result
    }
  }

  /**
   * Only the isFromDialog flag is passed on; it defaults to false.
   */
  private data class ActionYourExperienceMainFragmentToYourExperienceNotificationFragment(
    val isFromDialog: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_yourExperienceMainFragment_to_yourExperienceNotificationFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isFromDialog", this.isFromDialog)
      return result
    }
  }

  /**
   * The default values on these functions match those on the data classes, so leaving an argument
   * out gives the same Bundle contents either way.
   */
  companion object {
    /**
     * Unlike the others, this id is named for a move from the activity rather than from the main
     * screen.
     */
    fun actionActivityToEnableBiometricFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_activity_to_enableBiometricFragment)

    fun actionYourExperienceMainFragmentToYourExperienceClubFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_yourExperienceClubFragment)

    fun actionYourExperienceMainFragmentToNavigationMarketplace(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_navigation_marketplace)

    fun actionYourExperienceMainFragmentToBoardDiariesTutorialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_boardDiariesTutorialFragment)

    fun actionYourExperienceMainFragmentToYourExperienceChangePasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_yourExperienceChangePasswordFragment)

    fun actionYourExperienceMainFragmentToYourExperienceChangeUsernameFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_yourExperienceChangeUsernameFragment)

    fun actionYourExperienceMainFragmentToYourExperiencePersonalInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_yourExperiencePersonalInfoFragment)

    fun actionYourExperienceMainFragmentToYourExperienceAddressFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_yourExperienceAddressFragment)

    /**
     * The return type is NavDirections, so callers see only actionId and arguments, never the
     * private class or its fields.
     */
    fun actionYourExperienceMainFragmentToGenericMultiSelectionEditProfileFragment(
      fragmentTitle: String,
      selectedItem: GenericItem?,
      items: Array<GenericItem>,
      resultName: String = "itemResult"
    ): NavDirections = ActionYourExperienceMainFragmentToGenericMultiSelectionEditProfileFragment(
        fragmentTitle, selectedItem, items, resultName)

    fun actionYourExperienceMainFragmentToGenericItemSelectionEditProfileFragment(
      fragmentTitle: String,
      selectedItem: GenericItem?,
      items: Array<GenericItem>,
      resultName: String = "itemResult"
    ): NavDirections = ActionYourExperienceMainFragmentToGenericItemSelectionEditProfileFragment(
        fragmentTitle, selectedItem, items, resultName)

    /**
     * fromProfile is false unless the caller passes true.
     */
    fun actionYourExperienceMainFragmentToNavigationNewsList(type: Int, fromProfile: Boolean =
        false): NavDirections = ActionYourExperienceMainFragmentToNavigationNewsList(type,
        fromProfile)

    /**
     * isFromDialog is false unless the caller passes true.
     */
    fun actionYourExperienceMainFragmentToYourExperienceNotificationFragment(isFromDialog: Boolean =
        false): NavDirections =
        ActionYourExperienceMainFragmentToYourExperienceNotificationFragment(isFromDialog)

    fun actionYourExperienceMainFragmentToYourExperienceDebugFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_yourExperienceDebugFragment)

    fun actionYourExperienceMainFragmentToYourExperienceCountryLanguageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_yourExperienceCountryLanguageFragment)

    fun actionYourExperienceMainFragmentToYourExperienceUnitsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_yourExperienceUnitsFragment)

    fun actionYourExperienceMainFragmentToYourExperienceTermsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_yourExperienceTermsFragment)

    fun actionYourExperienceMainFragmentToEmissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_emissionFragment)

    /**
     * Like every no-argument action here, ActionOnlyNavDirections carries just the id and an empty
     * argument Bundle.
     */
    fun actionYourExperienceMainFragmentToYourExperienceDeleteAccountFirstView(): NavDirections =
        ActionOnlyNavDirections(R.id.action_yourExperienceMainFragment_to_yourExperienceDeleteAccountFirstView)
  }
}
