/*
 * Converts a certificate download reply into the app's Result and completes the given deferred
 * with it. An error takes priority and is mapped through the vehicle. Otherwise a present byte
 * array becomes success, and a null array with no error becomes a failure with the message No
 * Certificate.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull

class DownloadVtsCertificateCallback(
    private val certificate: CompletableDeferred<Result<ByteArray>?>,
    private val vehicle: ConnectedVehicle
) : (technology.cariad.cat.utility.result.Result<ByteArray?, MBBError>) -> Unit {
    override fun invoke(it: technology.cariad.cat.utility.result.Result<ByteArray?, MBBError>) {
        certificate.complete(
            it.errorOrNull?.let { error -> Result.Failed(vehicle.mapMBBError(error)) }
                ?: run {
                    it.resultOrNull?.let { fileBuffer -> Result.Success(fileBuffer) }
                        ?: run { Result.Failed(Throwable("No Certificate")) }
                }
        )
    }
}
