/*
 * Shows a bottom sheet with details of one gallery item: a title chosen by the item's type, a
 * close icon, an optional cluster tag, and rows for creation date and location. The CoroutineScope
 * extension opens the sheet through bottomSheetDismissWithAction and gives the content composable
 * an onClose lambda that calls the supplied dismiss callback. The content composable reports a
 * screen view when it first enters composition, then lays out its rows. Each info row is drawn by
 * ContentInfo, which draws nothing for null or blank text. A preview renders the sheet with a
 * sample picture.
 */
package com.dorrabex.qualaza.media_gallery.presentation.modals

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.MetadataType
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalImagesCluster
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Date

import kotlinx.coroutines.CoroutineScope

/**
 * Being an extension on CoroutineScope, this can only be called with a scope in hand; the sheet
 * body comes from the lambda, which receives the dismiss callback.
 */
fun CoroutineScope.galleryContentInformationBottomSheet(
    content: MediaGalleryContent,
) {
    // The close icon always calls dismiss with false and null, so every close through it behaves
    // the same way.
    bottomSheetDismissWithAction { dismiss ->
        GalleryContentInformationBottomSheetContent(content = content, onClose = {
            dismiss(false, null)
        })
    }
}

@Composable
private fun GalleryContentInformationBottomSheetContent(
    content: MediaGalleryContent,
    onClose: () -> Unit
) {
    // Keyed on Unit, the effect runs once each time the content enters composition, so
    // recompositions do not send the screen view again.
    LaunchedEffect(Unit) {
        // The same PhotoDetails screen value is sent for pictures and for videos.
        AnalyticsHelper.sendScreenView(AnalyticsValues.MediaGallery.Screen.PhotoDetails)
    }
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxWidth()
            .padding(
                start = Tokens.paddings.p5,
                top = Tokens.paddings.p6,
                end = Tokens.paddings.p5,
                bottom = Tokens.paddings.p5
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A weight of 1f gives the title all width the icon does not use, which keeps the
            // close icon at the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = if (content.type == MediaGalleryType.PICTURE) {
                    TranslationProvider.translateString("media_gallery_photo_detail_title")
                        .uppercase()
                } else {
                    TranslationProvider.translateString("media_gallery_video_detail_title")
                        .uppercase()
                },
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = TranslationProvider.translateString(
                    "close",
                ),
                modifier = Modifier.clickableRippleEffects { onClose() },
                tint = Tokens.colorSchemeThemed(
                    ComponentTheme.LIGHT
                ).interactive.base.active2
            )
        }
        SpacerP4()
        // The tag shows only when both cluster and its label are non-null; its trailing spacer
        // keeps the same gap before the date row that SpacerP4 above gives when no tag is shown.
        content.cluster?.label?.let {
            LamboTagSmall(text = it.uppercase())
            SpacerP4()
        }
        // The calendar icon is drawn at 18 by 19 dp inside ContentInfo's 24 dp box.
        ContentInfo(content.creationDateFormatted, R.drawable.ic_calendar, 18.dp, 19.dp)
        SpacerP1()
        // When the location is null or blank this row is skipped, but the SpacerP1 above is still
        // drawn.
        ContentInfo(content.location, R.drawable.ic_position, 24.dp, 24.dp)
    }
}

@Composable
private fun ContentInfo(text: String?, icon: Int, width: Dp, height: Dp) {
    text?.let {
        // A blank string such as spaces is treated like null, so no icon or empty row appears.
        if (it.isNotBlank()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The fixed 24 dp box centers icons of different sizes, so the texts of all rows
                // start at the same horizontal position.
                Box(modifier = Modifier.size(24.dp), Alignment.Center) {
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.width(width).height(height),
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4
                    )
                }
                SpacerP1()
                Text(
                    text = text,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text5,
                    style = Tokens.typography.body3.regular
                )
            }
        }
    }
}

@Preview
@Composable
private fun GalleryContentInformationBottomSheetPreview() {
    // The sample has a picture type and a cluster, so the preview shows the photo title and the
    // tag.
    val content = MediaGalleryImage(
        id = "1",
        type = MediaGalleryType.PICTURE,
        creationDate = Date(),
        imageUrl = "https://example.com/photo.jpg",
        name = "Photo 1",
        cluster = PersonalImagesCluster.PERSONAL_IMAGES,
        metadata = mapOf(
            MetadataType.RESOLUTION to "1406x2500",
            MetadataType.LOCATION to "Sant'Agata Bolognese, Italy",
            MetadataType.SIZE to "352KB"
        )
    )
    // The preview passes a no-op onClose, so tapping the close icon there does nothing.
    GalleryContentInformationBottomSheetContent(
        content = content,
        onClose = {})
}
