/*
 * Channels a client reports discovery and data on, each with an integer value.
 */
package technology.cariad.cat.genx

enum class Channel(val value: Int) {
    DATA(0), HANDSHAKE(1)
}
