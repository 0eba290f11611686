/*
 * Connection states with integer codes; INVALIDATED is -1, the others run 0 to 5.
 */
package technology.cariad.cat.genx

enum class ConnectionState(val value: Int) {
    INVALIDATED(-1),
    UNREACHABLE(0),
    AWAITING_PAIRING(1),
    REACHABLE(2),
    CONNECTING(3),
    CONNECTED(4),
    DISCONNECTING(5);
}
