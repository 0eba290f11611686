/*
 * Pairs a start-scanning handler with a Result whose success type is Nothing, so it can only be a
 * failure, and delivers it when invoked.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.utility.result.Result

internal class StartScanningFailureCallback(
    private val resultHandler: (Result<Nothing, GenXError>) -> Unit,
    private val result: Result<Nothing, GenXError>
) : () -> Unit {

    override fun invoke() = resultHandler(result)
}
