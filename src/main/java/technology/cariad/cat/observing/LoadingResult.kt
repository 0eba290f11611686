/*
 * Outcome of one load: a failure carrying the error, a freshly loaded value, or a value reported
 * as unchanged from the one already held.
 */
package technology.cariad.cat.observing

public sealed class LoadingResult<ValueType, ErrorType> {

    public class Failure<ValueType, ErrorType>(public val error: ErrorType) : LoadingResult<ValueType, ErrorType>()

    public class NewValue<ValueType, ErrorType>(public val newValue: ValueType) : LoadingResult<ValueType, ErrorType>()

    public class UnchangedValue<ValueType, ErrorType>(
        public val unchangedValue: ValueType,
    ) : LoadingResult<ValueType, ErrorType>()
}
