package technology.cariad.cat.observing

import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Sets the context state or error based on the result.
 *
 * If it's a success, the [LoadingResult.Value] state will be set.
 * If it's an error, the [LoadingResult.Failure] state will be set.
 *
 * Observers will be notified or update the associated UI.
 */
suspend fun <ValueType, ErrorType>Result<ValueType, ErrorType>.newValueOrError(
  context: LoadingContext<ValueType, ErrorType>
) = when(this) {
    is Success -> context.newValue(result)
    is Failure -> context.failure(error)
}

/**
 * Sets the context state or error based on the result.
 *
 * If it's a success, the [LoadingResult.Value] state will be set.
 * If it's an error, the [LoadingResult.Failure] state will be set.
 *
 * Observers will be notified or update the associated UI.
 *
 * Note that unequal is compared using equals() rather than the identity operator ===.
 */
suspend fun <ValueType, ErrorType>Result<ValueType, ErrorType>.newValueUnchangedOrError(
  context: LoadingContext<ValueType, ErrorType>,
  equalsPredicate: (ValueType?, ValueType?) -> Boolean = { o1, o2 -> o1 == o2 }
) = when(this) {
  is Success -> context.newValueOrUnchanged(result, equalsPredicate)
  is Failure -> context.failure(error)
}
