/*
 * Resolves the translated HMI path for a possibly null vehicle from its model code and, for the
 * urus key only, its production year.
 */
@file:JvmName("VehicleKt")

package qualaza.lamborghini.core.domain.entities.ownership.vehicle

import qualaza.lamborghini.core.utils.translateKey

val Vehicle?.path
    get() = CarModel
        .from(this?.modelType)
        .run {
            // A missing or non-numeric year counts as 0, so such a car, like a null vehicle, gets
            // "urusHmiPath"; "2023" gives "urusHmiPath_new".
            val prodYear = this@path?.productionYear?.toIntOrNull() ?: 0
            // Urus models from 2022 on use a separate HMI path key
            val carYear = prodYear >= 2022
            if (hmiPath == "urusHmiPath") {
                if (carYear) {
                    "urusHmiPath_new".translateKey()
                } else {
                    "urusHmiPath".translateKey()
                }
            } else {
                hmiPath.translateKey()
            }
        }
