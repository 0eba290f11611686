/*
 * Turns a ValetAlert domain entity into ValetAlertUI. Flags and status are copied as they are, and
 * the limits are formatted for the length system chosen at construction, which is metric by
 * default.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert

import qualaza.lamborghini.core.domain.entities.connected_car.valet_alert.ValetAlert
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.roundTo

class ValetAlertUIMapper(
    private val userLengthSystem: LengthSystem = LengthSystem.METRIC
) : Mapper<ValetAlert, ValetAlertUI> {

    override fun mapTo(objToMap: ValetAlert): ValetAlertUI = ValetAlertUI(
        isEnabled = objToMap.isEnabled,
        serviceStatus = objToMap.status,
        canBePerformed = objToMap.canBePerformed,
        isActive = objToMap.isActive,
        requireSPin = objToMap.requireSpin,
        speedLimit = objToMap.definition?.let {
            // The speed is formatted whenever a definition exists.
            UnitManager.getMetricOrImperialSpeed(it.speed, userLengthSystem)
        },
        rangeLimit = objToMap.definition?.radius?.let {
            val length = UnitManager.getCorrectFormattedLength(it, userLengthSystem)
            // The branch tests the raw radius, not the converted length. A radius of 1500 takes
            // roundTo(1), while 999 takes roundTo(-1).
            if (it >= 1000f) length.roundTo(1)  else length.roundTo(-1)
            },
        userLengthSystem = userLengthSystem,
        showOver = objToMap.definition?.radius?.let {
            // This uses the same 1000 threshold as the rounding branch, so showOver is true
            // exactly when that branch used roundTo(1).
            it >= 1000f
        }
    )
}
