/*
 * Ties one scanning session to the manager that started it, holding that manager only weakly.
 * Closing asks the manager to stop scanning for this token, then drops the reference. A token is
 * valid while that reference still resolves, so a closed token or a collected manager reports
 * invalid.
 */
package technology.cariad.cat.genx

import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import technology.cariad.cat.lcclog.logVerbose
import technology.cariad.cat.lcclog.logWarn

/**
 * Internal implementation of [ScanningManager.ScanningToken]. Once the token  is closed, the
 * scanning stops.
 *
 * @property identifier Id of this instance.
 */
internal class ScanningTokenImpl(
    override val identifier: UUID,
    private val vehicleManagerReference: WeakReference<VehicleManagerImpl>
) : ScanningManager.ScanningToken {

    override fun close() {
        logVerbose(
            moduleName = "GenX",
            message = { "close(): token = $this" }
        )
        val vehicleManagerImpl = vehicleManagerReference.get()
        // Blocks the calling thread until the stop request on the IO dispatcher returns.
        runBlocking(Dispatchers.IO) {
            if (vehicleManagerImpl != null) {
                vehicleManagerImpl.stopScanningForToken(this@ScanningTokenImpl)
            } else {
                logWarn(
                    moduleName = "GenX",
                    message = { "close(): VehicleManagerReference was 'null'" }
                )
            }
        }
        // After this, isValid returns false and a repeated close only logs the warning.
        vehicleManagerReference.clear()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScanningTokenImpl

        // WeakReference keeps identity equality, so tokens match only when they share one
        // reference object.
        if (vehicleManagerReference != other.vehicleManagerReference) return false
        if (identifier != other.identifier) return false

        return true
    }

    override fun isValid(): Boolean {
        return vehicleManagerReference.get() != null
    }

    /**
     * Uses only the id, which equal tokens always share.
     */
    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    override fun toString(): String {
        return "ScanningToken(identifier='$identifier')"
    }
}
