/*
 * Turns the nullable DTO into an UnderMaintenanceEntity, replacing each missing value with a fixed
 * default.
 */
package qualaza.lamborghini.core.data.under_maintenance

import qualaza.lamborghini.core.model.network.UnderMaintenanceEntity
import qualaza.lamborghini.core.utils.Mapper

class UnderMaintenanceMapper : Mapper<UnderMaintenanceDTO, UnderMaintenanceEntity> {

    override fun mapTo(objToMap: UnderMaintenanceDTO): UnderMaintenanceEntity {
        // A missing flag counts as not under maintenance.
        val undeMaintenance = objToMap.underMaintenance ?: false
        val content = objToMap.maintenanceContent
        // A null content object or a null field gives an empty string.
        val title = content?.title ?: ""
        val body = objToMap.maintenanceContent?.body ?: ""
        val image = objToMap.maintenanceContent?.image ?: ""
        // A missing button title falls back to the literal ok_i_got_it, not an empty string.
        val buttonTitle = objToMap.maintenanceContent?.buttonTitle ?: "ok_i_got_it"

        // The entity's first parameter keeps its default value
        return UnderMaintenanceEntity(
            underMaintenance = undeMaintenance,
            title = title,
            body = body,
            image = image,
            buttonTitle = buttonTitle
        )
    }
}
