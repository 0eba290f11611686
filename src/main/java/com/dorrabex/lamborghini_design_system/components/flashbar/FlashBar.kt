package com.dorrabex.lamborghini_design_system.components.flashbar

import com.dorrabex.lamborghini_design_system.R
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.delay

/**
 * Floating notification component that can be displayed at the top of the screen.
 *
 * Automatically manages enter/exit animations based on the display duration defined by the variant
 * (3.5 seconds for variant 1, 2 seconds otherwise).
 *
 * This component relies on external state to manage its presence in the tree:
 * - Use the [onDismiss] parameter to trigger a state change (e.g., `isVisible = false`) once the hide animation has finished.
 * - You must keep the composable in the tree during the visibility delay.
 *
 * @param modifier The modifier to be applied to the **internal** container (the flashbar itself), not to its wrapper.
 * @param onDismiss Callback invoked after the animation to **hide** the flashbar has finished.
 * @param title The title of the flashbar (displayed in bold).
 * @param description The description text of the flashbar.
 * @param leftIcon Optional composable for the icon (typically `LamboShapedIcon`) on the left side.
 * @param variant Variant determining the display duration.
 * @param buttonLink Text of a link to display on the right side.
 */
@Composable
fun FlashBar(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    title: String?,
    description: String? = null,
    leftIcon: (@Composable () -> Unit)? = null,
    variant: Int = 0,
    buttonLink: String? = null,
    onLinkClick: (() -> Unit)? = null,
) = FlashBarHost(variant = variant, onDismiss = onDismiss) {
    // The caller's modifier reaches this inner card, not the animated host.
    FlashBarComponent(
        modifier = modifier,
        leftIcon = leftIcon,
        title = title,
        description = description,
        buttonLink = buttonLink,
        onLinkClick = onLinkClick,
    )
}

@Composable
private fun FlashBarHost(
    variant: Int = 0,
    onDismiss: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Only variant 1 gets 3500 ms; any other value gets 2000 ms. onDismiss fires 10 + duration +
    // 300 ms after entry, e.g. 3810 ms for variant 1.
    val duration = if (variant == 1) 3500L else 2000L
    var isVisible by remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once per entry into composition. Later changes to variant or
    // onDismiss do not restart it, and leaving composition early cancels it, so onDismiss is then
    // never called.
    LaunchedEffect(Unit) {
        // The short wait lets the first frame compose with isVisible false, so AnimatedVisibility
        // sees a false-to-true change and plays the enter animation instead of appearing at once.
        delay(10)
        isVisible = true
        // Counted from the start of the 400 ms enter animation, so variant 1 rests fully shown for
        // about 3100 ms.
        delay(duration)
        isVisible = false
        // Matches the 300 ms exit tween, so onDismiss fires only after the slide-out finishes.
        // Keep both values in sync if either changes.
        delay(300)
        onDismiss?.invoke()
    }

    AnimatedVisibility(
        visible = isVisible,
        enter =
            slideInVertically(
                animationSpec = tween(durationMillis = 400, easing = FastOutSlowInEasing),
                initialOffsetY = { -it },
            ) + fadeIn(animationSpec = tween(400)),
        exit =
            slideOutVertically(
                animationSpec = tween(durationMillis = 300, easing = FastOutLinearInEasing),
                targetOffsetY = { -it },
            ) + fadeOut(animationSpec = tween(300)),
    ) {
        content()
    }
}

@Composable
private fun FlashBarComponent(
    modifier: Modifier = Modifier,
    leftIcon: (@Composable () -> Unit)? = null,
    title: String?,
    description: String? = null,
    buttonLink: String? = null,
    onLinkClick: (() -> Unit)? = null,
) {
    // Status bar and outer padding come before clip and background, so the margin stays outside
    // the rounded card. The last padding insets the content inside it.
    Row(
        modifier =
            modifier
                .statusBarsPadding()
                .padding(
                    horizontal = Tokens.paddings.p2,
                    vertical = Tokens.paddings.p2,
                ).fillMaxWidth()
                .clip(RoundedCornerShape(Tokens.borders.radius3))
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base9)
                .padding(Tokens.paddings.p2),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
    ) {
        if (leftIcon != null) {
            leftIcon()
        }

        // Weight gives the text column the remaining width, so the icon and link keep their own
        // size.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        ) {
            if (title != null) {
                Text(
                    text = title,
                    style = Tokens.typography.body3.bold,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    maxLines = 2,
                )
            }

            if (description != null) {
                Text(
                    text = description,
                    style = Tokens.typography.label3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    maxLines = 2,
                )
            }
        }

        if (buttonLink != null) {
            // Long link texts are truncated to keep the link compact
            val displayText = if (buttonLink.length > 20) buttonLink.take(17) + "..." else buttonLink

            LamboRichText(
                modifier = Modifier.widthIn(max = 60.dp),
                text = displayText,
                spans = {
                    clickableSpan(
                        displayText,
                    ) {
                        // With no onLinkClick, tapping the link does nothing.
                        onLinkClick?.invoke()
                    }
                },
            )
        }
    }
}

@PreviewLightDark
@Composable
fun FlashBarPreview() {
    Column {
        FlashBar(
            title = "FlashBar title",
            description = "This is the description of the FlashBar, it can bew one or two lines long, but not more.",
            onDismiss = { },
            buttonLink = "Link here",
            onLinkClick = { },
            leftIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_notifications),
                    contentDescription = null,
                )
            },
        )
    }
}
