package technology.cariad.cat.genx

import java.io.Closeable
import java.util.UUID
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Public interface for [VehicleManagerImpl]
 */
interface ScanningManager {
    /**
     * Allows you to create a `ScanningToken`. The `ScanningToken` is used to reduce the number of
     * scanning processes to one at a time. Once the token is closed, the scanning stops.
     *
     * @param completionHandler Is the handler which will be used to return the result to.
     * Default is [WorkerHandler] which executes the result on a background worker thread.
     * @param resultHandler The `ScanningToken` or an error state within a [Result] container.
     */
    fun startScanningForClients(
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: (Result<ScanningToken, GenXError>) -> Unit
    )

    /**
     * Provides you meta information about the scanning process. Once the token is closed, the
     * scanning stops.
     *
     * @property identifier Returns the unique identifier of this token.
     */
    interface ScanningToken : Closeable {
        /** Id of this token. */
        val identifier: UUID

        /**
         * Checks whether the current token is still valid.
         *
         * @return True if valid, false if invalid.
         */
        fun isValid(): Boolean

        /**
         * Closes the token by stopping the current scanning process.
         *
         * @see AutoCloseable
         */
        override fun close()
    }
}
