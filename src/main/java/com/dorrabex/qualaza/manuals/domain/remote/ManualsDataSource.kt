/*
 * Declares the remote calls for manuals: the VirtualManuals for an identifier, a list of smart
 * guide section names, and one SmartGuide by identifier and section, each failing with
 * DataError.Network.
 */
package com.dorrabex.qualaza.manuals.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.manuals.data.mappers.VirtualManuals
import com.dorrabex.qualaza.manuals.domain.models.SmartGuide

interface ManualsDataSource {
    suspend fun getManuals(identifier: String): Result<VirtualManuals, DataError.Network>
    suspend fun getSmartGuideSection(identifier: String): Result<List<String>, DataError.Network>
    suspend fun getSmartGuide(
        identifier: String,
        section: String
    ): Result<SmartGuide, DataError.Network>
}
