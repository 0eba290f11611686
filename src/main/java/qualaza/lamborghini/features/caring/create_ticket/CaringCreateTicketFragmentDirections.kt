/*
 * Builds the navigation requests the create-ticket screen hands to the Navigation component, one
 * factory per outgoing action. Most factories wrap a fixed action id in ActionOnlyNavDirections
 * and carry no arguments. The dealers action is the exception: its factory returns a private data
 * class that holds seven values and turns them into a Bundle each time its arguments are read. The
 * class itself cannot be created, so every request starts from a companion function.
 */
package qualaza.lamborghini.features.caring.create_ticket

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class CaringCreateTicketFragmentDirections private constructor() {
    /**
     * Private, so callers see only the NavDirections type. Its defaults repeat the factory's
     * defaults, so the two parameter lists must be changed together.
     */
    private data class ActionCaringCreateTicketToDealersAndContactsDealersFragment(
        val isFilterEnabled: Boolean = true,
        val isNoFavouriteFound: Boolean = false,
        val isSelectAndSendBack: Boolean = false,
        val serviceList: Array<String>? = null,
        val isFromCreateATicket: Boolean = false,
        val isFromForceEnrollment: Boolean = false,
        val isFromAccessoryRequest: Boolean = false
    ) : NavDirections {
        /**
         * The action id is the same whatever argument values are passed.
         */
        override val actionId: Int = R.id.action_caringCreateTicket_to_dealersAndContactsDealersFragment

        /**
         * Each read builds a new Bundle. The literal keys are the names the receiving side must
         * use to read the values back.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("isFilterEnabled", this.isFilterEnabled)
            result.putBoolean("isNoFavouriteFound", this.isNoFavouriteFound)
            result.putBoolean("isSelectAndSendBack", this.isSelectAndSendBack)
            // A null serviceList is still written, stored as a null value under its key.
            result.putStringArray("serviceList", this.serviceList)
            result.putBoolean("isFromCreateATicket", this.isFromCreateATicket)
            result.putBoolean("isFromForceEnrollment", this.isFromForceEnrollment)
            result.putBoolean("isFromAccessoryRequest", this.isFromAccessoryRequest)
            return result
        }
    }

    companion object {
        fun actionCaringCreateTicketToCaringTypeTicketFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_caringCreateTicket_to_caringTypeTicketFragment)

        fun actionCaringCreateTicketToCaringChooseYourLambo(): NavDirections =
            ActionOnlyNavDirections(R.id.action_caringCreateTicket_to_caringChooseYourLambo)

        fun actionCaringCreateTicketToCaringMotivationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_caringCreateTicket_to_caringMotivationFragment)

        fun actionCaringCreateTicketToCaringDescriptionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_caringCreateTicket_to_caringDescriptionFragment)

        fun actionCaringCreateTicketToCaringContactFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_caringCreateTicket_to_caringContactFragment)

        /**
         * Any argument can be omitted. For example, passing only isSelectAndSendBack = true yields
         * isFilterEnabled true, serviceList null and the other flags false.
         */
        fun actionCaringCreateTicketToDealersAndContactsDealersFragment(
            isFilterEnabled: Boolean = true,
            isNoFavouriteFound: Boolean = false,
            isSelectAndSendBack: Boolean = false,
            serviceList: Array<String>? = null,
            isFromCreateATicket: Boolean = false,
            isFromForceEnrollment: Boolean = false,
            isFromAccessoryRequest: Boolean = false
        ): NavDirections =
            ActionCaringCreateTicketToDealersAndContactsDealersFragment(
                isFilterEnabled,
                isNoFavouriteFound,
                isSelectAndSendBack,
                serviceList,
                isFromCreateATicket,
                isFromForceEnrollment,
                isFromAccessoryRequest
            )

        fun actionCaringCreateTicketToCaringAgreementFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_caringCreateTicket_to_caringAgreementFragment)

        fun actionCaringCreateTicketToCaringSuccessFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_caringCreateTicket_to_caringSuccessFragment)
    }
}
