/*
 * Requests one page of up to 100 non-trashed JSON files from the app data folder, newest-modified
 * first, with only ids, names and the next page token.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.google.api.services.drive.Drive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun listResponseLambda(
    service: Drive,
    pageToken: String?
) = withContext(Dispatchers.IO) {
    val request = service.files().list()
        .setSpaces("appDataFolder")
        .setQ("mimeType='application/json' and trashed=false")
        .setOrderBy("modifiedTime desc")
        .setFields("nextPageToken, files(id, name)")
        .setPageSize(100)

    // A null token fetches the first page, and a returned nextPageToken continues from there.
    if (pageToken != null) request.setPageToken(pageToken)
    request.execute()
}
