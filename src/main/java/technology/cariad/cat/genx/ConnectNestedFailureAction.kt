/*
 * Holds a connection result and its handler in a no-argument function, so whoever keeps this
 * object can run the handler call later.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.utility.result.Result

internal class ConnectNestedFailureAction(
    resultHandler: (Result<Vehicle.Connection, GenXError>) -> Unit,
    result: Result<Vehicle.Connection, GenXError>
) : () -> Unit {
    private val resultHandler = resultHandler
    /**
     * Stored as given; repeated invokes deliver this same result each time.
     */
    private val result = result

    override operator fun invoke() {
        // Delivers the stored result to the result handler.
        resultHandler(result)
    }
}
