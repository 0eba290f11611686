/*
 * Exposes four float dimensions of a generated measurements object, read once at construction;
 * toGenerated returns that same object.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedVehicleMeasurements

/**
 * Equality and hashCode of this data class depend only on the wrapped generated object, its sole
 * constructor property.
 */
data class VehicleMeasurements(private val generated: GeneratedVehicleMeasurements) {

  val frontOverhang: Float = generated.frontOverhang

  val rearOverhang: Float = generated.rearOverhang

  val wheelbase: Float = generated.wheelbase

  val width: Float = generated.width

  internal fun toGenerated(): GeneratedVehicleMeasurements {
      return generated
  }

  companion object {
    internal fun from(generated: GeneratedVehicleMeasurements): VehicleMeasurements {
      return VehicleMeasurements(generated)
    }
  }
}
