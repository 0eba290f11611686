/*
 * Contract that streams privacy and policy data for a country code and language; each Result may
 * carry null.
 */
package qualaza.lamborghini.core.domain.repository.privacy

import qualaza.lamborghini.core.domain.entities.privacydata.PrivacyData
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface PrivacyRepository {
    suspend fun getPrivacyAndPolicy(countryCode: String, lang: String): Flow<Result<PrivacyData?>>
}
