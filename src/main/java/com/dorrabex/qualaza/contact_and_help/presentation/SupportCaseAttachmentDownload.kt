/*
 * Downloads a support case attachment as a PDF and does nothing for a blank URL; a null or "--"
 * title yields a random name like attachment_<uuid>.pdf.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MimeType

import java.util.UUID

suspend fun downloadSupportCaseAttachment(
    url: String,
    mediaDownloaderUtils: MediaDownloaderUtils,
    title: String?
) {
    if (url.isBlank()) {
        return
    }

    val fileName = title.takeUnless { it == "--" }
        ?: "attachment_${UUID.randomUUID()}.pdf"
    // Always passes the PDF type, whatever the URL serves.
    mediaDownloaderUtils.download(
        url,
        fileName,
        MimeType.PDF,
        true
    )
}
