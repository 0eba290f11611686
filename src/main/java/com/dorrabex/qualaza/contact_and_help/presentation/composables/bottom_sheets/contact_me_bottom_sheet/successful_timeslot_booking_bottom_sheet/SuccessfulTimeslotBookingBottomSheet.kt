/*
 * Builds a bottom sheet that confirms a booked time slot. The CoroutineScope extension hands
 * bottomSheetDismissNoAction a content lambda, and that lambda passes the date, start time, end
 * time and its dismiss callback through a root composable to the content composable. The content
 * stacks a success badge, an uppercased translated title, a translated description with the three
 * values put in and styled bold, and a full-width button that calls dismiss. Every color is taken
 * from ComponentTheme.LIGHT, whatever the app theme is. A preview renders the content with sample
 * values.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet.successful_timeslot_booking_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextScope
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Returns whatever bottomSheetDismissNoAction returns, and the strings are shown exactly as passed
 * in.
 */
fun CoroutineScope.successfulTimeslotBookingBottomSheet(
    date: String,
    startTime: String,
    endTime: String
) = bottomSheetDismissNoAction { dismiss ->
    SuccessfulTimeslotBookingBottomSheetContentRoot(
        date = date,
        startTime = startTime,
        endTime = endTime,
        dismiss = dismiss
    )
}

@Composable
private fun SuccessfulTimeslotBookingBottomSheetContentRoot(
    date: String,
    startTime: String,
    endTime: String,
    dismiss: () -> Unit
) {
    // Only forwards its arguments unchanged to the content composable.
    SuccessfulTimeslotBookingBottomSheetContent(
        date = date,
        startTime = startTime,
        endTime = endTime,
        dismiss = dismiss
    )
}

@Composable
private fun SuccessfulTimeslotBookingBottomSheetContent(
    date: String,
    startTime: String,
    endTime: String,
    dismiss: () -> Unit
) {
    // These two values are read once here so they can serve as remember keys for the span lambda
    // below.
    val textColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1
    val boldBody3 = Tokens.typography.body3.bold

    // Clip comes before background so the surface is rounded only at the top corners, and both
    // paddings come after background so the surface also fills the padded area. The two padding
    // calls add up to p5 on top, p6 at the bottom and p3 on each side.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4
                )
            )
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p6
            )
            .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        LamboBadgeSemantic(
            icon = R.drawable.ic_checkmark,
            status = BadgeSemanticStatus.Success,
            theme = ComponentTheme.LIGHT,
            defaults = BadgeSemanticDefaults.Large
        )

        SpacerP3()

        // The translated title goes through String.uppercase(), which uses locale-invariant rules
        // rather than the device locale.
        Text(
            text = TranslationProvider.translateString("successful_timeslot_booking_bottom_sheet_title").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center,
            style = Tokens.typography.h5
        )

        SpacerP3()

        // Placeholders in the translated text are replaced and the values are highlighted in bold
        LamboRichText(
            text = TranslationProvider.translateString("successful_timeslot_booking_bottom_sheet_desc")
                .replace("*(date)*", date)
                .replace("*(start_time)*", startTime)
                .replace("*(end_time)*", endTime),
            align = TextAlign.Center,
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            spans = remember<RichTextScope.() -> Unit>(date, startTime, endTime, boldBody3, textColor) {
                {
                    // Each placeholder in the translated description is replaced at every place it
                    // occurs, so "*(date)*" becomes "March 12" in the preview. If a translation
                    // lacks a placeholder, that value does not appear in the text at all. The
                    // three spans carry the same strings that were put in, and because all five
                    // captured values are remember keys, a changed date, time or token rebuilds
                    // the lambda instead of keeping old strings.
                    styledSpan(
                        text = date,
                        style = boldBody3,
                        color = textColor
                    )
                    styledSpan(
                        text = startTime,
                        style = boldBody3,
                        color = textColor
                    )
                    styledSpan(
                        text = endTime,
                        style = boldBody3,
                        color = textColor
                    )
                }
            }
        )

        SpacerP6()

        // The click uses the same dismiss callback that bottomSheetDismissNoAction supplied, so
        // the button has no other action.
        ButtonPrimary(
            modifier = Modifier
                .fillMaxWidth(),
            theme = ComponentTheme.LIGHT,
            text = TranslationProvider.translateString("ok_i_got_it"),
            onClick = dismiss
        )
    }
}

@Preview
@Composable
private fun SuccessfulTimeslotBookingBottomSheetContentPreview() {
    // darkTheme is true here, but the content still draws with its fixed LIGHT component colors.
    LamborghiniTheme(darkTheme = true) {
        SuccessfulTimeslotBookingBottomSheetContent(
            date = "March 12",
            startTime = "8:00 AM",
            endTime = "10:00 AM",
            dismiss = {}
        )
    }
}
