/*
 * Builds the list row for one connected car service. The service id becomes the row name. The
 * expiration text starts as the translated unknown label. Rules on service type, status and
 * expiration date then replace it with a no-expiration label, or with an expired or expires label
 * followed by the formatted date.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.available_services

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.translateKey

import java.util.Date

/**
 * Implementation of [Mapper] that converts a [QualaZaService]
 * into an instance of the custom [ServiceUI] with a translated expiration description.
 */
class ServiceUIMapper : Mapper<QualaZaService, ServiceUI> {
    override fun mapTo(objToMap: QualaZaService): ServiceUI {
        var expirationDescription = translateKey("operation_list_unknown")

        // ECALL and PILOPA ids always get the no-expiration label, whatever date they carry.
        if (objToMap.serviceId == QualaZaServiceType.ECALL.serviceId ||
            objToMap.serviceId == QualaZaServiceType.PILOPA.serviceId
        ) {
            expirationDescription = translateKey("op_list_no_expiration")

        } else if (objToMap.serviceId == QualaZaServiceType.VTS.serviceId && objToMap.status == QualaZaServiceStatus.UNAVAILABLE) {
            expirationDescription = translateKey("operation_list_unknown")

        } else {
            // A null date, or a date that formats to an empty string, keeps the unknown label. A
            // date before the current time gives the expired label plus the date. Any other date
            // gives the expires label plus the date.
            objToMap.expirationDate?.let {
                DateUtils.MMMM_DD_YYYY_DATE_FORMAT.format(it)
                    .takeIf { displayedDate -> displayedDate.isNotEmpty() }?.let { date ->
                        val comparisonDate = Date()
                        expirationDescription =
                            translateKey(if (it.before(comparisonDate)) "operation_list_expired" else "operation_list_expires") + " " + date
                    }
            }
        }

        return ServiceUI(
            objToMap.serviceId,
            expirationDescription
        )
    }
}
