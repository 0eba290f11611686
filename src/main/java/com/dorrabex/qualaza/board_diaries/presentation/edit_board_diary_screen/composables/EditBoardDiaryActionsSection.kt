/*
 * Draws the action bar of the diary edit screen: a full-width row holding a delete button and a
 * save button. The caller owns both click handlers and the loading state, and this composable only
 * forwards them. Colours, paddings and corner radii come from design tokens, with the light
 * component theme fixed rather than taken from the app.
 */
package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun EditBoardDiaryActionsSection(
    onDeleteClick: () -> Unit,
    onSaveDiaryClick: () -> Unit,
    isLoading: Boolean,
) {
    val boardDiaryActionsSectionPaddingTop = Tokens.paddings.p3

    val boardDiaryActionsSectionPaddingBottom = Tokens.paddings.p1

    // Taken from the light scheme whatever the system theme is, matching the LIGHT theme passed to
    // the save button.
    val boardDiaryActionsSectionBackgroundColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base10

    val defaultHorizontalPadding = Tokens.paddings.p3

    // Modifier order matters: clip comes before background so the fill is cut to the rounded top
    // corners, and both paddings come after background so the colour also fills the padded area.
    // Inside the row, both buttons carry weight 1, so they split equally the width left after
    // Spacer16, and isLoading reaches only the save button.
    Row(
        modifier = Modifier
            .clip(
                // Only the top corners are rounded
                RoundedCornerShape(
                    Tokens.borders.radius4,
                    Tokens.borders.radius4
                )
            )
            .fillMaxWidth()
            .background(boardDiaryActionsSectionBackgroundColor)
            .padding(horizontal = defaultHorizontalPadding)
            .padding(top = boardDiaryActionsSectionPaddingTop, bottom = boardDiaryActionsSectionPaddingBottom),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        content = {
            ButtonDanger(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("board_diary_delete"),
                leadingIcon = R.drawable.ic_bin,
                onClick = onDeleteClick,
            )
            Spacer16()
            ButtonPrimary(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("board_diary_save"),
                theme = ComponentTheme.LIGHT,
                onClick = onSaveDiaryClick,
                loading = isLoading
            )
        },
    )
}
