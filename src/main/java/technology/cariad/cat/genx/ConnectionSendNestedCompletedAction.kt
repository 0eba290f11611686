package technology.cariad.cat.genx

/**
 * Like ConnectionSendCompletedAction, it holds a completion and result for later delivery with no
 * arguments.
 */
internal class ConnectionSendNestedCompletedAction(
    completion: (GenXError?) -> Unit,
    result: GenXError?
) : () -> Unit {
    private val completion = completion
    private val result = result

    override operator fun invoke() {
        // Delivers the stored result to the completion callback.
        completion(result)
    }
}
