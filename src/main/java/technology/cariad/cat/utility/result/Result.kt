/*
 * Sealed root of Success and Failure, so when-expressions over it need no else.
 */
package technology.cariad.cat.utility.result

sealed class Result<ResultType, ErrorType>
