/*
 * Implements the support case repository by passing every network operation straight to the remote
 * data source and returning its Result unchanged, so failures reach callers as DataError.Network
 * values without handling here. The one local operation describes the running app and device for a
 * support case, using the package manager and Build constants; the held Context exists for that
 * purpose.
 */
package com.dorrabex.qualaza.contact_and_help.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.OpenSupportCaseRequest
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCaseAppInfo
import com.dorrabex.qualaza.contact_and_help.domain.remote.SupportCasesRemoteDataSource
import com.dorrabex.qualaza.contact_and_help.domain.repository.SupportCasesRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

class SupportCasesRepositoryImpl(
  private val supportCasesRemoteDataSource: SupportCasesRemoteDataSource,
  private val context: Context
) : SupportCasesRepository {

  override suspend fun getAllSupportCases(): Result<List<SupportCase>, DataError.Network> {
    return supportCasesRemoteDataSource.getAllSupportCases()
  }

  override suspend fun openNewSupportCase(
    openSupportCaseRequest: OpenSupportCaseRequest
  ): Result<String, DataError.Network> {
    return supportCasesRemoteDataSource.openNewSupportCase(openSupportCaseRequest)
  }

  @SuppressLint("DefaultLocale")
  override fun createSupportCaseAppInfo(): SupportCaseAppInfo {
    // Flags 0 request only the basic package info for the app's own package.
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    // A null versionName or OS release becomes "unknown", so the result never carries a null
    // field.
    val appVersion = packageInfo.versionName ?: "unknown"
    // The device name joins manufacturer and model with one space.
    val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
    val deviceOSVersion = Build.VERSION.RELEASE ?: "unknown"
    // The platform field is always the fixed string "Android".
    return SupportCaseAppInfo(appVersion, deviceName, "Android", deviceOSVersion)
  }

  override suspend fun getSupportCaseDetailsById(id: String): Result<DetailedSupportCase, DataError.Network> {
    return supportCasesRemoteDataSource.getSupportCaseDetailsById(id)
  }

  override suspend fun deleteAttachment(caseId: String, attachmentId: String): Result<Unit, DataError.Network> {
    return supportCasesRemoteDataSource.deleteAttachment(caseId, attachmentId)
  }

  override suspend fun getSupportCaseAttachments(caseId: String, attachmentId: String): Result<String, DataError.Network> {
    return supportCasesRemoteDataSource.getSupportCaseAttachments(caseId, attachmentId)
  }

  override suspend fun updateSupportCaseWithRecallOrReopenOptions(
    caseId: String,
    contactTimeslot: String?,
    attachments: List<String>?
  ): Result<Unit, DataError.Network> {
    // A null contactTimeslot or attachments list is forwarded as null, leaving its meaning to the
    // data source.
    return supportCasesRemoteDataSource.updateSupportCaseWithRecallOrReopenOptions(caseId, contactTimeslot, attachments)
  }

}
