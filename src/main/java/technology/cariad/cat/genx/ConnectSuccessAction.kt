/*
 * Keeps a connection result with its handler as a no-argument function, so the holder can run the
 * handler call at a later time.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.utility.result.Result

internal class ConnectSuccessAction(
    resultHandler: (Result<Vehicle.Connection, GenXError>) -> Unit,
    result: Result<Vehicle.Connection, GenXError>
) : () -> Unit {
    private val resultHandler = resultHandler
    /**
     * Stored as given; invoking twice delivers the same result twice.
     */
    private val result = result

    override operator fun invoke() {
        // Delivers the stored result to the result handler.
        resultHandler(result)
    }
}
