/*
 * Declares suspend operations to save, page through, count and delete memory documents on a remote
 * store. Each call returns a Result that carries a DataError.Network on failure.
 */
package com.dorrabex.qualaza.memories.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.data.models.MemoriesPage
import com.dorrabex.qualaza.memories.domain.models.Memory

interface MemoriesGoogleDriveDataSource {
    suspend fun saveMemoriesDocument(document: Memory): Result<Memory, DataError.Network>
    suspend fun getMemoriesDocumentsPage(pageToken: String? = null, pageSize: Int = 20): Result<MemoriesPage, DataError.Network>
    suspend fun getMemoriesCount(): Result<Int, DataError.Network>
    /**
     * Deletion goes by the remote file id rather than by a Memory.
     */
    suspend fun deleteDocumentById(driveFileId: String): Result<Unit, DataError.Network>
}
