package qualaza.lamborghini.core.domain.repository

import qualaza.lamborghini.core.db.ChangelogsDao
import qualaza.lamborghini.core.model.network.Changelogs
import qualaza.lamborghini.core.networking.services.ContentManagementServices
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguageForServer

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

class ChangelogsRepositoryImpl @Inject constructor(
    private val changelogsDao: ChangelogsDao,
    private val contentManagementServices: ContentManagementServices
) : ChangelogsRepository {

    /**
     * Cold flow: each collector starts its own DAO subscription, and every list the DAO flow emits
     * is wrapped as Success.
     */
    private val changelogsFromDB = flow<Result<List<Changelogs>>> {
        changelogsDao.getFlowChangelogs().collect { changelogs ->
            Timber.i("changelogs from Local DB: ${changelogs.size}")
            emit(Result.Success(changelogs))
        }
    }.flowOn(Dispatchers.IO)
        .catch { exception ->
            Timber.e("changelogsFromDB: ${exception.message}")
            // flowOn sits before catch, so the DAO work runs on IO. Any upstream exception becomes
            // one Failed value, after which the flow completes.
            emit(Result.Failed(exception))
        }

    override fun getLocalChangeLogsList(): Flow<Result<List<Changelogs>>> {
        return changelogsFromDB
    }

    override suspend fun loadAllChangeLogs() {

        // Step 1: Check already fetched change logs count
        val fetchedDataCount = changelogsDao.getAllChangelogs().size
        val searchLimit = 20

        // Stop loading once the stored count is no longer a multiple of the limit
        if (fetchedDataCount % searchLimit != 0) {
            return
        }

        // The request takes a page number: 0 stored gives page 1, and 40 stored gives page 3.
        var offset = (fetchedDataCount / searchLimit) + 1

        // Step 2: Prepare API request with limit and offset

        val response = contentManagementServices.getChangelogs(
            getAppLanguageForServer(),
            false,
            offset,
            0,
            qualaza.lamborghini.core.model.network.AppType.ANDROID.value
        )

        if (!response.isSuccessful) return
        if (response.body()?.listChangelogs.isNullOrEmpty()) return

        val changeLogList = response.body()!!.listChangelogs
        changelogsDao.addChangelogs(changeLogList)
        // Recursion ends on a failed request, an empty page, or a stored count that stops being a
        // multiple of 20.
        loadAllChangeLogs()
    }

    override suspend fun downloadChangeLogs(isoCode: String?): List<Changelogs>? {
        // Locale.ROOT keeps lowercasing the same on every device locale.
        var code = isoCode?.lowercase(Locale.ROOT)
        // Chinese codes ("hk", "zh") and a missing code fall back to the app's server language
        if (code == "hk" || code == "zh" || code == null) {
            code = getAppLanguageForServer()
        }
        val changeLogsData = contentManagementServices.getChangelogs(
            code.toString(),
            false,
            0,
            0,
            qualaza.lamborghini.core.model.network.AppType.ANDROID.value
        )
        // The table is cleared only after a successful, non-empty download; otherwise the stored
        // data is kept and null is returned.
        if (changeLogsData.isSuccessful && changeLogsData.body() != null) {
            val changelogs = changeLogsData.body()!!.listChangelogs
            if (changelogs.isNotEmpty()) {
                changelogsDao.deleteAllChangelogs()
                changelogsDao.addChangelogs(changelogs)
                Timber.i("add changelogs to Local DB: ${changelogs.size}")
                return changelogs
            }
        }
        return null
    }

}
