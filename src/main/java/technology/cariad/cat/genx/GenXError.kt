/*
 * Defines the closed set of failures the library reports, each a Throwable so it can be thrown or
 * passed to callbacks. Variants wrap core status codes, Bluetooth, beacon scanner, signing and
 * crypto errors, or mark states such as a closed vehicle or a key exchange already running.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.genx.bluetooth.BluetoothError
import technology.cariad.cat.genx.crypto.EdDSASigning

sealed class GenXError : Throwable() {
    data object VehicleAlreadyClosed : GenXError()
    data class CoreGenX(
        val status: CoreGenXStatus,
        override val message: String
    ) : GenXError() {
        /**
         * Maps a raw integer status through the coreGenXStatus extension, so internal callers can
         * pass the value a status call returned.
         */
        internal constructor(status: Int, message: String) : this(
            status.coreGenXStatus,
            message
        )
    }

    data class Bluetooth(
        val bluetoothError: BluetoothError
    ) : GenXError()

    data class BeaconScanner(
        val beaconScannerError: technology.cariad.cat.beaconscanner.BeaconScanner.Error
    ) : GenXError()

    object InvalidQRCodeData : GenXError()
    object InvalidQRCodeSignature : GenXError()
    data class ConnectNotAllowed(
        val connectionState: ConnectionState,
        override val message: String? = null
    ) : GenXError()
    data class Signing(val signingError: EdDSASigning.Error) : GenXError()
    internal data class Crypto(val cryptoError: technology.cariad.cat.genx.crypto.Crypto.Error) : GenXError()
    object KeyExchangeClosedUnexpectedly : GenXError()
    data object InvalidConnection : GenXError()

    data object KeyExchangeAlreadyInProgress : GenXError()
    object KeyExchangeCanceledByVehicle : GenXError()
}
