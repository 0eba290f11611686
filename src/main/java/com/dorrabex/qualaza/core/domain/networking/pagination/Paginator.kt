/*
 * Declares paged loading that returns a nullable Result, plus flags for completion and a request
 * in progress.
 */
package com.dorrabex.qualaza.core.domain.networking.pagination

interface Paginator<Response, E : com.dorrabex.qualaza.core.domain.utils.Error> {
    suspend fun loadMoreItems(): com.dorrabex.qualaza.core.domain.utils.Result<
        Response,
        E,
        >?

    var paginationComplete: Boolean
    var isRequestInProgress: Boolean

    /**
     * The default reset clears only these two flags.
     */
    fun reset() {
        paginationComplete = false
        isRequestInProgress = false
    }
}
