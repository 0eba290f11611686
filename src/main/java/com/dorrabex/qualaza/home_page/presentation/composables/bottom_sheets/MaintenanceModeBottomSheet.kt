/*
 * Shows a maintenance notice inside a bottom sheet. The CoroutineScope extension passes a content
 * lambda to bottomSheetDismissWithAction and connects the close icon and the primary button to the
 * dismiss callback it receives, so the composable keeps no dismissal state of its own. The
 * composable draws a title row with a close icon, then an optional image, optional body text and a
 * full-width button, all using the light component theme. In inspection mode the image is drawn
 * from a local drawable rather than loaded from the given string.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * The default buttonTitle is computed on each call by translating the "got_it" key and uppercasing
 * the result. Both the close icon and the button call dismiss with the same arguments (true,
 * null). The button then also runs onButtonClick, after dismiss has been requested, and only when
 * the caller supplied one.
 */
fun CoroutineScope.maintenanceModeBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    body: String?,
    buttonTitle: String = TranslationProvider.translateString("got_it").uppercase(),
    image: String?,
    onDismiss: (() -> Unit)? = null,
    onButtonClick: (() -> Unit)? = null
) = bottomSheetDismissWithAction(
    modifier = modifier,
    onDismiss = onDismiss,
    content = { dismiss ->
        MaintenanceModeBottomSheet(
            title = title,
            body = body,
            buttonTitle = buttonTitle,
            image = image,
            onCloseClick = {
                dismiss(true, null)
            },
            onButtonClick = {
                dismiss(true, null)
                onButtonClick?.invoke()
            }
        )
    }
)

@Composable
fun MaintenanceModeBottomSheet(
    title: String,
    body: String?,
    buttonTitle: String,
    image: String?,
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit
) {
    // This is true when the composable renders in a tooling preview. It is used at the image step
    // so that previews never start an asynchronous load.
    val isPreview = LocalInspectionMode.current

    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p5
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title takes the remaining width through weight(1f), so a long title wraps instead of
        // pushing the close icon off the row. Top alignment keeps the icon level with the first
        // line of a wrapped title.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text(
                text = title,
                style = Tokens.typography.h5,
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
            )
            SpacerP1()
            Icon(
                painterResource(com.dorrabex.lamborghini_design_system.R.drawable.close),
                contentDescription = "Close",
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                modifier = Modifier.clickableRippleEffects(onClick = onCloseClick)
            )
        }

        Column(verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2), horizontalAlignment = Alignment.CenterHorizontally) {
            if (image != null) {
                // Outside previews the image string is passed to Coil's rememberAsyncImagePainter
                // as the model and loaded asynchronously. The painter is remembered across
                // recompositions. FillWidth scales the picture to the available width while
                // keeping its aspect ratio.
                val painter = if (isPreview) painterResource(com.dorrabex.qualaza.R.drawable.demo_background) else rememberAsyncImagePainter(image)
                Image(
                    painter = painter,
                    contentDescription = "Maintenance Mode Image",
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.clip(shape = RoundedCornerShape(Tokens.borders.radius3))
                )
            }
            // When body is null the Text is left out. spacedBy adds gaps only between children
            // that are present, so no empty gap remains.
            if (body != null) {
                Text(
                    text = body,
                    style = Tokens.typography.body1.regular,
                    modifier = Modifier.fillMaxWidth(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                )
            }
            ButtonPrimary(
                text = buttonTitle,
                modifier = Modifier.fillMaxWidth(),
                theme = ComponentTheme.LIGHT,
                onClick = { onButtonClick() }
            )
        }
    }
}

/**
 * The preview passes a non-null image so that the image branch runs. Because inspection mode is
 * on, the local demo_background drawable is shown in place of the "image" string.
 */
@Preview
@Composable
fun MaintenanceModeBottomSheetPreview() {
    MaintenanceModeBottomSheet(
        title = "Maintenance Mode",
        body = "Our system is currently undergoing maintenance. We apologize for any inconvenience caused and appreciate your patience. Please check back later.",
        buttonTitle = "OK",
        image = "image",
        onCloseClick = {},
        onButtonClick = {}
    )
}
