/*
 * Binds a result to a callback; invoking it passes that result.
 */
package technology.cariad.cat.genx

internal class StopScanningCompletion<R: Any?>(
    private val completion: (R) -> Unit,
    private val result: R
): () -> Unit {
    override fun invoke() {
        completion(result)
    }
}
