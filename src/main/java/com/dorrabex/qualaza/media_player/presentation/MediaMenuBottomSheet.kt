/*
 * Builds a more-actions menu for a media item as a bottom sheet. mediaMenuBottomSheet opens it
 * through bottomSheetDismissWithAction and wraps each caller callback in a call to the doAction it
 * receives. MediaMenuBottomSheetRoot hands those wrapped callbacks unchanged to
 * MediaMenuBottomSheet. MediaMenuBottomSheet draws a title row with a close button, download and
 * share rows, and edit and delete rows only when their callbacks are non-null.
 */
package com.dorrabex.qualaza.media_player.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Leaving onEditVideo or onDelete null hides the matching row, because the null reaches the null
 * checks in MediaMenuBottomSheet unchanged.
 */
fun CoroutineScope.mediaMenuBottomSheet(
    onShare : () -> Unit,
    onDownload : () -> Unit,
    onEditVideo : (() -> Unit)? = null,
    onDelete : (() -> Unit)? = null,
) {
    bottomSheetDismissWithAction{ doAction: (Boolean, (() -> Unit)?) -> Unit ->
        val onEditVideoCallback = if (onEditVideo != null) {{
            doAction(false, null)
            onEditVideo()
        }} else null

        // Share and download pass true and their action as a lambda to doAction, so doAction
        // decides when it runs. Close passes false and null with no action. Delete uses ?.let, so
        // a null onDelete gives a null handler; otherwise it calls doAction(false, null) and then
        // runs delete directly.
        MediaMenuBottomSheetRoot(
            onCloseButtonClick = { doAction(false, null) },
            onEditVideoButtonClick = onEditVideoCallback,
            onShareButtonClick = { doAction(true) { onShare() } },
            onDownloadButtonClick = { doAction(true) { onDownload() } },
            onDeleteButtonClick = onDelete?.let { delete -> { doAction(false, null); delete() } }
        )
    }
}

@Composable
fun MediaMenuBottomSheetRoot(
    onCloseButtonClick : () -> Unit,
    onShareButtonClick : () -> Unit,
    onDownloadButtonClick : () -> Unit,
    onEditVideoButtonClick : (() -> Unit)? = null,
    onDeleteButtonClick : (() -> Unit)? = null
) {
    // Adds no defaults, so callers of the root must supply the close, share and download handlers,
    // while edit and delete may stay null.
    MediaMenuBottomSheet(
        onCloseButtonClick = onCloseButtonClick,
        onShareButtonClick = onShareButtonClick,
        onDownloadButtonClick = onDownloadButtonClick,
        onEditVideoButtonClick = onEditVideoButtonClick,
        onDeleteButtonClick = onDeleteButtonClick
    )
}

/**
 * Every parameter has a default, so the preview can call it with no arguments and get only the
 * always-shown rows.
 */
@Composable
fun MediaMenuBottomSheet(
    onCloseButtonClick : () -> Unit = {},
    onShareButtonClick : () -> Unit = {},
    onDownloadButtonClick : () -> Unit = {},
    onEditVideoButtonClick : (() -> Unit)? = null,
    onDeleteButtonClick : (() -> Unit)? = null,
) {
    Column {
        // Padding is given positionally as start, top, end and bottom, so the bottom gets p4 while
        // the other sides get p3.
        Column(
            modifier = Modifier
                .background(
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0
                )
                .padding(Tokens.paddings.p3, Tokens.paddings.p3, Tokens.paddings.p3, Tokens.paddings.p4)
        ) {

            // SpaceBetween with fillMaxWidth puts the title at the start edge and the close button
            // at the end edge.
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The translated title is uppercased after lookup, so the displayed casing does
                // not depend on the translation text.
                Text(
                    text = TranslationProvider.translateString("more_actions_modal_title").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h5
                )

                IconButton(
                    onClick = onCloseButtonClick
                ) {
                    Icon(painterResource(R.drawable.ic_close), "close icon",
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2)
                }

            }

            // SpacerP3 separates the header from the options. Each option row then adds its own
            // SpacerP1, so hiding the edit row also removes its spacer.
            SpacerP3()

            // "Edit Video" option - only shown if handler is provided
            if (onEditVideoButtonClick != null) {
                SpacerP1()
                LamboInputFieldBig(
                    label = TranslationProvider.translateString("trip_experience_edit_video_layout_button"),
                    theme = ComponentTheme.LIGHT,
                    modifier = Modifier.fillMaxWidth(),
                    trailingIcon = R.drawable.ic_edit,
                    onClick = onEditVideoButtonClick
                )
            }

            SpacerP1()

            // Download is drawn above share even though share comes first in the parameter list.
            LamboInputFieldBig(
                label = TranslationProvider.translateString("more_actions_modal_download_button"),
                theme = ComponentTheme.LIGHT,
                modifier = Modifier.fillMaxWidth(),
                trailingIcon = R.drawable.ic_download,
                onClick = onDownloadButtonClick
            )


            SpacerP1()

            LamboInputFieldBig(
                label = TranslationProvider.translateString("more_actions_modal_share_button"),
                theme = ComponentTheme.LIGHT,
                modifier = Modifier.fillMaxWidth(),
                trailingIcon = R.drawable.ic_share,
                onClick = onShareButtonClick
            )

            // "Delete video" option - only shown if handler is provided
            if (onDeleteButtonClick != null) {
                // SpacerP4 leaves a larger gap before the destructive action. ButtonDanger uses
                // ComponentTheme.DARK, while the other rows use LIGHT.
                SpacerP4()
                ButtonDanger(
                    text = TranslationProvider.translateString("more_actions_modal_delete_record_button"),
                    leadingIcon = R.drawable.ic_bin,
                    theme = ComponentTheme.DARK,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onDeleteButtonClick
                )
            }
        }
    }
}

@Preview
@Composable
private fun VideoMenuBottomSheetPreview() {
    // The optional callbacks default to null here, so the preview shows only the header, download
    // and share rows.
    LamborghiniTheme(darkTheme = true) {
        MediaMenuBottomSheet()
    }
}
