/*
 * Builds the NavDirections for each navigation action that leaves the accessory request screen.
 * Most actions take no arguments and wrap a fixed action id in ActionOnlyNavDirections. The
 * dealer-list action instead returns a private data class, which packs its six flags and its
 * optional service list into a Bundle each time its arguments are read. The outer constructor is
 * private, so callers can only get directions through the companion's functions.
 */
package qualaza.lamborghini.features.accessory.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R

public class AccessoryRequestFragmentDirections private constructor() {
  public companion object {
    public fun actionAccessoryRequestFragmentToAccessoryContactFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accessoryRequestFragment_to_accessoryContactFragment)

    public fun actionAccessoryRequestFragmentToΑccessoryNotesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accessoryRequestFragment_to_αccessoryNotesFragment)

    public fun actionAccessoryRequestFragmentToAccessoryChooseAccessoriesFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_accessoryRequestFragment_to_accessoryChooseAccessoriesFragment)

    /**
     * These defaults are the same as the data class defaults. Calling with no arguments gives
     * isFilterEnabled true, every other flag false and serviceList null.
     */
    public fun actionAccessoryRequestFragmentToDealersAndContactsDealersFragment(
      isFilterEnabled: Boolean = true,  
      isNoFavouriteFound: Boolean = false,  
      isSelectAndSendBack: Boolean = false,  
      serviceList: Array<String>? = null,  
      isFromCreateATicket: Boolean = false,  
      isFromForceEnrollment: Boolean = false,  
      isFromAccessoryRequest: Boolean = false,  
    ): NavDirections = ActionAccessoryRequestFragmentToDealersAndContactsDealersFragment(
        isFilterEnabled, isNoFavouriteFound, isSelectAndSendBack, serviceList, isFromCreateATicket,
            isFromForceEnrollment, isFromAccessoryRequest)

    public fun actionAccessoryRequestFragmentToAccessoryResultFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accessoryRequestFragment_to_accessoryResultFragment)

    public fun actionAccessoryRequestFragmentToAccessoryChooseLamboFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accessoryRequestFragment_to_accessoryChooseLamboFragment)

    public fun actionAccessoryRequestFragmentToAccessorySelectSalesPersonFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accessoryRequestFragment_to_accessorySelectSalesPersonFragment)
  }

  private data class ActionAccessoryRequestFragmentToDealersAndContactsDealersFragment(
    public val isFilterEnabled: Boolean = true,
    public val isNoFavouriteFound: Boolean = false,
    public val isSelectAndSendBack: Boolean = false,
    public val serviceList: Array<String>? = null,
    public val isFromCreateATicket: Boolean = false,
    public val isFromForceEnrollment: Boolean = false,
    public val isFromAccessoryRequest: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_accessoryRequestFragment_to_dealersAndContactsDealersFragment

    /**
     * A new Bundle is built on every read, so changes made to one returned Bundle never reach
     * later reads. The key strings must match the argument names the destination reads.
     */
    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putBoolean("isFilterEnabled", this.isFilterEnabled)
        result.putBoolean("isNoFavouriteFound", this.isNoFavouriteFound)
        result.putBoolean("isSelectAndSendBack", this.isSelectAndSendBack)
        // When serviceList is null, the key is still written, with a null value.
        result.putStringArray("serviceList", this.serviceList)
        result.putBoolean("isFromCreateATicket", this.isFromCreateATicket)
        result.putBoolean("isFromForceEnrollment", this.isFromForceEnrollment)
        result.putBoolean("isFromAccessoryRequest", this.isFromAccessoryRequest)
        return result
      }
  }
}
