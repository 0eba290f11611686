/*
 * Factory for the default VehicleConfiguration, built with its single argument set to true; the
 * private constructor prevents instances.
 */
package technology.cariad.cat.remoteparkassist.configuration

import technology.cariad.cat.remoteparkassist.generatedviewmodels.VehicleConfiguration

class DefaultVehicleConfiguration private constructor() {

    //TODO: Discuss / solve instance of class
    companion object {
        fun create(): VehicleConfiguration {
            return VehicleConfiguration(
                true
            )
        }
    }
}
