/*
 * Renders the filter header of a vehicle media gallery inside a column: a title row with an
 * optional mark-all-seen link, then a row holding a date-period field and a filter button. Every
 * value comes in as a parameter and every tap leaves through onInteraction as a
 * MediaGalleryActions.Interaction, so the caller owns all filter state and decides how each action
 * is handled.
 */
package com.dorrabex.qualaza.media_gallery.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.media_gallery.presentation.actions.MediaGalleryActions
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Keeps no state of its own, so it must be recomposed with fresh arguments after the caller
 * applies an interaction for the shown filters to change.
 */
@Composable
fun ColumnScope.VehicleGalleryFilters(
    periodFilterFormatted: String?,
    isMarkAllVisible: Boolean,
    areTypeOrClusterFilterApplied: Boolean,
    onInteraction: (MediaGalleryActions.Interaction) -> Unit
) {
    // The 24dp minimum keeps the title row at least that tall whether or not the mark-all link is
    // present.
    Row(
        modifier = Modifier
            .padding(horizontal = Tokens.paddings.p3)
            .heightIn(min = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the title all leftover width, which pushes the optional link to the
        // row's end.
        Text(
            text = TranslationProvider.translateString("gallery_filters_title").uppercase(),
            modifier = Modifier.weight(1f),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h6
        )
        if (isMarkAllVisible) {
            Spacer8()
            LamboRichText(
                text = TranslationProvider.translateString("gallery_mark_all_seen_button"),
            ) {
                // The clickable span uses the same translated string as the surrounding text, and
                // tapping it sends OnMarkAllAsSeen.
                clickableSpan(
                    text = TranslationProvider.translateString("gallery_mark_all_seen_button"),
                    onClick = {
                        onInteraction(MediaGalleryActions.Interaction.OnMarkAllAsSeen)
                    }
                )
            }
        }

    }

    SpacerP1()

    // Minimum intrinsic height lets the button match the height of the text field, which can grow
    // to three lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Tokens.paddings.p3)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LamboTextField(
            modifier = Modifier.weight(1f),
            value = periodFilterFormatted ?: "",
            label = TranslationProvider.translateString("gallery_select_date"),
            trailingIcon = if(periodFilterFormatted.isNullOrBlank())
                R.drawable.ic_calendar else R.drawable.ic_close,
            onClick = {
                onInteraction(MediaGalleryActions.Interaction.OnSelectPeriod)
            },
            onTrailingIconClick = {
                if(periodFilterFormatted.isNullOrBlank()){
                    // With no period set, the trailing icon opens the picker just as tapping the
                    // field does.
                    onInteraction(MediaGalleryActions.Interaction.OnSelectPeriod)
                } else {
                    // With a period set, the close icon clears the date filter rather than
                    // reopening the picker.
                    onInteraction(MediaGalleryActions.Interaction.OnClearDateFilter)
                }
            },
            maxLines = 3
        )

        Spacer16()

        // The light theme marks that a type or cluster filter is active, and the dark theme means
        // none is.
        QuickActionBig(
            iconRes = R.drawable.ic_filter,
            theme = if (areTypeOrClusterFilterApplied) ComponentTheme.LIGHT else ComponentTheme.DARK,
            enabled = true,
            onClick = {
                onInteraction(MediaGalleryActions.Interaction.OnSelectFilters)
            }
        )
    }
}
