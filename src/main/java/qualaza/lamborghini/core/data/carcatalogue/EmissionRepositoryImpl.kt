/*
 * Caches car emission data through a DAO and refreshes it from the content-management service,
 * using the app's server language and a lowercased country code. Readers observe the cached entity
 * as a Flow. getEmission answers from the cache, or, when the cache is empty, downloads the data,
 * replaces the cache and then answers.
 */
package qualaza.lamborghini.core.data.carcatalogue

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.core.db.EmissionDao
import qualaza.lamborghini.core.model.network.EmissionsEntity
import qualaza.lamborghini.core.model.network.ErrorEntity
import qualaza.lamborghini.core.networking.services.ContentManagementServices
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguageForServer
import kotlinx.coroutines.flow.Flow
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

class EmissionRepositoryImpl @Inject constructor(
    private val emissionDao: EmissionDao,
    private val contentManagementServices: ContentManagementServices) : EmissionRepository {
    override fun getEmissions(): Flow<EmissionsEntity?> {
        return emissionDao.getEmissionFlow()
    }

    /**
     * If the call fails or the response is unsuccessful, the error is only logged and the existing
     * cache stays as it was.
     */
    override suspend fun downloadEmissions(country: String) {
        try {
            val response = contentManagementServices.getCarEmission(
                getAppLanguageForServer(),
                country.lowercase(Locale.ROOT)
            )
            if (response.isSuccessful && response.body() != null) {
                emissionDao.deleteEmission()
                emissionDao.insertEmission(response.body()!!)
            }
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
        }
    }

    override suspend fun getEmission(emissionID: String, country: String): Result<String?> {
        return try {
            // Use the cached emissions when present, otherwise download and cache them first
            emissionDao.getEmission()?.let {
                return Result.Success(
                    it.families?.flatMap { it.models!! }
                    ?.first { it.emissionsId == emissionID }?.disclaimer
                )
            }
            val response = contentManagementServices.getCarEmission(getAppLanguageForServer(), country.lowercase(Locale.ROOT))
            if (response.isSuccessful && response.body()!=null) {
                response.body()!!.let {
                    emissionDao.deleteEmission()
                    emissionDao.insertEmission(it)
                    return Result.Success(it.families?.flatMap { it.models!! }?.first {
                        it.emissionsId == emissionID
                    }?.disclaimer)
                }
            } else {
                // An error body is parsed as ErrorEntity and its errorCode becomes the failure
                // message. If parsing throws, the result falls back to GENERIC_ERROR.
                val type = object : TypeToken<ErrorEntity>() {}.type
                try {
                    val errorResponse: ErrorEntity = Gson().fromJson(response.errorBody()?.string(), type)
                    Result.Failed(Throwable(errorResponse.errorCode))
                } catch (e: Exception) {
                    Result.Failed(Throwable("GENERIC_ERROR"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            Result.Failed(Throwable("GENERIC_ERROR"))
        }
    }

}
