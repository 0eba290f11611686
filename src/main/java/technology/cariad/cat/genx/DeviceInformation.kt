package technology.cariad.cat.genx

/**
 * Information about the mobile device that is handed to the GENX SDK.
 *
 * @property phoneName The name of the mobile phone
 * @property appName The name of the app where GENX is integrated
 * @property manufacturerName The manufacturer name of the mobile phone
 * @property modelName The model of the mobile phone
 * @property swVersion The software version e.g. Android version
 * @property appVersion The version of your application
 */
data class DeviceInformation(
    val phoneName: String,
    val appName: String,
    val manufacturerName: String,
    val modelName: String,
    val swVersion: String,
    val appVersion: String,
)
