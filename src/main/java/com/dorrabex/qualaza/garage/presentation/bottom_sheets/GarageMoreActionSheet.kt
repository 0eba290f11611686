/*
 * Shows the more-actions sheet with an edit entry and a remove entry. garageMoreActionSheet gives
 * bottomSheetDismissNoAction a content lambda that receives dismiss. That lambda wraps onEdit and
 * onDelete so each runs if present and then dismisses, and hands those wrappers plus dismiss
 * itself to GarageMoreActionSheet. The layout is public and only forwards taps, so a caller that
 * uses it directly must close the sheet on its own.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.LamboInputFieldBigDefaults
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import kotlinx.coroutines.CoroutineScope

/**
 * Looks up the content description with the lowercase key "close", where the connect-vehicle sheet
 * uses "Close".
 */
private val moreActionCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = TranslationProvider.translateString("close"),
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
    )
}

/**
 * All three callbacks are optional. A null onEdit or onDelete makes that tap only dismiss; for
 * example, a sheet opened with only onDelete still closes when edit is tapped.
 */
fun CoroutineScope.garageMoreActionSheet(
    onDismiss: (() -> Unit)? = null,
    onEdit: (() -> Unit)? = null,
    onDelete: (() -> Unit)? = null,
) = bottomSheetDismissNoAction(onDismiss = onDismiss) { dismiss ->
    val handleEditClick = remember(onEdit, dismiss) {
        {
            // ?.invoke does nothing when onEdit is null; dismiss still runs after it.
            onEdit?.invoke()
            dismiss()
        }
    }
    // Keyed on onDelete and dismiss, so the wrapper keeps its identity across recompositions until
    // one of them changes.
    val handleDeleteClick = remember(onDelete, dismiss) {
        {
            onDelete?.invoke()
            dismiss()
        }
    }

    // The close button gets dismiss unwrapped, since it has no action to run first.
    GarageMoreActionSheet(
        onEdit = handleEditClick,
        onDelete = handleDeleteClick,
        onCloseClick = dismiss,
    )
}

@Composable
fun GarageMoreActionSheet(
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // spacedBy puts p1 between children; the header row adds p2 of bottom padding on top of that
    // gap.
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p6,
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Tokens.paddings.p2),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title take the row's spare width, so the close button stays at
            // the end.
            Text(
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
                text = "${TranslationProvider.translateString("more_actions_modal_title")}".uppercase(),
            )

            IconButton(
                onClick = onCloseClick,
            ) {
                moreActionCloseIcon()
            }
        }

        // The value shows the translated label; a tap on the field runs the action.
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            value = "${TranslationProvider.translateString("edit_configuration")}",
            leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
            theme = ComponentTheme.LIGHT,
            leadingIcon = R.drawable.ic_edit,
            trailingIcon = R.drawable.ic_external_link,
            onClick = { onEdit() },
        )

        // The remove entry starts from the DARK defaults and overrides the background with the
        // danger color and the text with the LIGHT label1 color; its label is uppercased, while
        // the edit label above is not.
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            value = "${TranslationProvider.translateString("remove_configuration")}".uppercase(),
            theme = ComponentTheme.DARK,
            trailingIcon = R.drawable.ic_bin,
            colors = LamboInputFieldBigDefaults(ComponentTheme.DARK).defaultColors().copy(
                backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.semanticDanger.active,
                textColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1,
            ),
            onClick = { onDelete() },
        )
    }
}

/**
 * Renders the public layout with no-op callbacks.
 */
@Composable
@Preview
fun PreviewGarageBottomSheet() {
    GarageMoreActionSheet(
        onEdit = {},
        onDelete = {},
        onCloseClick = {},
    )
}
