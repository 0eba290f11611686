/*
 * Renders a themed bottom navigation bar from a builder block, with an optional label strip below
 * it. The caller's lambda runs against a remembered LamboBottomBarContent and appends entries to
 * its bottomBarItems list. Each entry is then drawn in a single row as either an icon item or a
 * brand item. The colors for the bar and the strip both come from Tokens.colorSchemeThemed for the
 * chosen theme.
 */
package com.dorrabex.lamborghini_design_system.components.bottom_bar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.components.bottom_bar.dsl.BottomBarElementBrand
import com.dorrabex.lamborghini_design_system.components.bottom_bar.dsl.BottomBarElementIcon
import com.dorrabex.lamborghini_design_system.components.bottom_bar.dsl.LamboBottomBarContent
import com.dorrabex.lamborghini_design_system.components.bottom_bar.dsl.LamboBottomBarScope
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Component state:
 * [Default]
 */
@Composable
fun LamboBottomBar(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.DARK,
    label: String? = null,
    content: LamboBottomBarScope.() -> Unit,
) {
    // remember keeps the same holder instance across recompositions, so its item list is reused
    // instead of being allocated again.
    val bottomBarElementContent = remember { LamboBottomBarContent() }
    // Items are rebuilt from the DSL block on every composition
    bottomBarElementContent.bottomBarItems.clear()
    // The content lambda runs with the holder as its receiver, so its builder calls append to
    // bottomBarItems. The clear above must run first, or entries from the previous pass would be
    // drawn twice.
    bottomBarElementContent.content()
    // The Column stacks the fixed 78dp item row above the optional 26dp label strip. The caller's
    // modifier applies only to this outer Column.
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(78.dp)
                .background(Tokens.colorSchemeThemed(theme).onSurface.base11)
                .padding(horizontal = Tokens.paddings.p1),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Items are drawn in the order the builder added them. Every item gets weight 1f, so
            // with four items each takes a quarter of the row's width inside the horizontal
            // padding. An element matching neither branch of the when draws nothing.
            bottomBarElementContent.bottomBarItems.forEach { bottomBarElement ->
                when (bottomBarElement) {
                    is BottomBarElementIcon -> {
                        // The selected argument is taken from the element's isLabelVisible flag.
                        BottomBarElementIconComposable(
                            modifier = Modifier.weight(1f),
                            iconRes = bottomBarElement.icon,
                            label = bottomBarElement.label,
                            selected = bottomBarElement.isLabelVisible,
                            showBadge = bottomBarElement.hasBadge,
                            onClick = bottomBarElement.onClick
                        )
                    }
                    is BottomBarElementBrand -> {
                        BottomBarElementBrandComposable(
                            modifier = Modifier.weight(1f),
                            enabled = bottomBarElement.isSelected,
                            onClick = bottomBarElement.onClick,
                        )
                    }
                }
            }
        }
        // A null label leaves out the strip entirely, so the component is then only as tall as the
        // row.
        if(label != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(26.dp)
                    .background(
                        Tokens.colorSchemeThemed(theme).interactive.semanticDanger.default
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = Tokens.colorSchemeThemed(theme).typography.label2,
                    style = Tokens.typography.body3.bold
                )
            }
        }
    }
}

@Preview
@Composable
private fun LamboBottomBarPreview() {
    // The preview shows a brand item on its own, plus a label strip.
    LamborghiniTheme(false) {
        LamboBottomBar(label = "LABEL") {
            bottomBarElementBrand(
                isSelected = true,
                onClick = {}
            )
        }
    }
}
