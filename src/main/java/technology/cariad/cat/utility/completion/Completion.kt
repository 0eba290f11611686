/*
 * Gives a name to a nullable callback that takes one result.
 */
package technology.cariad.cat.utility.completion

typealias Completion<ResultType> = ((ResultType) -> Unit)?
