/*
 * Draws a full-width, 56dp-high toolbar row with an optional start icon, an optional title and an
 * optional end icon. The style value picks the background and the foreground color through two
 * private mappings. The foreground color tints both icons and the title text. Each icon slot shows
 * either a 24dp clickable icon or an empty 24dp spacer, so both ends always take the same width.
 */
package qualaza.lamborghini.widgets.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.composables.utils.IconConfig
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * The start icon defaults to the close drawable, so callers must pass null to hide it. Both click
 * callbacks default to null.
 */
@Composable
fun LamboToolbarComposable(
    style: LamboToolbarStyle = LamboToolbarStyle.WHITE,
    title: String? = null,
    @DrawableRes startIcon: Int? = R.drawable.ic_close_large,
    @DrawableRes endIcon: Int? = null,
    onStartIconClick: (() -> Unit)? = null,
    onEndIconClick: (() -> Unit)? = null,
) {
    // SpaceBetween puts the first slot at the start and the last slot at the end, with the title,
    // when present, between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(backgroundColor(style))
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ToolbarIconSlot(
            icon = startIcon,
            tint = foregroundColor(style),
            onClick = onStartIconClick
        )

        // Without a title, the row holds only the two icon slots, one at each edge.
        if (title != null) {
            LamboTextComposable(
                text = LabelConfig(
                    text = title,
                    size = 16.sp,
                    color = foregroundColor(style),
                    style = LabelStyle(font = R.font.roboto_medium),
                ),
                textAlign = TextAlign.Center,
            )
        }

        ToolbarIconSlot(
            icon = endIcon,
            tint = foregroundColor(style),
            onClick = onEndIconClick
        )
    }
}

@Composable
private fun ToolbarIconSlot(
    @DrawableRes icon: Int?,
    tint: Color,
    onClick: (() -> Unit)?,
) {
    if (icon != null) {
        // The wrapper lambda does nothing when onClick is null, so the icon still shows as a
        // button but has no effect.
        IconButton(
            onClick = { onClick?.invoke() },
            modifier = Modifier.size(DpSize(24.dp, 24.dp))
        ) {
            LamboIconComposable(
                icon = IconConfig(
                    drawable = icon,
                    size = DpSize(24.dp, 24.dp),
                    tint = tint,
                )
            )
        }
    } else {
        // Reserves the icon's width so the title stays centered
        Spacer(modifier = Modifier.width(24.dp))
    }
}

/**
 * This when is an exhaustive expression over the enum, so a new style will not compile until it
 * gets a branch here and in foregroundColor.
 */
private fun backgroundColor(style: LamboToolbarStyle) = when (style) {
    LamboToolbarStyle.BLACK -> LamboColors.Black
    LamboToolbarStyle.DEEP_GREY -> LamboColors.DeepGrey
    LamboToolbarStyle.TRANSPARENT -> Color.Transparent
    LamboToolbarStyle.WHITE -> LamboColors.White
}

/**
 * Only WHITE uses a black foreground. A TRANSPARENT toolbar draws its title and icons in white
 * over whatever lies behind it.
 */
private fun foregroundColor(style: LamboToolbarStyle) = when (style) {
    LamboToolbarStyle.BLACK -> LamboColors.White
    LamboToolbarStyle.DEEP_GREY -> LamboColors.White
    LamboToolbarStyle.TRANSPARENT -> LamboColors.White
    LamboToolbarStyle.WHITE -> LamboColors.Black
}
