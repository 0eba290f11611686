/*
 * Error carrying a context; its description joins the simple class name and the rendered context.
 */
package technology.cariad.cat.utility.error

interface ContextualizedError : SDKError {
    val context: ContextualizedErrorContext

    val description: String
        get() = this::class.java.simpleName + context
}
