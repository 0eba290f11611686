/*
 * Holds a protocol version as three unsigned bytes: major, minor and patch.
 */
package technology.cariad.cat.genx.protocol.data

data class ProtocolVersion(val major: UByte, val minor: UByte, val patch: UByte)
