/*
 * Builds the navigation actions that leave the roadside assistance screen: to customer care with
 * no arguments, to country selection, and to the dealers list. The last two are private data
 * classes whose actionId names the route and whose arguments getter packs their fields into a
 * fresh Bundle on every access. Callers reach them only through the companion factory methods,
 * whose defaults mirror the class defaults.
 */
package qualaza.lamborghini.features.dealers.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

/**
 * The private constructor leaves the class usable only as a namespace for its companion factories.
 */
class RoadsideAssistanceFragmentDirections private constructor() {
    private data class ActionRoadsideFragmentToSelectCountry(
        val showPrefix: Boolean,
        val resultName: String = "countryResult",
        val isGoogleSearch: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_roadsideFragment_to_SelectCountry

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, so changing one returned Bundle never
                // affects later reads; resultName is "countryResult" unless the caller passes
                // another.
                val result = Bundle()
                result.putString("resultName", this.resultName)
                result.putBoolean("showPrefix", this.showPrefix)
                result.putBoolean("isGoogleSearch", this.isGoogleSearch)
                return result
            }
    }

    private data class ActionRoadsideAssistanceFragmentToDealersListFragment(
        val fragmentTitle: String,
        val header: String?,
        val isFilterEnabled: Boolean = false,
        val isNoFavouriteFound: Boolean = false,
        val serviceList: Array<String>? = null,
        val isSelectAndSendBack: Boolean = false,
        val selectedDealerId: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_roadsideAssistanceFragment_to_dealersListFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // header, serviceList and selectedDealerId are put even when null, so their keys
                // are still present and hold a null value.
                val result = Bundle()
                result.putString("fragmentTitle", this.fragmentTitle)
                result.putBoolean("isFilterEnabled", this.isFilterEnabled)
                result.putString("header", this.header)
                result.putBoolean("isNoFavouriteFound", this.isNoFavouriteFound)
                result.putStringArray("serviceList", this.serviceList)
                result.putBoolean("isSelectAndSendBack", this.isSelectAndSendBack)
                result.putString("selectedDealerId", this.selectedDealerId)
                return result
            }
    }

    companion object {
        /**
         * ActionOnlyNavDirections fits here because this route passes no arguments, so its Bundle
         * is empty.
         */
        fun actionRoadsideAssistanceFragmentToCustomerCareFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_roadsideAssistanceFragment_to_customerCareFragment)

        fun actionRoadsideFragmentToSelectCountry(
            showPrefix: Boolean,
            resultName: String = "countryResult",
            isGoogleSearch: Boolean = false
        ): NavDirections =
                ActionRoadsideFragmentToSelectCountry(showPrefix, resultName, isGoogleSearch)

        fun actionRoadsideAssistanceFragmentToDealersListFragment(
            fragmentTitle: String,
            header: String?,
            isFilterEnabled: Boolean = false,
            isNoFavouriteFound: Boolean = false,
            serviceList: Array<String>? = null,
            isSelectAndSendBack: Boolean = false,
            selectedDealerId: String? = null
        ): NavDirections =
                ActionRoadsideAssistanceFragmentToDealersListFragment(fragmentTitle, header,
                        isFilterEnabled, isNoFavouriteFound, serviceList, isSelectAndSendBack,
                        selectedDealerId)
    }
}
