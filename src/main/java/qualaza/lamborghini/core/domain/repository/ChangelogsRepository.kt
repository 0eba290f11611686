/*
 * Declares changelog access: a local list observed as a Flow of Result, a download keyed by an
 * optional ISO code, and a bulk load.
 */
package qualaza.lamborghini.core.domain.repository

import qualaza.lamborghini.core.model.network.Changelogs
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface ChangelogsRepository {
    fun getLocalChangeLogsList(): Flow<Result<List<Changelogs>>>
    suspend fun downloadChangeLogs(isoCode: String?): List<Changelogs>?
    suspend fun loadAllChangeLogs()
}
