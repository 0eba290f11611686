package qualaza.lamborghini.core.data.connected_car.vehicle_status

import qualaza.lamborghini.core.utils.Mapper
import technology.cariad.cat.mbb.status.OpenStatus

/**
 * Whether a window of the vehicle status report is open.
 */
class WindowStatusMapper : Mapper<OpenStatus, Boolean> {
    override fun mapTo(objToMap: OpenStatus): Boolean = objToMap == OpenStatus.OPEN
}
