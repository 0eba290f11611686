/*
 * Draws a compact, rounded, clickable pill with an optional leading icon, a single-line title and
 * an optional trailing icon, all coloured from the themed token scheme. The modifier chain is
 * built in steps: intrinsic width, rounded clip, background, optional click, then inner padding.
 * The Row inside uses that chain. `active` only switches the tint of the icons and title between
 * active2 and disabled. It does not remove the click handler. `size` only changes the vertical
 * padding.
 */
package com.dorrabex.lamborghini_design_system.components.quick_actions

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A small quick action with a title and optional leading and trailing icons.
 *
 * The optional [trailingIcon] defaults to [R.drawable.ic_arrow_right].
 * The SMALL variant uses a smaller vertical padding than the LARGE variant.
 *
 * @param modifier the modifier.
 * @param leadingIcon a leading icon.
 * @param title title of this.
 * @param trailingIcon trailing icon.
 * @param theme the theme.
 * @param active if false the disabled colors are used.
 * @param size the size, which decides the vertical padding.
 * @param onClick callback on click.
 *
 */

@SuppressLint("SuspiciousIndentation")
@Composable
fun LamboQuickActionSmall(
    modifier: Modifier = Modifier,
    leadingIcon: Int? = null,
    title: String,
    trailingIcon: Int? = R.drawable.ic_arrow_right,
    theme: ComponentTheme = ComponentTheme.DARK,
    active: Boolean = true,
    size: LamboQuickActionSize = LamboQuickActionSize.SMALL,
    onClick: (() -> Unit)? = null
) {

    // Width is set to the Row's maximum intrinsic width, so the pill hugs its content instead of
    // filling the parent. The title's weight(1f) then only takes the room the texts and icons
    // need. The clip comes before background, so the fill gets the rounded corners.
    val backgroundModifier =
        modifier
            .width(IntrinsicSize.Max)
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(
                Tokens.colorSchemeThemed(theme).interactive.base.active3
            ).let {
                // A click handler is attached only when onClick is non-null, so a pill without a
                // callback gets no click handling. The handler is added regardless of `active`.
                if (onClick != null) it.clickableRippleEffects(
                    onClick = { onClick() }
                ) else it
            }

    // SMALL maps to p1, and any other size value maps to p2.
    val verticalPadding = if (size == LamboQuickActionSize.SMALL) Tokens.paddings.p1 else Tokens.paddings.p2

    // Padding is applied after background and click, so the padded area is still coloured and
    // clickable.
    val paddedModifier =
        backgroundModifier
            .padding(horizontal = Tokens.paddings.p2, vertical = verticalPadding)

    Row(
        modifier = paddedModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 8dp spacer sits inside this branch, so the title starts flush at the padding when
        // there is no leading icon.
        if (leadingIcon != null) {
            Icon(
                painter = painterResource(id = leadingIcon),
                contentDescription = "leading quick action icon",
                tint = if (active) Tokens.colorSchemeThemed(theme).interactive.base.active2
                else Tokens.colorSchemeThemed(theme).interactive.base.disabled
            )
            Spacer8()
        }

        // The title has weight 1, one line and ellipsis, so a long title is cut short and does not
        // push the trailing icon out.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = if (active) Tokens.colorSchemeThemed(theme).interactive.base.active2
            else Tokens.colorSchemeThemed(theme).interactive.base.disabled,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Tokens.typography.body3.bold
        )

        // This spacer comes before the trailing icon, so there is no gap when trailingIcon is
        // passed as null.
        if (trailingIcon != null) {
            Spacer8()
            Icon(
                painter = painterResource(id = trailingIcon),
                contentDescription = "trailing quick action icon",
                tint = if (active) Tokens.colorSchemeThemed(theme).interactive.base.active2
                else Tokens.colorSchemeThemed(theme).interactive.base.disabled
            )
        }
    }
}

@Preview(device = "spec:width=360dp,height=80dp", group = "small")
@Composable
private fun QuickActionSmallPreview() {
    LamborghiniTheme(false) {

    }
}
