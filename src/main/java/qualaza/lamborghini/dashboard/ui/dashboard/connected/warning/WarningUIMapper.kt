/*
 * Converts a domain Warning into a WarningUI whose title and description are translation keys
 * built by prefixing textID.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.warning

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.Warning
import qualaza.lamborghini.core.utils.Mapper

class WarningUIMapper: Mapper<Warning, WarningUI> {

    override fun mapTo(objToMap: Warning): WarningUI {
        return WarningUI(
            title = "title_" + objToMap.textID,
            description = "desc_" + objToMap.textID,
            icon = objToMap.iconID?.lowercase()?.removeSuffix(".png"),
            action = objToMap.action
        )
    }
}
