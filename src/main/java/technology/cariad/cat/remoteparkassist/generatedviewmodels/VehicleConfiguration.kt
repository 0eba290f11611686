/*
 * Public flag holder; toGenerated builds a new generated configuration from the flag on each call.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedVehicleConfiguration

data class VehicleConfiguration(val isRemoteWindowClosingSupported: Boolean) {

  internal fun toGenerated(): GeneratedVehicleConfiguration {
      return GeneratedVehicleConfiguration(isRemoteWindowClosingSupported)
  }
}
