package com.dorrabex.qualaza.core.data.networking.pagination

import com.dorrabex.qualaza.core.domain.networking.pagination.Paginator
import com.dorrabex.qualaza.core.domain.utils.Error
import com.dorrabex.qualaza.core.domain.utils.Result

/**
 * A page-based paginator implementation that handles loading items page by page.
 *
 * This paginator:
 * - Tracks the current page number internally
 * - Increments page number after each successful request
 * - Counts consecutive failed requests
 * - Automatically marks pagination as complete when:
 *   - No items are returned in the response
 *   - A request fails and stopUponFailure is true
 *   - The number of consecutive failures reaches maxRetry
 *
 * @param Response The type of data returned by the backend call
 * @param E The type of error that might occur during the request
 * @property onLoadMore Function that loads a page of data, receiving the current page number
 * @property responseCount Function that returns the number of items in a Response,
 *                        used to determine if pagination is complete
 * @property stopUponFailure If true, pagination will stop immediately after a failed request.
 *                          If false, further requests are allowed until maxRetry failures.
 * @property maxRetry Maximum number of consecutive failures before marking pagination as complete
 * @property onPaginationComplete Optional callback invoked when pagination is determined to be complete
 */
class PageNumberPaginator<Response, E : Error>(
    private val onLoadMore: suspend (page: Int) -> Result<Response, E>,
    private val responseCount: (Response) -> Int,
    private val stopUponFailure: Boolean = false,
    private val maxRetry: Int = 5,
    private val onPaginationComplete: (() -> Unit)? = null
) : Paginator<Response, E> {

    /**
     * Pages are 1-based. This advances only on success, so a failed page is requested again with
     * the same number.
     */
    private var currentPage = 1
    /**
     * Counts consecutive failures only, because a success sets it back to 0.
     */
    private var currentRetryCount = 0

    override var isRequestInProgress = false
    override var paginationComplete = false

    override suspend fun loadMoreItems(): Result<Response, E>? {
        // Null means no request was made, which callers can tell apart from a Success or Error
        // result.
        if (isRequestInProgress || paginationComplete)
            return null

        isRequestInProgress = true

        // The finally block clears the flag even if onLoadMore throws or is cancelled, so later
        // calls are not blocked. The exception still propagates, and the page and retry counters
        // stay unchanged.
        val result = try {
            onLoadMore(currentPage)
        } finally {
            isRequestInProgress = false
        }

        when (result) {
            is Result.Success -> {
                currentRetryCount = 0
                // The page also advances on an empty page. This has no effect, because completion
                // then blocks further loads.
                currentPage++
                if (responseCount(result.data) <= 0) {
                    paginationComplete = true
                    onPaginationComplete?.invoke()
                }
            }

            is Result.Error -> {
                currentRetryCount++
                if (stopUponFailure || currentRetryCount >= maxRetry) {
                    // With maxRetry = 5, the fifth consecutive error completes pagination. A
                    // maxRetry of 1 or less completes on the first error.
                    paginationComplete = true
                    onPaginationComplete?.invoke()
                }
            }
        }

        return result
    }

    override fun reset() {
        // currentPage and currentRetryCount are both set back here.
        super.reset()
        currentPage = 1
        currentRetryCount = 0
    }
}
