/*
 * Groups two link parameter shapes: request values, which have defaults, and response values,
 * which add a raw status byte.
 */
package technology.cariad.cat.genx.protocol.data

sealed class LinkParameters {
    data class RequestValues(
        val intervalMinFactor: Int = 12,
        val intervalMaxFactor: Int = 12,
        val connectionLatency: Int = 0,
        val connectionTimeoutFactor: Int = 200
    ) : LinkParameters()

    data class ResponseValues(
        val interval: Int,
        val latency: Int,
        val timeout: Int,
        val linkParameterStatus: Byte
    ) : LinkParameters()
}
