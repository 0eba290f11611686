/*
 * Draws a dark card as a vertical stack. The top is an optional cropped image with up to four tags
 * layered over it and a gradient that fades into the card fill. Below it sit an optional subtitle,
 * the title with an optional trailing button label, and an optional description. Tags one to three
 * are grouped at the start and tag four is pushed toward the far end. One size enum switches every
 * tag between the big and small tag composables. Card surfaces and the title colour come from the
 * DARK token scheme whatever tag themes are passed.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A null tag string leaves that tag out. For small tags one to three, the matching colour and
 * theme parameters are ignored, because only the text reaches the small composable.
 */
@Composable
fun CardImageExtraSmall(
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    tag1: String? = null,
    size: CardImageExtraSmallTagSize = CardImageExtraSmallTagSize.SMALL,
    tagColor1: Color? = null,
    tagTheme1: ComponentTheme = ComponentTheme.DARK,
    tag2: String? = null,
    tagColor2: Color? = null,
    tagTheme2: ComponentTheme = ComponentTheme.DARK,
    tag3: String? = null,
    tagColor3: Color? = null,
    tagTheme3: ComponentTheme = ComponentTheme.DARK,
    tag4: String? = null,
    tagBackground4: Color? = null,
    tagTextColor4: Color? = null,
    tagTheme4: ComponentTheme = ComponentTheme.DARK,
    subtitle: String? = null,
    titleColor: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
    title: String,
    description: String? = null,
    buttonText: String? = null,
    onClick: (() -> Unit)? = null
) {
    // Clipping comes before the click and background modifiers, so both the ripple and the fill
    // stay inside the rounded corners. Without onClick the card is not clickable and shows no ripple.
    val clickModifier = modifier
        .clip(RoundedCornerShape(Tokens.borders.radius2))
        .clickableRippleEffects(clickable = onClick != null, onClick = { onClick?.invoke() })
        .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)

    // The caller's modifier travels inside clickModifier, so any size or padding the caller sets
    // applies to the whole clipped, clickable card.
    Column(
        clickModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Children are drawn in order: image, tag row, then gradient. The gradient therefore lies
        // over the tags as well as the image, but it is transparent at the top where the tags sit.
        // With a 154dp image and a 155dp gradient, this header is at least 155dp tall.
        Box(contentAlignment = Alignment.TopStart) {
            // With no painter, no image is drawn, but the 155dp gradient box still reserves the
            // header height.
            if (painter != null) {
                Image(
                    painter = painter,
                    contentDescription = "card image",
                    modifier = Modifier
                        .height(154.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                )
            }
            // SpaceBetween pushes the last child to the end edge. With tag4 null, only the group
            // of tags one to three remains and it sits at the start.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(Tokens.paddings.p2), horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Tag one has no leading spacer, while tags two and three add SpacerP1 before
                    // themselves. If tag one is null, tag two still starts with a gap.
                    if (tag1 != null) {
                        if (size == CardImageExtraSmallTagSize.BIG) {
                            // The big variant receives the per-tag theme and text colour, so these
                            // parameters only take effect when size is BIG.
                            LamboTagBig(
                                text = tag1,
                                theme = tagTheme1,
                                textColor = tagColor1
                            )
                        } else {
                            LamboTagSmall(
                                text = tag1,
                            )
                        }
                    }
                    if (tag2 != null) {
                        SpacerP1()
                        if (size == CardImageExtraSmallTagSize.BIG) {
                            LamboTagBig(
                                text = tag2,
                                theme = tagTheme2,
                                textColor = tagColor2
                            )
                        } else {
                            LamboTagSmall(
                                text = tag2,
                            )
                        }
                    }
                    if (tag3 != null) {
                        SpacerP1()
                        if (size == CardImageExtraSmallTagSize.BIG) {
                            LamboTagBig(
                                text = tag3,
                                theme = tagTheme3,
                                textColor = tagColor3
                            )
                        } else {
                            LamboTagSmall(
                                text = tag3,
                            )
                        }
                    }
                }
                // Tag four sits in the outer row rather than the start group, which is what sends
                // it toward the end under SpaceBetween.
                if (tag4 != null) {
                    SpacerP1()
                    if (size == CardImageExtraSmallTagSize.BIG) {
                        // Tag four is the only big tag that also passes a background colour.
                        LamboTagBig(
                            text = tag4, theme = tagTheme4, textColor = tagTextColor4,
                            backgroundColor = tagBackground4
                        )
                    } else {
                        // Tag four is the only small tag given explicit colours. A null text
                        // colour falls back to DARK onSurface.base11 and a null background to DARK
                        // typography.label2. For example, tagTextColor4 = null with tagBackground4
                        // = Color.Red gives base11 text on red.
                        val textColor4 = tagTextColor4
                            ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11
                        val background4 = tagBackground4
                            ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                        LamboTagSmall(
                            text = tag4,
                            colors = LamboTagsColors(
                                textColor4,
                                background4
                            )
                        )
                    }
                }
            }
            // Gradient overlay fading the image into the card background
            Box(
                modifier = Modifier
                    .height(155.dp)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            colorStops = arrayOf(
                                0.0f to Color.Transparent,
                                1f to Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10
                            )
                        )
                    )
            )
        }
        // The text block is padded on its own, so image and gradient reach the card edges while
        // the text is inset.
        Column(
            modifier = Modifier.padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p3
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The subtitle is uppercased and coloured with titleColor. The title itself uses a
            // fixed label2 colour, so titleColor only affects the subtitle.
            if (subtitle != null) {
                Text(
                    text = subtitle.uppercase(),
                    style = Tokens.typography.label3.bold,
                    color = titleColor
                )
                Spacer16()
            }
            // Giving the title weight(1f) lets the button label be measured first, and the title
            // takes the width that is left. A long title wraps instead of pushing the label off
            // the card.
            Row(Modifier.fillMaxWidth()) {
                Text(
                    text = title.uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    modifier = Modifier.weight(1f)
                )
                // The button label is plain text with no click handler of its own. Taps on it
                // reach the card's onClick.
                if (buttonText != null) {
                    Text(
                        text = buttonText.uppercase(),
                        style = Tokens.typography.h5,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        )
                }
            }
            // isNullOrEmpty skips an empty string as well as null, so the !! below cannot throw.
            // Spacer16 is added only when a description is shown.
            if (description.isNullOrEmpty().not()) {
                Spacer16()
                Text(
                    text = description!!,
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun CardImageExtraSmallPreview() {
    LamborghiniTheme(true) {
    }
}
