/*
 * Shows a clima tutorial inside a bottom sheet: a header with a title and a close icon, an
 * illustration, three numbered steps and a continue button. climaTutorialBottomSheet wraps the
 * composable in bottomSheetDismissNoAction, whose content lambda supplies the dismiss callback
 * that both the close icon and the continue button call. A screen-view analytics event is sent
 * when the composable enters composition, and a separate event is sent only when continue is
 * tapped. All visible text is looked up through TranslationProvider keys, and every color is
 * requested explicitly for ComponentTheme.LIGHT rather than taken from the surrounding theme.
 */
package com.dorrabex.qualaza.controls.presentation.components.bottom_sheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Being a CoroutineScope extension, it can only be called with a scope as receiver; the dismiss
 * lambda handed to the content block is forwarded to the composable unchanged, and the result of
 * bottomSheetDismissNoAction is returned as is.
 */
fun CoroutineScope.climaTutorialBottomSheet() =
    bottomSheetDismissNoAction(content = { dismiss ->
        ClimaTutorialBottomSheet(dismiss = dismiss)
    })

@Composable
fun ClimaTutorialBottomSheet(dismiss: () -> Unit) {
    // Keyed on the constant Unit, the effect runs once each time the composable enters composition
    // and not on recomposition, so showing the sheet again later sends another screen view.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.RemoteClima.Screen.TutorialPage)
    }

    // textColor and the two body3 styles are shared by all three steps, so changing them here
    // changes every step at once.
    val backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0
    val textColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4
    val htmlBoldStyle = Tokens.typography.body3.bold
    val htmlRegularStyle = Tokens.typography.body3.regular

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width left after the spacer and icon, so a long
            // translated title wraps instead of pushing the close icon out of the row. Kotlin's
            // uppercase() without an argument uses invariant locale rules, not the device locale.
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("clima_tutorial_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            Spacer8()
            // Closing through this icon calls dismiss without sending the TutorialContinue event,
            // so analytics only counts sheets left through the continue button.
            Icon(
                modifier = Modifier.clickableNoEffect { dismiss() },
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close icon",
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }

        Spacer24()

        // Image
        Image(
            painter = painterResource(id = R.drawable.clima_tutorial_image),
            contentDescription = "clima tutorial image",
            modifier = Modifier
                .height(160.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(Tokens.borders.radius3)),
        )

        Spacer16()

        // Step 1
        TutorialStep(
            numberText = TranslationProvider.translateString("numbering_list_01")
        ) {
            // The step text and its bold part come from separate translation keys; the bold part
            // is passed as a styledSpan with htmlBoldStyle, and how it is matched inside the step
            // text is left to LamboRichText.
            LamboRichText(
                text = TranslationProvider.translateString("clima_tutorial_step1"),
                color = textColor,
                style = htmlRegularStyle,
                spans = {
                    styledSpan(
                        text = TranslationProvider.translateString("clima_tutorial_step1_bold"),
                        style = htmlBoldStyle,
                        color = textColor
                    )
                }
            )
        }

        // Step 2
        TutorialStep(
            numberText = TranslationProvider.translateString("numbering_list_02")
        ) {
            // Step 2 has no bold part, so a plain Text is used; its style is the same body3
            // regular style as htmlRegularStyle.
            Text(
                TranslationProvider.translateString("clima_tutorial_step2"),
                color = textColor,
                style = Tokens.typography.body3.regular
            )
        }

        // Step 3
        TutorialStep(
            numberText = TranslationProvider.translateString("numbering_list_03")
        ) {
            // Two bold parts, each its own translation key, are given as two styledSpan entries in
            // this order.
            LamboRichText(
                text = TranslationProvider.translateString("clima_tutorial_step3"),
                color = textColor,
                style = htmlRegularStyle,
                spans = {
                    styledSpan(
                        text = TranslationProvider.translateString("clima_tutorial_step3_bold1"),
                        style = htmlBoldStyle,
                        color = textColor
                    )
                    styledSpan(
                        text = TranslationProvider.translateString("clima_tutorial_step3_bold2"),
                        style = htmlBoldStyle,
                        color = textColor
                    )
                }
            )
        }

        // This gap sits below the divider that ends step 3. The continue button below sends the
        // TutorialContinue event first and only then calls dismiss.
        Spacer16()

        // Continue Button
        ButtonPrimary(
            text = TranslationProvider.translateString("continue"),
            onClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.RemoteClima.Event.TutorialContinue)
                dismiss()
            },
            modifier = Modifier.fillMaxWidth(),
            theme = ComponentTheme.LIGHT
        )
    }
}

/**
 * Lays out a number label beside caller-supplied content, with 16 spacing above and below the row
 * and a 1dp divider underneath. Because every step draws its own divider, the last step also ends
 * with one.
 */
@Composable
private fun TutorialStep(
    numberText: String,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer16()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The explicit fontSize of 16.sp takes precedence over the size in the display1 style,
            // while the rest of that style still applies.
            Text(
                text = numberText,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                fontSize = 16.sp,
                style = Tokens.typography.display1,
            )

            Spacer8()
            // The content is not weighted, so it is measured with whatever width remains after the
            // number and the 8 spacer.
            content()
        }
        Spacer16()
        HorizontalDivider(
            thickness = 1.dp,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).stroke4
        )
    }
}


@Preview(showBackground = true)
@Composable
fun ClimaTutorialBottomSheetPreview() {
    LamborghiniTheme(true) {
        // The dismiss lambda is empty, so in an interactive preview the close icon does nothing
        // and continue only makes its analytics call.
        ClimaTutorialBottomSheet { }
    }
}
