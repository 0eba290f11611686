/*
 * Holds the six text fields a phone reports about itself and its app.
 */
package technology.cariad.cat.genx.protocol.data

data class SmartphoneInformationResponse(
    val phoneName: String,
    val appName: String,
    val manufacturerName: String,
    val modelName: String,
    val swVersion: String,
    val appVersion: String
)
