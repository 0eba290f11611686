/*
 * Connecting is allowed only from REACHABLE, CONNECTING or CONNECTED; other states give false.
 */
package technology.cariad.cat.genx

internal fun ConnectionState.isConnectAllowed() = this in listOf(
    ConnectionState.REACHABLE,
    ConnectionState.CONNECTING,
    ConnectionState.CONNECTED
)
