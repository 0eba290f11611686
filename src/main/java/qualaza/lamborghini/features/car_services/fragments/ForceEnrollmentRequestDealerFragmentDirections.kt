/*
 * Builds the three navigation requests that lead out of the dealer-request step. The success and
 * error routes carry only an action id, while the route to the dealer list packs seven arguments
 * into a Bundle. Callers set only the flags they need and rely on the defaults for the rest, where
 * filtering is on and every other flag is off.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class ForceEnrollmentRequestDealerFragmentDirections private constructor() {
    companion object {
        /**
         * Parameters are passed on by position, so any reordering here must be matched in the data
         * class constructor below.
         */
        fun actionForceEnrollmentRequestDealerFragmentToDealersAndContactsDealersFragment(
            isFilterEnabled: Boolean = true,
            isNoFavouriteFound: Boolean = false,
            isSelectAndSendBack: Boolean = false,
            serviceList: Array<String>? = null,
            isFromCreateATicket: Boolean = false,
            isFromForceEnrollment: Boolean = false,
            isFromAccessoryRequest: Boolean = false,
        ): NavDirections =
            ActionForceEnrollmentRequestDealerFragmentToDealersAndContactsDealersFragment(
                isFilterEnabled,
                isNoFavouriteFound,
                isSelectAndSendBack,
                serviceList,
                isFromCreateATicket,
                isFromForceEnrollment,
                isFromAccessoryRequest
            )

        /**
         * ActionOnlyNavDirections yields an empty argument Bundle, so the success and error
         * screens receive no flags.
         */
        fun actionForceEnrollmentRequestDealerFragmentToForceEnrollmentSuccessFragment():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_forceEnrollmentRequestDealerFragment_to_forceEnrollmentSuccessFragment)

        fun actionForceEnrollmentRequestDealerFragmentToForceEnrollmentErrorFragment():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_forceEnrollmentRequestDealerFragment_to_forceEnrollmentErrorFragment)
    }

    /**
     * As a data class, two instances with the same flags compare equal, but serviceList is an
     * array and so compares by reference.
     */
    private data class ActionForceEnrollmentRequestDealerFragmentToDealersAndContactsDealersFragment(
        val isFilterEnabled: Boolean = true,
        val isNoFavouriteFound: Boolean = false,
        val isSelectAndSendBack: Boolean = false,
        val serviceList: Array<String>? = null,
        val isFromCreateATicket: Boolean = false,
        val isFromForceEnrollment: Boolean = false,
        val isFromAccessoryRequest: Boolean = false,
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_forceEnrollmentRequestDealerFragment_to_dealersAndContactsDealersFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isFilterEnabled", isFilterEnabled)
                result.putBoolean("isNoFavouriteFound", isNoFavouriteFound)
                result.putBoolean("isSelectAndSendBack", isSelectAndSendBack)
                // A null serviceList is stored as a null entry under its key, so the key is
                // present even when no list was given.
                result.putStringArray("serviceList", serviceList)
                result.putBoolean("isFromCreateATicket", isFromCreateATicket)
                result.putBoolean("isFromForceEnrollment", isFromForceEnrollment)
                result.putBoolean("isFromAccessoryRequest", isFromAccessoryRequest)
                return result
            }
    }
}
