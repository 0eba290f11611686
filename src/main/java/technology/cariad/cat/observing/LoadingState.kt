package technology.cariad.cat.observing

public fun <ErrorType> LoadingState<ErrorType>.isLoading(): Boolean = this is LoadingState.Loading

/**
 * Null for every state other than LoadingState.Error.
 */
public val <ErrorType> LoadingState<ErrorType>.errorOrNull: ErrorType?
    get() {
        val e = this as? LoadingState.Error
        return e?.error
    }
