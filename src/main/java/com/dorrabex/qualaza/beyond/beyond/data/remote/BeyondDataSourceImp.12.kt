package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Opportunities
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.OpportunitiesDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toOpportunitiesDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.core.data.networking.safeCall
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import io.ktor.client.HttpClient
import io.ktor.http.HttpMethod

// Remote data source for the Beyond feature. postOpportunities sends the
// opportunities with the user's access token as bearer header and maps the
// response or failure to a Result.
class BeyondDataSourceImp(
    private val httpClient: HttpClient
) : BeyondDataSource {

    /**
     * The headers map is built on every call, so the access token is read fresh each time and a
     * token replaced between requests is picked up. Success carries no data (Unit).
     * OpportunitiesDTO is the type of the request body, converted from the domain model before
     * sending.
     */
    override suspend fun postOpportunities(opportunities: Opportunities): Result<Unit, DataError.Network> =
        httpClient.safeCall<Unit, OpportunitiesDTO>(
            requestMethod = HttpMethod.Post,
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            url = BeyondApiRoutes.PostOpportunities.path,
            dtoBody = opportunities.toOpportunitiesDTO(),
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        )
}
