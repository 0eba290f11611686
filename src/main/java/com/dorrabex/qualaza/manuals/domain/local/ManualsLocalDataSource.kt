/*
 * Declares local storage for the VirtualManuals record: an observable Flow, plus suspend insert
 * and clear calls returning Result.
 */
package com.dorrabex.qualaza.manuals.domain.local

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.manuals.data.mappers.VirtualManuals
import kotlinx.coroutines.flow.Flow

interface ManualsLocalDataSource {
    /**
     * The emitted value is nullable, so collectors must handle the case where nothing is stored.
     */
    fun getVirtualManuals(): Flow<VirtualManuals?>
    suspend fun insertVirtualManuals(virtualManuals: VirtualManuals): Result<Unit, DataError.Local>
    suspend fun clearVirtualManuals() : Result<Unit, DataError.Local>
}
