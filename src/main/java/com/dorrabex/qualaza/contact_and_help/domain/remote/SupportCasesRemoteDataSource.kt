/*
 * Declares the network calls for support cases: listing them, opening a new case, reading one
 * case's details, updating a case with a contact timeslot or attachments, and fetching or deleting
 * a single attachment of a case. Every call suspends and returns a Result whose failure side is a
 * network DataError.
 */
package com.dorrabex.qualaza.contact_and_help.domain.remote

import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.OpenSupportCaseRequest
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCase
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface SupportCasesRemoteDataSource {
    suspend fun getAllSupportCases(): Result<List<SupportCase>, DataError.Network>
    suspend fun openNewSupportCase(openSupportCaseRequest: OpenSupportCaseRequest): Result<String, DataError.Network>
    suspend fun getSupportCaseDetailsById(id: String): Result<DetailedSupportCase, DataError.Network>
    /**
     * Both options default to null, so a caller may pass only a timeslot, only attachments, or
     * neither.
     */
    suspend fun updateSupportCaseWithRecallOrReopenOptions(
        caseId: String,
        contactTimeslot: String? = null,
        attachments: List<String>? = null
    ): Result<Unit, DataError.Network>

    suspend fun getSupportCaseAttachments(
        caseId: String,
        attachmentId: String,
    ): Result<String, DataError.Network>

    suspend fun deleteAttachment(
        caseId: String,
        attachmentId: String
    ): Result<Unit, DataError.Network>
}
