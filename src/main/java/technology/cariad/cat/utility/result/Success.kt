/*
 * Holds the value of a successful Result; ErrorType is unused but keeps types aligned.
 */
package technology.cariad.cat.utility.result

data class Success<ResultType, ErrorType>(val result: ResultType) :
    Result<ResultType, ErrorType>()
