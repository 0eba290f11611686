/*
 * Holds one trip ready for display. Every field is nullable, and all except the epoch millis in
 * timeStampLong are preformatted strings, such as numbers with unit labels attached.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts

data class TripUI (
    val timeStampLong: Long?,
    var mileage: String?,
    var averageSpeed: String?,
    var averageFuelConsumption: String?,
    var travelTime: String?,
    var timeStamp: String?,
    val averageElectricEngineConsumption: String?,
    val averageAuxConsumerConsumption: String?,
    val averageRecuperation: String?,
    val rangeGainDistance: String?,
    val zeroEmissionDistance: String?,
    val graphDate: String?,
    val dateBox: String?,
    val travelInMinute: String?,
    val fullDateName: String?
)
