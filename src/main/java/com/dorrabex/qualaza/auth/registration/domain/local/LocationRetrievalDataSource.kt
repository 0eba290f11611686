/*
 * Suspending source that finds the current country or reports a local data error.
 */
package com.dorrabex.qualaza.auth.registration.domain.local

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface LocationRetrievalDataSource {
    suspend fun getCountryFromLocation(): Result<String, DataError.Local>
}
