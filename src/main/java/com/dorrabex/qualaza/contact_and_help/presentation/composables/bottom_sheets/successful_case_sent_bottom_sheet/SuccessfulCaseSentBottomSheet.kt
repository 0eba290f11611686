/*
 * Shows a confirmation bottom sheet after a request is sent. successfulCaseSentBottomSheet is an
 * extension on CoroutineScope that hands a content lambda to bottomSheetDismissNoAction, which
 * supplies the dismiss function. The private composable draws the fixed light-themed content: a
 * success badge, a title, a description and one button. The button's callback is wrapped so the
 * sheet is dismissed before the caller's onButtonClick runs. All texts come from
 * TranslationProvider under fixed keys.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.successful_case_sent_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Tells the user that the request was sent. The button closes the sheet, then runs onButtonClick.
 */
fun CoroutineScope.successfulCaseSentBottomSheet(
    onButtonClick: () -> Unit
) = bottomSheetDismissNoAction { dismiss ->
    SuccessfulCaseSentBottomSheetContent(
        onButtonClick = {
            dismiss()
            onButtonClick()
        }
    )
}

/**
 * Always drawn in the light theme, whatever theme the rest of the app uses. Every color comes from
 * Tokens.colorSchemeThemed(ComponentTheme.LIGHT).
 */
@Composable
private fun SuccessfulCaseSentBottomSheetContent(onButtonClick: () -> Unit) {
    // clip comes before background, so the surface color is cut to the rounded top corners. The
    // two padding calls add up, giving p5 at the top, p6 at the bottom and p3 on each side.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = Tokens.borders.radius4, topEnd = Tokens.borders.radius4))
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p6)
            .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A large success badge with a checkmark icon heads the sheet.
        LamboBadgeSemantic(
            icon = R.drawable.ic_checkmark,
            status = BadgeSemanticStatus.Success,
            theme = ComponentTheme.LIGHT,
            defaults = BadgeSemanticDefaults.Large
        )
        // p3 gaps separate the badge, the title and the description.
        SpacerP3()
        // The translated title is uppercased, so it shows in capitals whatever case the
        // translation uses.
        Text(
            text = TranslationProvider.translateString("successful_case_sent_bottom_sheet_title").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center,
            style = Tokens.typography.h5
        )
        SpacerP3()
        // The description keeps the case of its translation.
        Text(
            text = TranslationProvider.translateString("successful_case_sent_bottom_sheet_desc"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            textAlign = TextAlign.Center,
            style = Tokens.typography.body3.regular
        )
        // A larger p6 gap sets the button apart from the text above it.
        SpacerP6()
        // onButtonClick here is the wrapped lambda, so pressing the button dismisses the sheet
        // first and then runs the caller's callback.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            theme = ComponentTheme.LIGHT,
            text = TranslationProvider.translateString("ok_i_got_it"),
            onClick = onButtonClick
        )
    }
}
