/*
 * Binds an unregister-all completion to its error, null meaning success, for later invocation.
 */
package technology.cariad.cat.genx

internal class UnregisterAllCompletion(
    private val completion: (GenXError?) -> Unit,
    private val result: GenXError?
) : () -> Unit {

    override fun invoke() = completion(result)
}
