/*
 * Declares suspending club lookups: benefits for one club by its ID, possibly null, and the user's
 * clubs as a Result.
 */
package qualaza.lamborghini.core.domain.repository

import qualaza.lamborghini.core.data.club.ClubBenefitsDTO
import qualaza.lamborghini.core.domain.entities.club.Club
import qualaza.lamborghini.core.utils.Result

interface ClubsRepository {
    suspend fun getClubBenefits(clubID: String): ClubBenefitsDTO?
    suspend fun getYourClubs(): Result<List<Club>>
}
