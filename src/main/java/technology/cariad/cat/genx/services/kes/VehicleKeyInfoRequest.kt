package technology.cariad.cat.genx.services.kes

/**
 * Request for the outer antenna's key information; the request carries no payload.
 */
internal object VehicleKeyInfoRequest {
    val byteArray = ByteArray(0)
}
