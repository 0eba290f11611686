/*
 * Wraps a parsed QR code and an antenna to expose the data a key exchange uses. This covers the
 * vehicle identifier, the remote signing key, both transceiver secrets, and the major and minor
 * values, all taken from the QR code.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.genx.crypto.EdDSASigning

class KeyExchangeInformation internal constructor(qrCode: QRCode, antenna: Antenna) {

    internal val qrCode = qrCode

    /**
     * Computed once on first access. The properties below read qrCode again on every access.
     */
    val vin: String by lazy {
        qrCode.vin
    }

    val vehicleIdentifier by lazy {
        Vehicle.Identifier(
            qrCode.vin,
            antenna
        )
    }

    val remotePublicSigningKey: EdDSASigning.PublicKey
        get() = qrCode.remotePublicSigningKey

    val lamSecret: ByteArray
        get() = qrCode.localTransceiverSecret

    val advertisementSecret: ByteArray
        get() = qrCode.remoteTransceiverSecret

    val major: UShort
        get() = qrCode.major

    val minor: UShort
        get() = qrCode.minor

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String =
        "KeyExchangeInformation(vehicleIdentifier='$vehicleIdentifier', remotePublicSigningKey=$remotePublicSigningKey, localTransceiverSecret=${lamSecret.toHexString()}, remoteTransceiverSecret=${advertisementSecret.toHexString()}, major=$major, minor=$minor)"
}
