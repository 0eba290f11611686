/*
 * Presents a telemetry user guide as a bottom sheet. The CoroutineScope extension hands the
 * sheet's dismiss callback to the root composable. The root logs a screen view and delegates to
 * the content composable. The content shows a title row with a close icon, a scrollable image with
 * a description and three numbered steps, and an OK button that logs an event before dismissing.
 * Every colour is taken from the LIGHT component theme, whatever the surrounding theme is, and
 * every visible string, including the step numbers, comes from TranslationProvider.
 */
package com.dorrabex.qualaza.telemetries.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource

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

import java.util.Locale

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the user guide as a bottom sheet launched from this scope. Both the close icon and the OK
 * button dismiss the sheet.
 */
fun CoroutineScope.telemetriesUserGuideBottomSheet(): Unit = bottomSheetDismissNoAction { dismiss ->
    TelemetriesUserGuideBottomSheetRoot(onCloseUserGuideClick = dismiss)
}

/**
 * Keeps the analytics side effect out of the content composable, so the content can be drawn on
 * its own without sending a screen view.
 */
@Composable
private fun TelemetriesUserGuideBottomSheetRoot(onCloseUserGuideClick: () -> Unit) {
    // Track the tutorial screen view once when the sheet is first shown
    LaunchedEffect(Unit) {
        // Because the key is the constant Unit, recompositions do not restart the effect, but the
        // effect runs again if the root leaves the composition and comes back.
        AnalyticsHelper.sendScreenView(AnalyticsValues.Telemetry.Screen.TutorialPage)
    }
    TelemetriesUserGuideBottomSheetContent(onCloseUserGuideClick = { onCloseUserGuideClick() })
}

@Composable
private fun TelemetriesUserGuideBottomSheetContent(onCloseUserGuideClick: () -> Unit) {
    // The background comes before the padding in the modifier chain, so the LIGHT surface colour
    // also fills the padded margins.
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p5)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3)
    ) {
        // The title's weight(1f) takes all the width the icon and spacer leave, so a long
        // translated title wraps instead of pushing the close icon out of the row.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Locale.ROOT makes the uppercase conversion the same on every device, so the device
            // language does not change how the title's letters are cased.
            Text(
                text = TranslationProvider.translateString("user_guide").uppercase(Locale.ROOT),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                modifier = Modifier.weight(1f)
            )
            Spacer8()
            // Tapping this icon calls the dismiss callback directly and sends no analytics event,
            // unlike the OK button below.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.clickableOpacityEffect(onClick = { onCloseUserGuideClick() }),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }
        Spacer24()
        // Only this inner column scrolls, so the title row and the OK button stay in place while
        // the image and steps scroll between them.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            Image(
                painter = painterResource(id = R.drawable.telemetries_img),
                contentDescription = null,
                modifier = Modifier.clip(RoundedCornerShape(Tokens.borders.radius3))
            )
            Spacer16()
            Text(
                text = TranslationProvider.translateString("telemetry_user_guide_descr"),
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4
            )
            // Only the first step uses the rich-text item, which also gets a separately translated
            // bold string. The second and third steps are plain numbered items.
            ListItemNumberRichText(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString("numbering_list_01"),
                text = TranslationProvider.translateString("telemetry_user_guide_first_paragraph"),
                textToBold = TranslationProvider.translateString("telemetry_user_guide_first_instruction_bold_text")
            )
            Spacer16()
            ListItemNumber(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString("numbering_list_02"),
                text = TranslationProvider.translateString("telemetry_user_guide_second_paragraph")
            )
            Spacer16()
            ListItemNumber(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString("numbering_list_03"),
                text = TranslationProvider.translateString("telemetry_user_guide_third_paragraph")
            )
        }
        Spacer16()
        // The TutorialOk event is sent before the sheet is dismissed, so it is recorded only for
        // this button and not for the close icon.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("ok_i_got_it"),
            theme = ComponentTheme.LIGHT,
            onClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.Telemetry.Event.TutorialOk)
                onCloseUserGuideClick()
            }
        )
    }
}

/**
 * Draws the content inside LamborghiniTheme with a no-op close callback. It skips the root, so no
 * screen view event is sent.
 */
@Composable
private fun TelemetriesUserGuideBottomSheetScreenPreview() {
    LamborghiniTheme(true) {
        TelemetriesUserGuideBottomSheetContent(onCloseUserGuideClick = { })
    }
}
