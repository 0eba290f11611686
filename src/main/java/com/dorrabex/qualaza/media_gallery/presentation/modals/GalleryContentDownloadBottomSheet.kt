/*
 * Shows a confirmation bottom sheet for downloading one gallery item. Pictures outside the
 * personal images cluster get high and low quality buttons, and everything else gets one download
 * button. The CoroutineScope extension opens the sheet through bottomSheetDismissWithAction and
 * turns its dismiss function into no-argument lambdas for the composable. The composable keeps two
 * loading flags that block a second download once one has started. It sends a screen view once and
 * an analytics event on button taps.
 */
package com.dorrabex.qualaza.media_gallery.presentation.modals

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.MetadataType
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalImagesCluster
import com.dorrabex.qualaza.media_gallery.domain.models.StaticThronCluster
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import java.util.Date

/**
 * Neither download callback is a plain action: each receives the sheet's dismiss function, so the
 * caller chooses when and how the sheet closes after the download starts.
 */
internal fun CoroutineScope.galleryContentDownloadBottomSheet(
    content: MediaGalleryContent,
    onDownload: ((Boolean, (() -> Unit)?) -> Unit) -> Unit,
    onLowQualityDownload: ((Boolean, (() -> Unit)?) -> Unit) -> Unit,
) = bottomSheetDismissWithAction { dismiss ->
    val dismissAndDownload = remember(onDownload, dismiss) { { onDownload(dismiss) } }
    // Both the callback and dismiss are remember keys, so a new callback or a new dismiss rebuilds
    // the lambda instead of leaving a stale one captured.
    val dismissAndLowQualityDownload = remember(onLowQualityDownload, dismiss) { { onLowQualityDownload(dismiss) } }
    // The close icon dismisses with false and no follow-up action, unlike the download paths,
    // which hand dismiss to the caller.
    val dismissHandler = remember(dismiss) { { dismiss(false, null) } }
    GalleryContentDownloadBottomSheetContent(content, dismissAndDownload, dismissAndLowQualityDownload, dismissHandler)
}

@Composable
private fun GalleryContentDownloadBottomSheetContent(
    content: MediaGalleryContent,
    onDownload: () -> Unit,
    onLowQualityDownload: () -> Unit,
    dismiss: () -> Unit,
) {
    // These flags are only ever set to true in this code, so a started download keeps its button
    // in the loading state while the sheet stays composed.
    var isHighQualityLoading by remember { mutableStateOf(false) }
    var isLowQualityLoading by remember { mutableStateOf(false) }
    // With Unit as the key, the screen view is sent once each time the sheet enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.MediaGallery.Screen.DownloadPicture)
    }

    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxWidth()
            .padding(Tokens.paddings.p3, Tokens.paddings.p5, Tokens.paddings.p3, Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Any type other than PICTURE, video included, gets the video title.
            Text(
                text = if (content.type == MediaGalleryType.PICTURE) {
                    TranslationProvider.translateString("media_gallery_download_confirm_title").uppercase()
                } else {
                    TranslationProvider.translateString("media_gallery_download_video_confirm_title").uppercase()
                },
                modifier = Modifier.weight(1f),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            )
            // Tapping the icon calls the plain dismiss handler and starts no download.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = TranslationProvider.translateString("close"),
                modifier = Modifier.clickableRippleEffects(onClick = dismiss),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            )
        }
        SpacerP3()
        // Ignore taps while either download is already in progress
        val onDownloadClick = remember(onDownload) {
            {
                // The flags are delegated State, so this lambda reads their current values even
                // though it is remembered only on onDownload. A second tap on either button is
                // therefore ignored.
                if (!isHighQualityLoading && !isLowQualityLoading) {
                    isHighQualityLoading = true
                    onDownload()
                }
            }
        }
        // For example, a PICTURE in StaticThronCluster.POLO_STORICO gets both quality buttons. A
        // VIDEO, or a PICTURE in PERSONAL_IMAGES, falls to the single button.
        if (content.type == MediaGalleryType.PICTURE && content.cluster != PersonalImagesCluster.PERSONAL_IMAGES) {
            ButtonPrimary(
                modifier = Modifier
                    .fillMaxWidth(),
                text = TranslationProvider.translateString("media_gallery_hq_download_confirm_button"),
                theme = ComponentTheme.LIGHT,
                loading = isHighQualityLoading,
                onClick = remember(onDownloadClick) {
                    {
                        // The event is sent before onDownloadClick checks the flags. Repeat taps
                        // during loading still log DownloadHigh even though no second download
                        // starts.
                        AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.DownloadHigh)
                        onDownloadClick()
                    }
                },
            )
            SpacerP1()
            ButtonSecondary(
                modifier = Modifier
                    .fillMaxWidth(),
                text = TranslationProvider.translateString("media_gallery_lq_download_confirm_button"),
                theme = ComponentTheme.LIGHT,
                loading = isLowQualityLoading,
                onClick = remember(onLowQualityDownload) {
                    {
                        // This button checks the flags itself before logging. DownloadLow is sent
                        // only for a tap that actually starts a download.
                        if (!isLowQualityLoading && !isHighQualityLoading) {
                            isLowQualityLoading = true
                            AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.DownloadLow)
                            onLowQualityDownload()
                        }
                    }
                },
            )
        } else {
            ButtonPrimary(
                modifier = Modifier
                    .fillMaxWidth(),
                text = TranslationProvider.translateString("media_gallery_download_confirm_button"),
                theme = ComponentTheme.LIGHT,
                loading = isHighQualityLoading,
                onClick = remember(onDownloadClick) {
                    {
                        // The single button reuses the high quality flag and guard. Its
                        // DownloadNow event is logged on every tap, including taps ignored while
                        // loading.
                        AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.DownloadNow)
                        onDownloadClick()
                    }
                },
            )
        }
    }
}

/**
 * A picture in a non-personal cluster, previewing the two-button layout with the picture title.
 */
@Preview
@Composable
private fun GalleryPictureDownloadBottomSheetContentPreview() {
    val content = MediaGalleryImage(
        id = "1",
        type = MediaGalleryType.PICTURE,
        cluster = StaticThronCluster.POLO_STORICO,
        creationDate = Date(),
        imageUrl = "https://example.com/photo.jpg",
        name = "Photo 1",
        metadata = mapOf(
            MetadataType.RESOLUTION to "1406x2500",
            MetadataType.LOCATION to "Sant'Agata Bolognese, Italy",
            MetadataType.SIZE to "352KB"
        )
    )
    GalleryContentDownloadBottomSheetContent(
        content = content,
        onDownload = {},
        onLowQualityDownload = {},
        dismiss = {},
    )
}
/**
 * A VIDEO in PERSONAL_IMAGES, previewing the single-button layout with the video title. Either
 * condition alone would select that branch.
 */
@Preview
@Composable
private fun GalleryVideoDownloadBottomSheetContentPreview() {
    val content = MediaGalleryImage(
        id = "1",
        type = MediaGalleryType.VIDEO,
        cluster = PersonalImagesCluster.PERSONAL_IMAGES,
        creationDate = Date(),
        imageUrl = "https://example.com/photo.jpg",
        name = "Photo 1",
        metadata = mapOf(
            MetadataType.RESOLUTION to "1406x2500",
            MetadataType.LOCATION to "Sant'Agata Bolognese, Italy",
            MetadataType.SIZE to "352KB"
        )
    )
    GalleryContentDownloadBottomSheetContent(
        content = content,
        onDownload = {},
        onLowQualityDownload = {},
        dismiss = {},
    )
}
