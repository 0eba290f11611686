package com.dorrabex.lamborghini_design_system.components.navigation_bar

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.components.navigation_bar.dsl.LamboNavBarScope
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/* ====================================================
   ================= NavBar Element ===================
   ==================================================== */
val LamboNavBarLabel = @Composable {
    // Only the label is set, so the icon, active state, theme and text style keep their defaults.
    LamboNavbarElement(
        text = "Label",
    )
}

@Composable
fun LamboNavBar(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.DARK,
    color: Color? = null,
    horizontalPadding: Dp = Tokens.paddings.p3,
    verticalPadding: Dp = Tokens.paddings.p2,
    content: LamboNavBarScope.() -> Unit
) {
    // Keyed on the content lambda, so passing a new lambda instance yields a fresh scope.
    val scope = remember(content) { LamboNavBarScope() }
    // The scope is reused across recompositions, so both lists are emptied before content runs
    // again; without this, every recomposition would append the same items once more and duplicate
    // them.
    scope.start.items.clear()
    scope.end.items.clear()

    // The start and end items are collected here and drawn by the Rows below.
    scope.content()

    // SpaceBetween pins the start group left and the end group right; an empty start Row still
    // occupies a slot, so end items stay right-aligned.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color ?: Tokens.colorSchemeThemed(theme).onSurface.base11)
            .defaultMinSize(minHeight = 56.dp)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // start - left content
        Row(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
            verticalAlignment = Alignment.CenterVertically
        )
        {
            scope.start.items.forEach { it() }
        }

        // end - right content
        Row(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            verticalAlignment = Alignment.CenterVertically
        )
        {
            scope.end.items.forEach { it() }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewLamboNavBar() {
    LamboNavBar {
        startItems {
            backIcon {}
            custom {}
        }
        endItems {
            siteIcon {}
            temperatureIcon {}
            chargeIcon {}
            notificationsIcon(count = 5) {}
        }
    }
}
