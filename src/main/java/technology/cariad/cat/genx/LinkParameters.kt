/*
 * Holds four integer link settings, each taking its default when a caller omits it.
 */
package technology.cariad.cat.genx

data class LinkParameters(
    val intervalMinFactor: Int = 12,
    val intervalMaxFactor: Int = 12,
    val connectionLatency: Int = 0,
    val connectionTimeoutFactor: Int = 200
)
