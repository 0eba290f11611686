/*
 * Holds fixed API paths for support cases; the two attachment routes share one template whose
 * placeholders must be filled before use.
 */
package com.dorrabex.qualaza.contact_and_help.data.utils

sealed class SupportCasesApiRoutes(val path: String) {
  object GenericCaseEndpoint: SupportCasesApiRoutes("/unica/my/cases")
  object DeleteAttachment: SupportCasesApiRoutes("/unica/my/cases/{caseId}/attachments/{contentVersionId}")
  object GetAttachments: SupportCasesApiRoutes("/unica/my/cases/{caseId}/attachments/{contentVersionId}")
}
