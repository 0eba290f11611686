/*
 * Shows a bottom-sheet menu for one gallery item, offering information, download and share
 * actions, plus delete for personal pictures only. The CoroutineScope extension opens the sheet
 * through bottomSheetDismissWithAction and wraps each caller callback so it is passed to the
 * sheet's dismiss function as its action rather than called directly. The private composable draws
 * the header and action rows. It records a screen view when it enters composition and sends an
 * analytics event before forwarding each of the information, download and share clicks. A preview
 * renders the content with a sample personal picture.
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
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalImagesCluster
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Date

import kotlinx.coroutines.CoroutineScope

/**
 * Each of the four action callbacks is handed to dismiss as the trailing action with false as the
 * first argument, so closing the sheet and running the action go through one call. The close icon
 * instead calls dismiss with a null action, closing the sheet without calling any caller callback.
 */
fun CoroutineScope.galleryContentMenuBottomSheet(
    content: MediaGalleryContent,
    onInformationClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onShareClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    bottomSheetDismissWithAction { dismiss ->
        GalleryContentMenuBottomSheetContent(
            content = content,
            onInformationClick = { dismiss(false) { onInformationClick() } },
            onDownloadClick = { dismiss(false) { onDownloadClick() } },
            onShareClick = { dismiss(false) { onShareClick() } },
            onDeleteClick = { dismiss(false) { onDeleteClick() } },
            dismiss = { dismiss(false, null) },
        )
    }
}

@Composable
private fun GalleryContentMenuBottomSheetContent(
    content: MediaGalleryContent,
    onInformationClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onShareClick: () -> Unit,
    onDeleteClick: () -> Unit,
    dismiss: () -> Unit,
) {
    // Keying the effect on Unit means the screen view is sent once when this content enters
    // composition, not again on each recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.MediaGallery.Screen.PictureSettings)
    }

    // The sheet is always drawn with the light component theme, whatever the app theme. Top
    // padding uses p5 while the other sides use p3.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxWidth()
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) makes the title take all width the close icon does not need, so the icon
            // sits at the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("more_actions_modal_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
            )

            // The icon is the only control here that calls the plain dismiss, so it closes the
            // sheet with no action and no analytics event.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = TranslationProvider.translateString("close"),
                modifier = Modifier.clickableRippleEffects(
                    onClick = dismiss
                ),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }

        SpacerP3()

        // The analytics event is sent before onInformationClick, so it is recorded before the
        // sheet's dismiss call starts. The download and share rows below follow the same order.
        LamboInputFieldBig(
            label = TranslationProvider.translateString("more_actions_modal_information_button"),
            trailingIcon = R.drawable.ic_info,
            onClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.PictureInformation)
                onInformationClick()
            },
            theme = ComponentTheme.LIGHT,
        )
        SpacerP1()

        LamboInputFieldBig(
            label = TranslationProvider.translateString("more_actions_modal_download_button"),
            trailingIcon = R.drawable.ic_download,
            onClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.PictureDownload)
                onDownloadClick()
            },
            theme = ComponentTheme.LIGHT,
        )

        SpacerP1()

        LamboInputFieldBig(
            label = TranslationProvider.translateString("more_actions_modal_share_button"),
            trailingIcon = R.drawable.ic_share,
            onClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.PictureShare)
                onShareClick()
            },
            theme = ComponentTheme.LIGHT,
        )

        // Both conditions must hold for delete to appear. For example, a picture from another
        // cluster, or a non-picture item in the personal cluster, shows only the three rows above.
        if (
            content.type == MediaGalleryType.PICTURE &&
            content.cluster == PersonalImagesCluster.PERSONAL_IMAGES
        ) {
            SpacerP4()
            // Unlike the three rows above, this button sends no analytics event and forwards
            // straight to onDeleteClick, which the extension has already wrapped in dismiss.
            ButtonDanger(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("more_actions_modal_delete_photo_button").uppercase(),
                leadingIcon = R.drawable.ic_bin,
                onClick = { onDeleteClick() },
            )
        }
    }
}

/**
 * The sample item is a PICTURE in PERSONAL_IMAGES, so the preview includes the delete button.
 * Every callback, including dismiss, is a no-op.
 */
@Preview
@Composable
private fun GalleryContentMenuBottomSheetPreview() {
    GalleryContentMenuBottomSheetContent(
        content = MediaGalleryImage(
            id = "1",
            type = MediaGalleryType.PICTURE,
            cluster = PersonalImagesCluster.PERSONAL_IMAGES,
            metadata = emptyMap(),
            creationDate = Date(),
            imageUrl = "https://example.com/photo.jpg",
            name = "Photo 1",
        ),
        onInformationClick = {},
        onDownloadClick = {},
        onShareClick = {},
        onDeleteClick = {},
        dismiss = {},
    )
}
