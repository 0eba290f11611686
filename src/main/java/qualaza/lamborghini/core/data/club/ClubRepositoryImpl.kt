/*
 * Loads the user's clubs and a club's benefits through ClubService and turns HTTP responses into
 * domain results. Club lists come back as a Result, while benefits come back as a nullable DTO.
 */
package qualaza.lamborghini.core.data.club

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import qualaza.lamborghini.core.domain.entities.club.Club
import qualaza.lamborghini.core.domain.repository.ClubsRepository
import qualaza.lamborghini.core.model.network.ErrorEntity
import qualaza.lamborghini.core.networking.services.ClubService
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguageForServer

import javax.inject.Inject

class ClubRepositoryImpl @Inject constructor(
    private val clubService: ClubService): ClubsRepository {

    override suspend fun getYourClubs(): Result<List<Club>> {
        val response = clubService.getYourClub()

        return if (response.isSuccessful) {
            val clubNetworkDTO = response.body()

            // Maps each network entity to a domain Club field by field, keeping the response
            // order.
            Result.Success (clubNetworkDTO!!.map {
                Club(
                    cardImg = it.cardImg,
                    id = it.id,
                    memberSince = it.memberSince,
                    name = it.name,
                    president = it.president
                )
            })
        } else {
            // On an error response, the body is parsed as an ErrorEntity, and its errorCode
            // becomes the Throwable message.
            try {
                val gson = Gson()
                val type = object : TypeToken<ErrorEntity>() {}.type
                val error: ErrorEntity = gson.fromJson(response.errorBody()?.charStream(), type)
                Result.Failed(Throwable(error.errorCode))
            } catch (e : Exception){
                Result.Failed(Throwable("GENERIC_ERROR"))
            }
        }
    }

    override suspend fun getClubBenefits(clubID: String): ClubBenefitsDTO? {
        // Sends the app's server language code together with the club ID.
        val response = clubService.getClubBenefits(getAppLanguageForServer(), clubID)
        // Unlike getYourClubs, a failure yields null with no error code.
        return if (response.isSuccessful) response.body() else null
    }
}
