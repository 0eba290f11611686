/*
 * Holds the error of a failed Result; ResultType is unused but keeps types aligned.
 */
package technology.cariad.cat.utility.result

data class Failure<ResultType, ErrorType>(val error: ErrorType) :
    Result<ResultType, ErrorType>()
