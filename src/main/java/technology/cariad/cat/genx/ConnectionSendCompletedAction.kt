package technology.cariad.cat.genx

/**
 * Binds a send completion to its result, so it can run later with no arguments.
 */
internal class ConnectionSendCompletedAction(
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
