package technology.cariad.cat.remoteparkassist.generated

/**
 * Value records passed between the app and the native park-assist module (by value, no native
 * handle).
 */
class GeneratedStatusConfiguration(
    val text: String,
    val hidden: Boolean,
    val level: GeneratedStatusLevel,
    val type: GeneratedStatusType
)

class GeneratedFinishState(val title: String, val state: Boolean)

class GeneratedVehicleMeasurements(
    val frontOverhang: Float,
    val rearOverhang: Float,
    val wheelbase: Float,
    val width: Float
)

class GeneratedSceneConfiguration(
    val environmentFileName: String,
    val vehicleFileName: String,
    val assetsBasePath: String,
    val vehicleMeasurements: GeneratedVehicleMeasurements
)

class GeneratedVehicleConfiguration(val isRemoteWindowClosingSupported: Boolean)
