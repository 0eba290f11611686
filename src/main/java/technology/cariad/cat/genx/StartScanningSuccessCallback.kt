/*
 * Pairs a start-scanning handler with its Result and calls the handler with that Result when
 * invoked.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.utility.result.Result

internal class StartScanningSuccessCallback(
    private val resultHandler: (Result<Unit, GenXError>) -> Unit,
    private val result: Result<Unit, GenXError>
) : () -> Unit {

    override fun invoke() = resultHandler(result)
}
