/*
 * Builds the navigation directions for each action that leaves the dealers list screen. A
 * companion factory function per action returns a NavDirections. Actions without arguments use an
 * ActionOnlyNavDirections holding only the action id. The others use a private data class that
 * pairs a fixed action id with a Bundle, and that Bundle is rebuilt each time arguments is read.
 */
package qualaza.lamborghini.features.dealers.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.DealerEntity

/**
 * The constructor is private, so callers reach the directions only through the companion
 * functions.
 */
class DealersActivityListFragmentDirections private constructor() {
  /**
   * Only showPrefix is required. resultName defaults to "countryResult", isGoogleSearch to false
   * and hintText to null.
   */
  private data class ActionDealersListFragmentToSelectCountry(
    public val showPrefix: Boolean,
    public val resultName: String = "countryResult",
    public val isGoogleSearch: Boolean = false,
    public val hintText: String? = null
  ) : NavDirections {
    override public val actionId: Int = R.id.action_dealersListFragment_to_SelectCountry

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resultName", this.resultName)
        result.putBoolean("showPrefix", this.showPrefix)
        result.putBoolean("isGoogleSearch", this.isGoogleSearch)
        // A null hintText is still written, so the key is present with a null value.
        result.putString("hintText", this.hintText)
        return result
      }
  }

  private data class ActionDealersListFragmentToDealersDetailFragment(
    public val selectedDealer: DealerEntity,
    public val favouriteDealer: DealerEntity?
  ) : NavDirections {
    override public val actionId: Int = R.id.action_dealersListFragment_to_dealersDetailFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The storage type is chosen at runtime from DealerEntity's class. Parcelable is checked
        // first and Serializable second, so a type implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
          result.putParcelable("selectedDealer", this.selectedDealer as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
          result.putSerializable("selectedDealer", this.selectedDealer as java.io.Serializable)
        } else {
          // The failure surfaces only when arguments is read, not when the direction is created.
          throw UnsupportedOperationException(DealerEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
          // favouriteDealer is cast to a nullable type, so a null dealer is stored under its key
          // rather than throwing a cast error.
          result.putParcelable("favouriteDealer", this.favouriteDealer as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
          result.putSerializable("favouriteDealer", this.favouriteDealer as
              java.io.Serializable?)
        } else {
          throw UnsupportedOperationException(DealerEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionDealersListFragmentToRoadsideAssistanceFragment(
    public val serviceList: Array<String>? = null
  ) : NavDirections {
    override public val actionId: Int =
        R.id.action_dealersListFragment_to_roadsideAssistanceFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // A null serviceList is stored as a null array under "serviceList".
        result.putStringArray("serviceList", this.serviceList)
        return result
      }
  }

  public companion object {
    public fun actionDealersListFragmentToSelectCountry(
      showPrefix: Boolean,
      resultName: String = "countryResult",
      isGoogleSearch: Boolean = false,
      hintText: String? = null
    ): NavDirections = ActionDealersListFragmentToSelectCountry(showPrefix, resultName, isGoogleSearch,
        hintText)

    public fun actionDealersListFragmentToDealersDetailFragment(
      selectedDealer: DealerEntity,
      favouriteDealer: DealerEntity?
    ): NavDirections = ActionDealersListFragmentToDealersDetailFragment(selectedDealer,
        favouriteDealer)

    /**
     * This direction carries no arguments, only the action id.
     */
    public fun actionDealersListFragmentToCustomerCareFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dealersListFragment_to_customerCareFragment)

    public fun actionDealersListFragmentToTechSupportFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dealersListFragment_to_techSupportFragment)

    public fun actionDealersListFragmentToRoadsideAssistanceFragment(serviceList: Array<String>? =
        null): NavDirections = ActionDealersListFragmentToRoadsideAssistanceFragment(serviceList)
  }
}
