/*
 * Handles the send-to-dealer action for a virtual car by logging a select_content event named
 * after the car, then opening OpportunityActivity with translated send_to_dealer texts and the
 * car's originalCcCode.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.toSnakeCase
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.opportunity.OpportunityActivity

class VirtualCarOpportunityAction(private val fragment: HomePageFragment) : (VirtualCarEntity) -> Unit {
    override fun invoke(virtualCar: VirtualCarEntity) {
        // A null anywhere along texts.eng.name yields CarNameDefault's empty string, giving the
        // item id widget/virtual_car_ with nothing after it.
        val carName = virtualCar.texts?.eng?.name?.toSnakeCase() ?: CarNameDefault()
        val map = hashMapOf(
            "item_id" to "widget/virtual_car_$carName",
            "content_type" to "widget_hp"
        )

        FirebaseUtils.sendEvent(
            "select_content", map
        )

        fragment.apply {
            // Only the named arguments are passed, and the rest take newIntent's defaults.
            startActivity(
                OpportunityActivity.newIntent(
                    activity = requireActivity(),
                    opportunityTitle = "send_to_dealer".translateKey(),
                    opportunitySubitle = "send_to_dealer_description".translateKey(),
                    opportunityBtnTxt = "send_to_dealer".translateKey(),
                    ccCode = virtualCar.originalCcCode
                )
            )
        }
    }
}
