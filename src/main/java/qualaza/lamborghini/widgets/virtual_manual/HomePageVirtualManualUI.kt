/*
 * Holds one car's virtual-manual row data, which the base model keys by its VIN.
 */
package qualaza.lamborghini.widgets.virtual_manual

import qualaza.lamborghini.widgets.common.HomePageModelUI

data class HomePageVirtualManualUI(
    val carName: String?,
    val carVin: String,
    val has360VM: Boolean,
    val virtualManualImage: String?,
    var carOrderNumber: String?
) : HomePageModelUI(carVin) {
}
