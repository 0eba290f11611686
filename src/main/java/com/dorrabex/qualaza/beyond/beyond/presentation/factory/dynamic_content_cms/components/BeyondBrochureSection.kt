/*
 * Renders a brochure entry as a quick-action list row, with the brochure image leading and a
 * download icon trailing, and downloads the file at buttonUrl when the row is tapped.
 * MediaDownloaderUtils comes from Koin and is kept with remember. In previews it is null, so a tap
 * does nothing there. On a tap, an analytics event may be sent first, then the download is
 * launched on the composable's coroutine scope. The MIME type passed to the download is picked
 * from the URL's file extension.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MimeType
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.compose.currentKoinScope

@Composable
fun BeyondBrochureSection(
    flow: String? = null,
    padding: Boolean = true,
    theme: ComponentTheme = ComponentTheme.DARK,
    title: String,
    subtitle: String?,
    imageURL: String,
    buttonUrl: String
) {
        // This scope is tied to the composable's lifetime, so a launched download coroutine is
        // cancelled if the section leaves composition.
        val scope = rememberCoroutineScope()
        val inspectionMode = LocalInspectionMode.current
        // Koin is not available in previews, so the downloader is only resolved at runtime
        val mediaDownloaderUtils: MediaDownloaderUtils? = if (!inspectionMode) {
                val scope = currentKoinScope()
                // Keyed on the Koin scope so the lookup runs once per scope instead of on every
                // recomposition; a different scope triggers a new lookup.
                remember(scope) { scope.get<MediaDownloaderUtils>() }
        }
        else null
        LamboQuickActionsList(
                leadingImage = imageURL,
                trailingIcon = R.drawable.ic_download,
                title = title,
                subtitle = subtitle,
                onClick = {
                        if (!inspectionMode) {
                                // With no downloader (preview), the tap sends no analytics event
                                // and starts no download.
                                mediaDownloaderUtils?.let { mdu ->
                                        if (flow == "events") AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.DownloadBrochure)
                                        downloadAndOpenUrl(mdu, buttonUrl, title, scope)
                                }
                        }
                },
                theme = theme
        )
}

private fun downloadAndOpenUrl(mdu: MediaDownloaderUtils, url: String, title: String, scope: CoroutineScope) {
        scope.launch {
                // A blank URL makes the launched coroutine finish without downloading.
                if (url.isNotBlank()) {
                        // A blank title becomes "video_" plus a random UUID, so each untitled
                        // download gets its own file name.
                        val fileTitle = title.ifBlank { "video_${UUID.randomUUID()}" }
                        mdu.download(url, fileTitle, getMimeTypeFromUrl(url), true)
                }
        }
}

/**
 * Matches the end of the whole URL, ignoring case: "…/a.PDF" gives PDF, but "…/a.pdf?v=2" ends in
 * "=2" and falls back to OCTET_STREAM. ".doc" is safe before ".docx" because "x.docx" does not end
 * with ".doc".
 */
fun getMimeTypeFromUrl(url: String): MimeType = when {
        url.endsWith(".pdf", ignoreCase = true) -> MimeType.PDF
        url.endsWith(".doc", ignoreCase = true) -> MimeType.DOC
        url.endsWith(".docx", ignoreCase = true) -> MimeType.DOCX
        url.endsWith(".xls", ignoreCase = true) -> MimeType.XLS
        url.endsWith(".xlsx", ignoreCase = true) -> MimeType.XLSX
        else -> MimeType.OCTET_STREAM
}

/**
 * Runs in inspection mode, so the row renders but tapping it does nothing.
 */
@Preview(showBackground = true)
@Composable
fun BeyondBrochureSectionPreview() =
        BeyondBrochureSection(
                title = "BeyondBrochure.pdf",
                subtitle = "Download the brochure to explore more features.",
                imageURL = "https://picsum.photos/100",
                buttonUrl = "https://pdfobject.com/pdf/sample.pdf",
        )
