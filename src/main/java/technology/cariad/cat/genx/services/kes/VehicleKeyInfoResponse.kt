/*
 * Holds an outer antenna public key, two secrets, beacon identifiers, a QPM1 flag and a QR code
 * version, and converts them to and from a flat byte buffer. The primary constructor takes
 * already-parsed values and builds byteArray at once by concatenating them in a fixed order.
 * fromBytes walks that same order with a running offset to rebuild an instance from received
 * bytes. Both directions must keep the same field order, so a field added to one has to be added
 * to the other at the same position.
 */
package technology.cariad.cat.genx.services.kes

import technology.cariad.cat.genx.toByte
import technology.cariad.cat.genx.QRCode
import technology.cariad.cat.genx.crypto.EdDSASigning
import technology.cariad.cat.genx.toByteArray
import technology.cariad.cat.genx.toUShort
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse

data class VehicleKeyInfoResponse(

    val outerAntennaPublicKey: EdDSASigning.PublicKey,
    val outerAntennaAdvertisementSecret: ByteArray,
    val outerAntennaLAMSecret: ByteArray,
    val beaconMajor: UShort,
    val beaconMinor: UShort,
    val isQPM1Expected: Boolean,
    val qrCodeVersion: QRCode.Version
) {

    /**
     * Computed once at construction, so it reflects the values passed in; the order matches the
     * offsets read by fromBytes, with the public key first and the QR code patch last.
     */
    val byteArray: ByteArray = outerAntennaPublicKey.rawValue +
            this.outerAntennaAdvertisementSecret +
            this.outerAntennaLAMSecret +
            this.beaconMajor.toByteArray() +
            this.beaconMinor.toByteArray() +
            this.isQPM1Expected.toByte() +
            this.qrCodeVersion.major.toByteArray() +
            this.qrCodeVersion.minor.toByteArray() +
            this.qrCodeVersion.patch.toByteArray()

    companion object {
        // Sum of the widths read by fromBytes: 32 + 16 + 16 + 2 + 2 + 1 + 3 x 2 = 75.
        const val EXPECTED_SIZE = 75

        fun fromBytes(byteArray: ByteArray): VehicleKeyInfoResponse? {
            // Only a lower bound is checked. Bytes beyond the first 75 are ignored, and shorter
            // input returns null before any slice could run out of range.
            if (byteArray.size < EXPECTED_SIZE) {
                return null
            }

            // Layout: public key (32), advertisement secret (16), LAM secret (16),
            // beacon major (2), beacon minor (2), QPM1 flag (1), QR code version (3 x 2)
            var offset = 0
            val pkEnd = offset + 32
            // The PublicKey constructor yields null for bytes it rejects; that case is logged at
            // error level and parsing stops with null rather than building a partial response.
            val pk = EdDSASigning.PublicKey(byteArray.sliceArray(offset until pkEnd)) ?: run {
                LCCLog.log(
                    LogMessage(
                        "GenX",
                        LogLevel.Error,
                        { "fromBytes(): Cannot parse 'VehicleKeyInfoResponse': Invalid public key" },
                        null,
                        correctedClassFromThisDoNotUse(),
                        Thread.currentThread().name
                    )
                )
                return null
            }
            offset = pkEnd

            val advSecretEnd = offset + 16
            val advSecret = byteArray.sliceArray(offset until advSecretEnd)
            offset = advSecretEnd

            val lamSecretEnd = offset + 16
            val lamSecret = byteArray.sliceArray(offset until lamSecretEnd)
            offset = lamSecretEnd

            // Beacon major sits at offsets 64..65 and minor at 66..67, each converted with
            // toUShort.
            val major = byteArray.sliceArray(offset until offset + 2).toUShort()
            offset += 2

            val minor = byteArray.sliceArray(offset until offset + 2).toUShort()
            offset += 2

            // Only the exact byte 1 means true; 0, 2 or any other value reads as false.
            val isQPM1Expected = byteArray[offset] == 1.toByte()
            offset += 1

            // The three version parts occupy offsets 69..70, 71..72 and 73..74, so the patch ends
            // exactly at byte 75.
            val qrCodeMajor = byteArray.sliceArray(offset until offset + 2).toUShort()
            offset += 2

            val qrCodeMinor = byteArray.sliceArray(offset until offset + 2).toUShort()
            offset += 2

            // The offset is not advanced after this read because no field follows it.
            val qrCodePatch = byteArray.sliceArray(offset until offset + 2).toUShort()

            val qrCodeVersion = QRCode.Version(qrCodeMajor, qrCodeMinor, qrCodePatch)
            return VehicleKeyInfoResponse(
                pk,
                advSecret,
                lamSecret,
                major,
                minor,
                isQPM1Expected,
                qrCodeVersion
            )
        }
    }
}
