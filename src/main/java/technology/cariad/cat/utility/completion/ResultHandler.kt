package technology.cariad.cat.utility.completion

import technology.cariad.cat.utility.result.Result

/**
 * Function that handles a [Result].
 */
public typealias ResultHandler<ResultType, ErrorType> = ((Result<ResultType, ErrorType>) -> Unit)
