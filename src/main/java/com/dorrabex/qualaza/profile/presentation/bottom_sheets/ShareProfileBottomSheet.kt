/*
 * Builds a bottom sheet for sharing a profile, showing a close button, a bundled QR image with the
 * person's name in upper case, a translated description and a download button.
 * shareProfileBottomSheet opens the sheet from a CoroutineScope through
 * bottomSheetDismissWithAction and turns the dismiss callback it receives into the two click
 * handlers. ShareProfileBottomSheetRoot passes those handlers unchanged to the stateless
 * ShareProfileBottomSheet, which only lays out the content and reports clicks. Every colour comes
 * from the LIGHT component theme, so the sheet looks the same whatever the surrounding theme is.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.shareProfileBottomSheet(fullName: String, onDownload: () -> Unit) {
    // Close calls dismiss with false and no action. Download calls dismiss with true and a lambda
    // that runs onDownload, so the caller's download code is handed to the dismissal rather than
    // called directly from the button.
    bottomSheetDismissWithAction { dismiss ->
        ShareProfileBottomSheetRoot(
            fullName = fullName,
            onCloseButtonClick = { dismiss(false, null) },
            onDownloadButtonClick = { dismiss(true) { onDownload() } },
        )
    }
}

/**
 * Adds no state or logic of its own, so the sheet's behaviour is set only by the callbacks it is
 * given.
 */
@Composable
fun ShareProfileBottomSheetRoot(
    fullName: String,
    onCloseButtonClick: () -> Unit,
    onDownloadButtonClick: () -> Unit,
) {
    ShareProfileBottomSheet(
        fullName = fullName,
        onCloseButtonClick = onCloseButtonClick,
        onDownloadButtonClick = onDownloadButtonClick,
    )
}

/**
 * onCloseButtonClick defaults to a no-op, so callers may leave it out, but onDownloadButtonClick
 * must always be supplied.
 */
@Composable
fun ShareProfileBottomSheet(
    fullName: String,
    onCloseButtonClick: () -> Unit = {},
    onDownloadButtonClick: () -> Unit,
) {
    Column {
        Column(
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                .padding(
                    start = Tokens.paddings.p3,
                    top = Tokens.paddings.p3,
                    bottom = Tokens.paddings.p4,
                    end = Tokens.paddings.p3,
                ),
        ) {
            // Alignment.End pins the close button to the right edge of the outer column.
            IconButton(
                onClick = onCloseButtonClick,
                modifier = Modifier.align(Alignment.End),
            ) {
                Icon(Icons.Default.Close, contentDescription = "Close")
            }

            SpacerP3()

            // The rounded, tinted card holds the QR code and the name, and is centred
            // horizontally.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(Tokens.borders.radius2))
                    .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base10)
                    .padding(Tokens.paddings.p3),
            ) {
                // The QR image is a fixed drawable resource, so it never changes with fullName.
                Image(
                    painter = painterResource(R.drawable.profile_qr),
                    contentDescription = "QR Code",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size((Tokens.paddings.p10 + Tokens.paddings.p5) * 1.6f),
                )

                SpacerP2()

                // Using the same width as the QR image keeps the name centred under it and makes a
                // long name wrap rather than widen the card.
                Text(
                    text = fullName.uppercase(),
                    style = Tokens.typography.h7,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .width((Tokens.paddings.p10 + Tokens.paddings.p5) * 1.6f),
                )
            }

            SpacerP3()

            Text(
                text = TranslationProvider.translateString("qr_code_profile_modal_descr"),
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                textAlign = TextAlign.Center,
            )
            // The two spacers stack to leave a gap of p3 plus p4 above the button.
            SpacerP3()
            SpacerP4()
            // The button wraps the callback in its own lambda, so each click calls whatever
            // handler was passed in.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("qr_code_profile_modal_btn_title"),
                onClick = { onDownloadButtonClick() },
                theme = ComponentTheme.LIGHT,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ShareProfileBottomSheetPreview() {
    // Renders the sheet with a sample name and callbacks that do nothing.
    ShareProfileBottomSheet(fullName = "Alex Sample", onCloseButtonClick = { }, onDownloadButtonClick = { })
}
