package com.dorrabex.qualaza.core.data.networking.pagination

import com.dorrabex.qualaza.core.domain.networking.pagination.Paginator
import com.dorrabex.qualaza.core.domain.utils.Error
import com.dorrabex.qualaza.core.domain.utils.Result

/**
 * A token-based paginator implementation that handles loading items using pagination tokens.
 *
 * This paginator:
 * - Stores the next page token received from each successful response
 * - Keeps the same token after a failed request, so the next call requests the same page again
 * - Completes pagination when no next page token is provided
 *
 * @param Response The type of data returned by the backend call
 * @param E The type of error that might occur during the request
 * @property onLoadMore Function that loads a page of data using a next page token.
 *                     The token may be null for the first page.
 * @property nextPageTokenBuilder Function that extracts the next page token from the Response.
 *                               Return null to indicate there are no more pages.
 * @property stopUponFailure If true, pagination will stop immediately after a failed request.
 * @property onPaginationComplete Optional callback invoked when pagination is determined to be complete
 */
class TokenPaginator<Response, E : Error>(
    private val onLoadMore: suspend (nextPageToken: String?) -> Result<Response, E>,
    private val nextPageTokenBuilder: (response: Response) -> String?,
    private val stopUponFailure: Boolean = false,
    private val onPaginationComplete: (() -> Unit)? = null
) : Paginator<Response, E> {


    /**
     * Null means the first page before any success. It also means no further page once pagination
     * is complete.
     */
    private var nextPageToken: String? = null

    override var isRequestInProgress = false
    override var paginationComplete = false

    override suspend fun loadMoreItems(): Result<Response, E>? {
        // Null means no request was made, either because one is running or because pagination has
        // finished.
        if (isRequestInProgress || paginationComplete) {
            return null
        }

        isRequestInProgress = true
        // The finally block clears the flag even if onLoadMore throws or is cancelled, so the
        // paginator is not stuck in progress.
        val result = try {
            onLoadMore(nextPageToken)
        } finally {
            isRequestInProgress = false
        }

        when (result) {
            is Result.Success -> {
                // The token changes only on success. After an error the same token is sent again
                // on the next call.
                nextPageToken = nextPageTokenBuilder(result.data)
                // A null token from the builder is the only condition that ends pagination on
                // success.
                if (nextPageToken == null) {
                    paginationComplete = true
                    onPaginationComplete?.invoke()
                }
            }

            is Result.Error -> {
                // When stopUponFailure is false, there is no failure limit. Calls keep retrying
                // the same token.
                if (stopUponFailure) {
                    paginationComplete = true
                    onPaginationComplete?.invoke()
                }
            }
        }

        return result
    }


    override fun reset() {
        super.reset()
        // Going back to a null token makes the next call request the first page.
        nextPageToken = null
    }
}
