/*
 * Shows a charging status top sheet: a range label with the number enlarged, a charging-station
 * icon that closes the sheet, a translated "charging..." caption, a progress bar and a tag with
 * the time left. Visibility and dismissal go through LamboTopSheet, and the caller's onDismiss is
 * the single exit used by both the sheet and the icon.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.recharge_battery_top_sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.presentation.components.LamboTopSheet
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The progress lambda is passed down unevaluated, so this function never reads the progress value
 * itself.
 */
@Composable
fun RechargeBatteryTopSheet(isVisible: Boolean, range: Int, timeLeft: String, measurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL, progress: () -> Float, onDismiss: () -> Unit) {
    LamboTopSheet(isVisible = isVisible, onDismiss = { onDismiss() }) {
            Column(modifier = Modifier.padding(horizontal = Tokens.paddings.p3).padding(top = Tokens.paddings.p4)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Highlighted range value inside the range label
                    val rangeStyle = Tokens.typography.h3
                    // This is the same color as the whole label, so the range number differs from
                    // the rest only by its h3 style.
                    val rangeColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                    // For range = 100 the label reads "100 <distance unit> <translated range>",
                    // with the unit taken from measurementSystem.
                    LamboRichText(text = "$range ${measurementSystem.units().distance} ${TranslationProvider.translateString("range")}", style = Tokens.typography.label1.regular,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2) {
                        // The span's click handler is empty, so it only restyles the "$range"
                        // text.
                        clickableSpan(text = "$range", style = rangeStyle, color = rangeColor) { }
                    }
                    // The weighted spacer takes the free width, pushing the icon to the row's end.
                    Spacer(Modifier.weight(1f))
                    // Tapping the icon calls onDismiss directly, the same callback the sheet uses
                    // when it is dismissed.
                    Icon(painter = painterResource(R.drawable.charging_station), contentDescription = null, modifier = Modifier.clickableOpacityEffect { onDismiss() },
                        tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1)
                }
                // Charging...
                Spacer8()
                Text("${TranslationProvider.translateString("charging")}...", color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3, style = Tokens.typography.body3.regular)
                // Progress bar
                Spacer16()
                // Progress stays a lambda here, so the value is read inside the bar rather than in
                // this function.
                RechargeBatteryProgressBar(progress)
                Spacer16()
                // Estimation
                LamboTagBig(text = timeLeft, content = { })
            }
    }
}

@Preview
@Composable
private fun RechargeBatteryTopSheetPreview(){
    LamborghiniTheme{
        // The preview relies on the default INTERNATIONAL measurement system and a fixed progress
        // of 0.20.
        RechargeBatteryTopSheet(isVisible = true, range = 100, timeLeft = "00:10", progress = {0.20f}, onDismiss = {})
    }
}
