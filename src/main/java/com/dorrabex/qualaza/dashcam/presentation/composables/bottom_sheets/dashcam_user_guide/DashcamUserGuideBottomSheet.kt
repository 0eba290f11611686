/*
 * Shows the dashcam user guide inside a bottom sheet. The CoroutineScope extension hands
 * bottomSheetDismissNoAction a content block, and that block's dismiss callback becomes the
 * guide's close handler. The root composable logs a screen view once, renders the stateless
 * screen, and maps its single action back to that callback. The screen has a fixed header with a
 * close icon, a scrollable middle with an image, a description and three numbered steps built from
 * translated strings, and a full-width confirm button. The icon and the button emit the same close
 * action, but only the button also sends an analytics event.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_user_guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.em
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemNumber
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemNumberRichText
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * The dismiss lambda from the sheet builder is forwarded unchanged, so any close request from the
 * guide goes straight back to the sheet that opened it.
 */
fun CoroutineScope.dashcamUserGuideBottomSheet() = bottomSheetDismissNoAction { dismiss ->
    DashcamUserGuideBottomSheetScreenRoot(
        onCloseGuideClick = dismiss
    )
}

@Composable
fun DashcamUserGuideBottomSheetScreenRoot(
    onCloseGuideClick: () -> Unit
) {
    // LaunchedEffect is keyed on the constant Unit, so the screen view is sent once when the root
    // enters composition, not on every recomposition. It is sent again only if the root leaves and
    // re-enters composition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Dashcam.Screen.TutorialPage)
    }

    // Translating actions into caller-supplied callbacks here keeps the screen itself free of
    // dismissal logic, so the preview can pass a no-op handler.
    DashcamUserGuideBottomSheetScreen { action ->
        when (action) {
            DashcamUserGuideBottomSheetScreenActions.OnCloseGuideClick -> {
                onCloseGuideClick()
            }
        }
    }
}

@Composable
internal fun DashcamUserGuideBottomSheetScreen(
    onAction: (action: DashcamUserGuideBottomSheetScreenActions) -> Unit
) {
    // Every color below is read with ComponentTheme.LIGHT explicitly, so the sheet keeps the light
    // palette whatever theme wraps it. The side padding is p5 and the top padding is also p5,
    // while the bottom padding is the smaller p3.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p5)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets the title take all width left after the spacer and icon, so the icon
            // stays pinned to the right edge even for long translations. Kotlin's uppercase() uses
            // the invariant locale, not the device locale.
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("user_guide").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            )
            Spacer8()
            // Tapping the icon closes the sheet without sending the TutorialOk event that the
            // button sends.
            Icon(
                modifier = Modifier.clickableOpacityEffect(onClick = { onAction(DashcamUserGuideBottomSheetScreenActions.OnCloseGuideClick) }),
                painter = painterResource(R.drawable.ic_close),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                contentDescription = null,
            )
        }
        Spacer24()
        // Weight 1f gives this column the height left over after the header, spacers and button,
        // as long as the sheet constrains its height. Only this middle part scrolls, and the
        // button stays visible below it.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(R.drawable.dashcam_user_guide_img),
                contentDescription = null
            )

            Spacer16()
            Text(
                text = TranslationProvider.translateString("dashcam_user_guide_descr"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4,
                style = Tokens.typography.body3.regular,
            )

            // The text and the phrase passed as textToBold come from two separate translation
            // keys.
            ListItemNumberRichText(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString("numbering_list_01"),
                text = TranslationProvider.translateString("dashcam_user_guide_first_paragraph"),
                textToBold = TranslationProvider.translateString("telemetry_user_guide_first_instruction_bold_text")
            )


            Spacer16()

            // Each withStyle(ParagraphStyle) block forms its own paragraph, so the intro and the
            // two bullets start on new lines without any newline characters. Every paragraph uses
            // the body3 regular line height so that spacing matches the plain list items.
            ListItemNumber(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString("numbering_list_02"),
                text = buildAnnotatedString {

                    // paragraph 1
                    withStyle(
                        style = ParagraphStyle(
                            lineHeight = Tokens.typography.body3.regular.lineHeight,
                            lineHeightStyle = LineHeightStyle(
                                alignment = LineHeightStyle.Alignment.Center,
                                trim = LineHeightStyle.Trim.None
                            )
                        )
                    ) {
                        append(text = TranslationProvider.translateString("dashcam_user_guide_second_paragraph"))
                    }

                    // paragraph 2
                    withStyle(
                        style = ParagraphStyle(
                            lineHeight = Tokens.typography.body3.regular.lineHeight,
                            textIndent = TextIndent(firstLine = 0.5.em, restLine = 1.2.em),
                            lineHeightStyle = LineHeightStyle(
                                alignment = LineHeightStyle.Alignment.Center,
                                trim = LineHeightStyle.Trim.None
                            )
                        )
                    ) {
                        // The bullet and space are literal text, so the indent moves the bullet
                        // itself. With a 16sp font, the first line starts 8sp in (0.5em) and
                        // wrapped lines start 19.2sp in (1.2em), which places them further right
                        // than the bullet.
                        append(text = "\u2022 ")
                        append(
                            text = TranslationProvider.translateString("dashcam_user_guide_second_paragraph_first_dot")
                        )
                    }

                    // paragraph 3
                    withStyle(
                        style = ParagraphStyle(
                            lineHeight = Tokens.typography.body3.regular.lineHeight,
                            textIndent = TextIndent(firstLine = 0.5.em, restLine = 1.2.em)
                        )
                    ) {
                        append(text = "\u2022 ")
                        append(
                            text = TranslationProvider.translateString("dashcam_user_guide_second_paragraph_second_dot")
                        )
                    }

                }
            )

            // The third step is plain text with no bullets, so it uses ListItemNumber with a plain
            // string instead of an annotated one.
            Spacer16()

            ListItemNumber(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString("numbering_list_03"),
                text = TranslationProvider.translateString("dashcam_user_guide_third_paragraph"),
            )
        }

        Spacer16()

        // The analytics event is sent before the close action, so it is logged even though the
        // action dismisses the sheet.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("ok_i_got_it"),
            theme = ComponentTheme.LIGHT,
            onClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.TutorialOk)
                onAction(DashcamUserGuideBottomSheetScreenActions.OnCloseGuideClick)
            }
        )
    }
}

/**
 * Wraps the screen in LamborghiniTheme and passes a no-op handler, so in the preview the close
 * icon does nothing and the button only sends its analytics event.
 */
@Composable
fun DashcamUserGuideBottomSheetScreenPreview() {
    LamborghiniTheme(true) {
        DashcamUserGuideBottomSheetScreen(onAction = {})
    }
}
