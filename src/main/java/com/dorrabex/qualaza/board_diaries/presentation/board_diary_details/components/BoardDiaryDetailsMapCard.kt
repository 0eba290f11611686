/*
 * Draws a fixed 580 dp tall card that shows either a shimmering placeholder while loading or
 * caller-supplied content overlaid with text. When loaded, the content slot is drawn first, a dark
 * gradient scrim is painted over it, and a column on top pins the tags to the top edge and pushes
 * duration, title and date to the bottom. Null or empty text fields are left out together with
 * their spacing. The preview function renders the card with sample strings and an empty content
 * slot.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.core.presentation.shimmer.util.horizontalShimmer
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun BoardDiaryDetailsMapCard(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    tags: List<String>?,
    duration: String?,
    title: String?,
    date: String?,
    content: @Composable () -> Unit,
) {
    // The placeholder keeps the same height and full width as the loaded card, and both branches
    // apply the caller's modifier, so the card's size does not change when loading ends.
    if (isLoading) Box(
        modifier = modifier
            .height(580.dp)
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .horizontalShimmer()
    )
    else {
        Box(
            modifier = modifier
                .height(580.dp)
                .fillMaxWidth()
        ) {
            // Drawn first inside the Box, so the gradient and the text column that follow paint on
            // top of it.
            content()

            // With stops at 0, 0.13 and 0.85, the top edge is solid surface0 and fades to
            // transparent by about 75 dp of the 580. The scrim then darkens gradually until it is
            // solid again from about 493 dp down, behind the tags and bottom text.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            0.0f to Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0,
                            0.13f to Color.Transparent,
                            0.85f to Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0
                        )
                    )
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(Tokens.paddings.p3),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
                ) {
                    // A null list leaves the row empty, and each tag is shown uppercased.
                    tags?.forEach { tag ->
                        LamboTagBig(text = tag.uppercase(), theme = ComponentTheme.LIGHT)
                    }
                }

                // The weighted spacer takes all leftover column height, which pushes the text
                // blocks below it to the bottom of the card.
                Spacer(modifier = Modifier.weight(1f))

                // Each optional block adds its own 24 spacer, so a missing field leaves no gap.
                // The isNullOrEmpty check also smart-casts the value to non-null for uppercase().
                if (!duration.isNullOrEmpty()) {
                    Spacer24()
                    Text(
                        text = duration.uppercase(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                        style = Tokens.typography.body3.bold
                    )
                }

                if (!title.isNullOrEmpty()) {
                    Spacer24()
                    // The title spans the full width and is capped at four lines, with an ellipsis
                    // cutting off any longer text.
                    Text(
                        text = title.uppercase(),
                        modifier = Modifier.fillMaxWidth(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                        style = Tokens.typography.h3
                    )
                }

                if (!date.isNullOrEmpty()) {
                    Spacer24()
                    Text(
                        text = date.uppercase(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                        style = Tokens.typography.body3.regular
                    )
                }
            }
        }
    }
}

@Composable
fun BoardDiaryDetailsMapCardPreview() {
    LamborghiniTheme(true) {
        // The empty content lambda means only the scrim and text are visible in the preview.
        BoardDiaryDetailsMapCard(
            isLoading = false,
            tags = listOf("Hypercar", "2026"),
            duration = "Autumn",
            title = "Team-Building in the Land of the Magnificent Bull",
            date = "December, 2024",
            content = {}
        )
    }
}
