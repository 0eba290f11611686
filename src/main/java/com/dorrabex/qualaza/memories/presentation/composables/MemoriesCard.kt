/*
 * Draws a tappable card that sums up one memory: a row for up to two tags, a title, and a row with
 * a time and a distance. MemoriesCard builds the column and passes each statistic to
 * MemoryStatisticItem, which draws an icon beside the value with its digits and separators in a
 * bold font. All colors come from the DARK component theme, whatever theme surrounds the card.
 * MemoriesCardPreview shows one filled-in card inside LamborghiniTheme(true).
 */
package com.dorrabex.qualaza.memories.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A null tagText leaves out the left tag, and isNewMemory false leaves out the accent "new" tag,
 * so the tag row can hold zero, one or two tags. Both tag texts are uppercased before they are
 * shown.
 */
@Composable
internal fun MemoriesCard(
    title: String,
    totalTime: String,
    distance: String,
    tagText: String? = null,
    isNewMemory: Boolean = false,
    onClick: () -> Unit
) {
    // The clip comes before background so the fill takes the rounded shape, and only the bottom
    // corners are rounded. The top corners stay square.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(bottomEnd = Tokens.borders.radius2, bottomStart = Tokens.borders.radius2))
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3)
            .clickableOpacityEffect {
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed 26dp height keeps the title in the same place whether or not any tag is shown.
        // With SpaceBetween, two tags sit at opposite ends of the row, and a single tag sits at
        // the start.
        Row(
            modifier = Modifier
                .height(26.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            tagText?.let {
                LamboTagSmall(text = tagText.uppercase())
            }
            // The label comes from TranslationProvider with the key "new" and is then uppercased,
            // so the text follows the app's language while keeping the same letter case as the
            // other tag.
            if (isNewMemory) {
                LamboTagSmall(
                    text = TranslationProvider
                        .translateString("new")
                        .uppercase(),
                    colors = LamboTagsColors(
                        backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).global.accent1,
                        textColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label1
                    )
                )
            }
        }
        Spacer24()
        Text(
            text = title,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            style = Tokens.typography.h5
        )
        Spacer16()
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Time always comes before distance, with a 16dp gap between them. Each value string
            // is shown as given, with no formatting here.
            MemoryStatisticItem(icon = R.drawable.ic_memories_time, value = totalTime)
            Spacer16()
            MemoryStatisticItem(icon = R.drawable.ic_memories_route, value = distance)
        }
    }
}

/**
 * The icon is a drawable resource id. Its contentDescription is null, so accessibility services
 * read only the value text.
 */
@Composable
private fun MemoryStatisticItem(icon: Int, value: String) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
        )
        Spacer8()
        // Digits and decimal separators are shown in bold, the unit letters in regular weight,
        // each kept in its original place
        Text(
            text = buildAnnotatedString {
                // For "2h 23min", the characters '2', '2' and '3' get the bold font family, while
                // "h", the space and "min" stay regular. Only the font family changes, so the size
                // still comes from body1.regular. isDigit also accepts digits from scripts other
                // than Latin.
                value.forEach { char ->
                    if (char.isDigit() || char == '.' || char == ',') {
                        withStyle(
                            SpanStyle(fontFamily = Tokens.typography.body1.bold.fontFamily)
                        ) {
                            append(char)
                        }
                    } else {
                        append(char)
                    }
                }
            },
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            style = Tokens.typography.body1.regular
        )
    }
}

/**
 * Sets both tagText and isNewMemory, so the tag row is filled at both ends. LamborghiniTheme(true)
 * supplies the surrounding theme.
 */
@Composable
fun MemoriesCardPreview() {
    LamborghiniTheme(true) {
        MemoriesCard(
            title = "Titan road trip",
            totalTime = "2h 23min",
            distance = "24 TBD",
            tagText = "launch edition",
            isNewMemory = true,
            onClick = {}
        )
    }
}
