package technology.cariad.cat.observing

public val <ErrorType> LoadingState<ErrorType>.isLoading: Boolean get() = this is LoadingState.Loading

/**
 * Null for every state other than LoadingState.Error.
 */
public val <ErrorType> LoadingState<ErrorType>.errorOrNull: ErrorType?
    get() {
        return (this as? LoadingState.Error)?.error
    }

/**
 * Where a [Loadable] stands: never loaded, loading, loaded, or failed with an error. States
 * without data are equal by kind, so a state change is only reported when the kind or the error
 * changes.
 */
public sealed class LoadingState<ErrorType> {

    public class NotYetLoaded<ErrorType> : LoadingState<ErrorType>()

    public class Loading<ErrorType> : LoadingState<ErrorType>()

    public class Loaded<ErrorType> : LoadingState<ErrorType>()

    public data class Error<ErrorType>(public val error: ErrorType) : LoadingState<ErrorType>()

    override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass

    override fun hashCode(): Int = javaClass.hashCode()
}
