/*
 * Handles a tap on a home-page virtual manual item. It logs a select_content analytics event and
 * then opens VirtualManualActivity for the tapped car, order number and 360 flag.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.features.virtual_manual.VirtualManualActivity
import qualaza.lamborghini.widgets.virtual_manual.HomePageVirtualManualsAdapter

class HomePageVirtualManualHandler(private val fragment: HomePageFragment) :
    HomePageVirtualManualsAdapter.HomePageVirtualManualListener {

    override fun onVirtualManualClickListener(
        carVin: String,
        is360: Boolean,
        orderNumber: String
    ) {

        // For carVin "ABC" the item_id is "widget/virtual_manual_ABC". The event is sent before
        // requireActivity below, so it is logged even if that call throws.
        FirebaseUtils.sendEvent(
            "select_content",
            hashMapOf(
                "item_id" to "widget/virtual_manual_$carVin",
                "content_type" to "widget_hp"
            )
        )

        val activity = fragment.requireActivity()
        fragment.startActivity(
            VirtualManualActivity.newIntent(
                activity, carVin, orderNumber, is360
            )
        )
    }

}
