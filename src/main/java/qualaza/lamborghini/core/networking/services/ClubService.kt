/*
 * Declares two Retrofit calls that send USE_TOKEN:true: one fetches the current user's clubs and
 * the other fetches a club's benefits content for a language.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.data.club.ClubBenefitsDTO
import qualaza.lamborghini.core.data.club.ClubEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface ClubService {

    @Headers("USE_TOKEN:true")
    @GET("userservice/clubs/your-clubs")
    suspend fun getYourClub(): Response<List<ClubEntity>>


    /**
     * Retrofit URL-encodes both values into the path, with lang before clubId.
     */
    @Headers("USE_TOKEN:true")
    @GET("contentservice/content/{lang}/{clubId}/clubbenefits")
    suspend fun getClubBenefits(
        @Path(value = "lang") language: String,
        @Path(value = "clubId") clubId: String
    ): Response<ClubBenefitsDTO>
}
