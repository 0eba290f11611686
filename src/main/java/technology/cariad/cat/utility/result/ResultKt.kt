/*
 * Adds helpers that branch on whether a Result is a Success or a Failure. map and mapError rewrap
 * the value after changing one side. transform hands the whole Result to a function. convert
 * retypes a Failure, and the two getters pull out one side or null.
 */
@file:JvmName("ResultKt")

package technology.cariad.cat.utility.result

fun <ResultType, ErrorType, OutputResultType> Result<ResultType, ErrorType>.map(
    transform: (ResultType) -> OutputResultType
): Result<OutputResultType, ErrorType> = when (this) {
    is Success -> Success(transform(this.result))
    is Failure -> Failure(this.error)
}

fun <ResultType, ErrorType, OtherErrorType> Result<ResultType, ErrorType>.mapError(
    transform: (ErrorType) -> OtherErrorType
): Result<ResultType, OtherErrorType> = when (this) {
    is Success -> Success(this.result)
    is Failure -> Failure(transform(this.error))
}

fun <ResultType, ErrorType, OtherResultType, OtherErrorType> Result<ResultType, ErrorType>.transform(
    transform: (Result<ResultType, ErrorType>) -> Result<OtherResultType, OtherErrorType>
) = transform(this)

/**
 * Example: Failure<Int, E> becomes Failure<String, E> with the same error, so it can be returned
 * where another result type is expected.
 */
fun <OtherResultType, ErrorType> Failure<*, ErrorType>.convert() = Failure<OtherResultType, ErrorType>(this.error)

/**
 * A Success holding a null result also yields null, so null alone does not signal failure.
 */
val <ResultType, ErrorType> Result<ResultType, ErrorType>.resultOrNull: ResultType?
    get() = when (this) {
        is Success -> this.result
        is Failure -> null
    }

val <ResultType, ErrorType> Result<ResultType, ErrorType>.errorOrNull: ErrorType?
    get() = when (this) {
        is Success -> null
        is Failure -> this.error
    }
