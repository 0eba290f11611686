package technology.cariad.cat.remoteparkassist.generated

/**
 * Value record passed between the app and the native park-assist module (by value, no native
 * handle).
 */
class GeneratedVehicleMeasurements(
    val frontOverhang: Float,
    val rearOverhang: Float,
    val wheelbase: Float,
    val width: Float
)
