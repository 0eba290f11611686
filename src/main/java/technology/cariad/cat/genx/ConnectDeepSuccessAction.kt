/*
 * Packs a connection result and the handler for it into a no-argument function whose call can be
 * deferred and run later by its holder.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.utility.result.Result

internal class ConnectDeepSuccessAction(
    resultHandler: (Result<Vehicle.Connection, GenXError>) -> Unit,
    result: Result<Vehicle.Connection, GenXError>
) : () -> Unit {
    private val resultHandler = resultHandler
    /**
     * Stored as given, so each invoke passes this same result again.
     */
    private val result = result

    override operator fun invoke() {
        // Delivers the stored result to the result handler.
        resultHandler(result)
    }
}
