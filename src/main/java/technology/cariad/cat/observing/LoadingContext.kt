/*
 * Lets a loading handler read a loadable's current value and refresh time, and builds the result
 * that ends a load. Every result-building call clears the loadable reference once it has built its
 * result. After that, both reads return null and unchangedValue() throws.
 */
package technology.cariad.cat.observing

import java.time.Instant
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

public class LoadingContext<ValueType, ErrorType>(
    loadable: Loadable<ValueType, ErrorType>,
) {

    /**
     * Nullable so the context can drop the loadable. It becomes null as soon as any result has
     * been built.
     */
    private var loadable: Loadable<ValueType, ErrorType>? = loadable

    /**
     * Guards every read and write of loadable after construction, so a result call cannot
     * interleave with a read from another coroutine.
     */
    private val mutex: Mutex = Mutex()

    public suspend fun currentValueOrNull(): ValueType? = mutex.withLock {
        val delegate = loadable
        if (delegate == null) {
            null
        } else {
            delegate.value
        }
    }

    public suspend fun refreshedAtOrNull(): Instant? = mutex.withLock {
        val delegate = loadable
        if (delegate == null) {
            null
        } else {
            delegate.lastUpdatedAt
        }
    }

    public suspend fun newValue(value: ValueType): LoadingResult.NewValue<ValueType, ErrorType> {
        resetLoadable()
        return LoadingResult.NewValue(value)
    }

    /**
     * Reuses the value of the loadable's last result. It throws IllegalStateException if there is
     * none, which includes a second result call on the same context.
     */
    public suspend fun unchangedValue(): LoadingResult.UnchangedValue<ValueType, ErrorType> = mutex.withLock {
        val delegate = loadable
        val result = delegate?.result

        val unchangedValue: ValueType =
            result?.value ?: throw IllegalStateException(
                "unchangedValue() called when the loadable haven't had a result. " +
                    "Please check your LoadingHandler implementation!",
            )

        loadable = null

        LoadingResult.UnchangedValue<ValueType, ErrorType>(unchangedValue)
    }

    public suspend fun failure(error: ErrorType): LoadingResult.Failure<ValueType, ErrorType> {
        resetLoadable()
        return LoadingResult.Failure(error)
    }

    internal suspend fun resetLoadable() {
        mutex.withLock {
            loadable = null
        }
    }
}

/**
 * Reports [value] as unchanged only if it equals the current value and the loadable has been refreshed before,
 * otherwise as a new value.
 */
public suspend fun <ValueType, ErrorType> LoadingContext<ValueType, ErrorType>.newValueOrUnchanged(
    value: ValueType,
    equalsPredicate: (ValueType?, ValueType) -> Boolean = { a, b -> a == b },
): LoadingResult<ValueType, ErrorType> {
    // Example: current value 5, new value 5 and a refresh time present gives UnchangedValue(5).
    // With no refresh time, or after a reset nulls both reads, it gives NewValue(5). The two reads
    // lock separately.
    val result: LoadingResult<ValueType, ErrorType> = if (
        equalsPredicate(currentValueOrNull(), value) &&
        refreshedAtOrNull() != null
    ) {
        LoadingResult.UnchangedValue(value)
    } else {
        LoadingResult.NewValue(value)
    }

    // Runs after the decision, because the decision needs the loadable's value and refresh time.
    resetLoadable()
    return result
}
