/*
 * Builds the navigation actions that leave the dealers-and-contacts screen, each one a
 * NavDirections that pairs a resource action id with a Bundle of arguments. Callers go through the
 * companion factory functions, because the data classes holding the parameters are private. Each
 * arguments getter builds a new Bundle from the stored fields every time it is read. The
 * customer-care route carries no arguments, so it uses ActionOnlyNavDirections.
 */
package qualaza.lamborghini.features.caring.dealers_and_contacts

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

/**
 * The private constructor means the class is never instantiated, and only its companion object is
 * used.
 */
class DealersAndContactsFragmentDirections private constructor() {
  private data class ActionDealersAndContactsFragmentToSelectCountry(
    public  val showPrefix: Boolean,
    public  val resultName: String = "countryResult",
    public  val isGoogleSearch: Boolean = false,
    public  val hintText: String? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_dealersAndContactsFragment_to_SelectCountry

    public override val arguments: Bundle
      get() {
        // Every key is written, even when its value is the default, so the destination always
        // finds all four entries.
        val result = Bundle()
        result.putString("resultName", this.resultName)
        result.putBoolean("showPrefix", this.showPrefix)
        result.putBoolean("isGoogleSearch", this.isGoogleSearch)
        // When hintText is null, the key is still stored, with a null value.
        result.putString("hintText", this.hintText)
        return result
      }
  }

  private data class ActionDealersAndContactsFragmentToRoadsideAssistanceFragment(
    public  val serviceList: Array<String>? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_dealersAndContactsFragment_to_roadsideAssistanceFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null serviceList is stored as a null entry under the key rather than being left out.
        result.putStringArray("serviceList", this.serviceList)
        return result
      }
  }

  private data class ActionDealersAndContactsFragmentToDealersAndContactsDealersFragment(
    public  val isFilterEnabled: Boolean = true,
    public  val isNoFavouriteFound: Boolean = false,
    public  val isSelectAndSendBack: Boolean = false,
    public  val serviceList: Array<String>? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_dealersAndContactsFragment_to_dealersAndContactsDealersFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // For example, a call with no arguments gives isFilterEnabled true, both other flags false
        // and serviceList null.
        result.putBoolean("isFilterEnabled", this.isFilterEnabled)
        result.putBoolean("isNoFavouriteFound", this.isNoFavouriteFound)
        result.putBoolean("isSelectAndSendBack", this.isSelectAndSendBack)
        result.putStringArray("serviceList", this.serviceList)
        return result
      }
  }

  public companion object {
    public fun actionDealersAndContactsFragmentToCustomerCareFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dealersAndContactsFragment_to_customerCareFragment)

    /**
     * Only showPrefix is required, and the other defaults match those declared on the data class.
     */
    public fun actionDealersAndContactsFragmentToSelectCountry(
      showPrefix: Boolean,
      resultName: String = "countryResult",
      isGoogleSearch: Boolean = false,
      hintText: String? = null
    ): NavDirections = ActionDealersAndContactsFragmentToSelectCountry(showPrefix, resultName,
        isGoogleSearch, hintText)

    public fun actionDealersAndContactsFragmentToRoadsideAssistanceFragment(serviceList:
        Array<String>? = null): NavDirections = ActionDealersAndContactsFragmentToRoadsideAssistanceFragment(serviceList)

    public fun actionDealersAndContactsFragmentToDealersAndContactsDealersFragment(isFilterEnabled:
        Boolean = true, isNoFavouriteFound: Boolean = false, isSelectAndSendBack: Boolean = false,
        serviceList: Array<String>? = null): NavDirections =
        ActionDealersAndContactsFragmentToDealersAndContactsDealersFragment(isFilterEnabled,
        isNoFavouriteFound, isSelectAndSendBack, serviceList)
  }
}
