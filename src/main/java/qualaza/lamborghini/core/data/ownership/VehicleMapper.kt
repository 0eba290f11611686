/*
 * Converts a network VehicleEntity into the domain Vehicle. Every field is copied as is, except
 * two: the model name is normalised, and the connectivity type is parsed into LamboBackend only
 * when present, otherwise it stays null.
 */
package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.Vehicle
import qualaza.lamborghini.core.model.network.ownerships.VehicleEntity
import qualaza.lamborghini.core.utils.Mapper
import java.util.Locale

class VehicleMapper : Mapper<VehicleEntity, Vehicle> {

    override fun mapTo(objToMap: VehicleEntity): Vehicle {

        return objToMap.let { objectToMap ->
            val objectMapped = objectToMap

            // Arguments are positional, so their order must match Vehicle's constructor; swapping
            // two fields of the same type there would compile but mix up values.
            Vehicle(
                objectMapped.thumbnail,
                objectMapped.dealerCode,
                objectMapped.vin,
                getCorrectName(objectMapped.model),
                objectMapped.productionYear,
                objectMapped.vmMarket,
                objectMapped.buildCountry,
                objectMapped.dashboardImage,
                objectMapped.graphicsModelUrl,
                objectMapped.model3dUrl,
                objectMapped.modelType,
                objectMapped.genericModel,
                objectMapped.connectivityType?.let { LamboBackend.fromString(it) },
                objectMapped.connectivityRegion,
                objectMapped.isForceEnrolmentEnabled,
                objectMapped.pilopaImage,
                objectMapped.enrollmentImageModelType,
                objectMapped.enrollmentImageGenericModel,
                objectMapped.enrollmentImagDefault,
                objectMapped.images,
                objectMapped.fewoff,
                objectMapped.oneff,
                objectMapped.specialseries
            )
        }
    }

    /**
     * Example: "HURACAN evo" becomes "huracán evo" after the case-insensitive replace, then
     * "Huracán evo"; models without that word are returned unchanged.
     */
    private fun getCorrectName(model:String):String{
        var correctName = model
        if(model.contains("huracan",true)){
            correctName = model.replace("huracan", "huracán",true)
            // Needed because the replacement always inserts the lowercase word, which may start
            // the name.
            correctName = correctName.capitalize(Locale.ROOT)
        }
        return correctName
    }
}
