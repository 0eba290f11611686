/*
 * Defines the domain-level support-case operations. They share the remote data source's names,
 * parameters and network DataError results. createSupportCaseAppInfo is added, which returns app
 * and device details directly without suspending and without a Result wrapper.
 */
package com.dorrabex.qualaza.contact_and_help.domain.repository

import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.OpenSupportCaseRequest
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCaseAppInfo
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface SupportCasesRepository {
    fun createSupportCaseAppInfo(): SupportCaseAppInfo
    suspend fun getAllSupportCases(): Result<List<SupportCase>, DataError.Network>
    suspend fun openNewSupportCase(openSupportCaseRequest: OpenSupportCaseRequest): Result<String, DataError.Network>
    suspend fun getSupportCaseDetailsById(id: String): Result<DetailedSupportCase, DataError.Network>
    /**
     * Both parameters default to null, so either the timeslot or the attachment list can be sent
     * on its own.
     */
    suspend fun updateSupportCaseWithRecallOrReopenOptions(
        caseId: String,
        contactTimeslot: String? = null,
        attachments: List<String>? = null,
    ): Result<Unit, DataError.Network>
    /**
     * On success yields a String for the given attachment of the given case.
     */
    suspend fun getSupportCaseAttachments(
        caseId: String,
        attachmentId: String,
    ): Result<String, DataError.Network>
    suspend fun deleteAttachment(
        caseId: String,
        attachmentId: String
    ): Result<Unit, DataError.Network>
}
