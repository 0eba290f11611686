/*
 * Loads the privacy policy for a country and language from the content service as a cold flow,
 * caches it in the local database, and emits it as the domain model. Each collection makes one
 * request and emits a single Result: Success, or Failed for a bad response or any thrown error.
 */
package qualaza.lamborghini.core.data.privacy

import qualaza.lamborghini.core.db.PrivacyDao
import qualaza.lamborghini.core.domain.entities.language.LANGUAGE_ISO_CODE
import qualaza.lamborghini.core.domain.entities.privacydata.PrivacyData
import qualaza.lamborghini.core.domain.repository.privacy.PrivacyRepository
import qualaza.lamborghini.core.networking.services.ContentManagementServices
import qualaza.lamborghini.core.utils.Result

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import timber.log.Timber

@Suppress("TooGenericExceptionCaught")
class PrivacyRepositoryImpl @Inject constructor(
    private val privacyDao: PrivacyDao,
    private val contentManagementServices: ContentManagementServices,
    private val mapper: PrivacyMapper,
) : PrivacyRepository {
    override suspend fun getPrivacyAndPolicy(
        countryCode: String,
        lang: String,
    ): Flow<Result<PrivacyData?>> = flow<Result<PrivacyData?>> {
        Timber.i("getPrivacyAndPolicyString ---> begin ")
        // Only an empty code falls back to GB; a blank code such as a single space is sent as it
        // is.
        val countryCodeChecked = if (countryCode.isEmpty()) {
            "GB"
        } else {
            countryCode
        }
        val response =
            contentManagementServices.getPrivacyAndPolicy(
                countryCode = countryCodeChecked,
                lang = LANGUAGE_ISO_CODE.getServerIsoCode(lang).lowercase(),
            )
        // Returning here leaves the stored copy untouched.
        if (!response.isSuccessful || response.body() == null) {
            Timber.i("getPrivacyAndPolicyString ---> getPrivacyAndPolicyString error ")
            emit(Result.Failed(Exception("Empty List")))
            return@flow
        }

        response.body()?.let { data ->
            privacyDao.deletePrivacy()
            privacyDao.addPrivacy(data)
            emit(Result.Success(mapper.mapTo(objToMap = data)))
        }
    }.catch { e: Throwable ->
        Timber.e("getPrivacyAndPolicyString -> ${e.message}")
        emit(Result.Failed(e))
    }
}
