/*
 * Shows a top sheet while a memory is being recorded, with distance and speed readings side by
 * side, a camera icon, an animated progress bar and a tag with the elapsed recording time. The
 * readings arrive as lambdas and are only called inside the sheet's content, so the values are
 * read when that content composes. The whole content column opens the record-memory screen when
 * tapped, while the camera icon has its own click handler that dismisses the sheet.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.memory_recording_in_progress_top_sheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.LamboTopSheet
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Visibility and dismissal go straight to LamboTopSheet, and the column below becomes the sheet's
 * content.
 */
@Composable
fun MemoryRecordingInProgressTopSheet(
    isVisible: Boolean,
    recordingTime: () -> String,
    distance: () -> String,
    speed: () -> String,
    onDismiss: () -> Unit,
    onNavigateToRecordMemory: () -> Unit
) = LamboTopSheet(
    isVisible = isVisible,
    onDismiss = onDismiss
) {
    // The clickable modifier sits on the outer column, so a tap anywhere in the content that is
    // not handled by a child calls onNavigateToRecordMemory.
    Column(
        modifier = Modifier
            .clickable { onNavigateToRecordMemory() }
            .padding(horizontal = Tokens.paddings.p3)
    ) {
        Spacer32()

        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Display recording data (distance and speed)
            RecordingData(
                data = distance(),
                measurementValue = TranslationProvider.translateString("distance"),

                )
            Spacer48()
            RecordingData(
                data = speed(),
                measurementValue = TranslationProvider.translateString("speed"),
            )
            // A weighted spacer takes all the row width left over after the two readings, which
            // pushes the camera icon to the right edge.
            Spacer(Modifier.weight(1F))

            // Camera icon with dismiss action
            Icon(
                painter = painterResource(R.drawable.ic_camera),
                contentDescription = null,
                modifier = Modifier.clickable {
                    // This handler calls onDismiss, not the navigation callback used by the
                    // surrounding column.
                    onDismiss()
                },
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
            )
        }

        Spacer16()

        // Animated progress bar
        MemoryRecordingAnimatedBar()

        Spacer16()

        // Display recording time
        LamboTagBig(
            text = recordingTime()
        )

        Spacer16()
    }
}

@Composable
private fun RecordingData(
    data: String,
    measurementValue: String
) {
    val numberStyle = Tokens.typography.h3
    // This matches the color passed to LamboRichText below, so the numeric span differs from the
    // rest of the text only by its h3 style.
    val numberColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    Column {
        // Display the value with a bigger number part and post number included
        LamboRichText(
            text = data,
            style = Tokens.typography.label1.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        ) {
            // The span text keeps only the digits and dots of data, so for "12.5 km" it is "12.5".
            // The empty lambda means tapping the span does nothing.
            clickableSpan(
                text = data.filter { it.isDigit() || it == '.' }, // Filter only the numeric part
                style = numberStyle,
                color = numberColor
            ) { }
        }

        Spacer16()

        // Display the label for the recording data
        Text(
            text = measurementValue,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
            style = Tokens.typography.body3.regular
        )
    }
}

@Preview
@Composable
private fun MemoryRecordingInProgressTopSheetPreview() {
    LamborghiniTheme(darkTheme = true) {
        // The preview renders only the animated bar in dark theme, not the whole top sheet.
        MemoryRecordingAnimatedBar()
    }
}
