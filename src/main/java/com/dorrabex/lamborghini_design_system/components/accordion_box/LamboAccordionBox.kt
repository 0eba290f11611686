/*
 * Draws a rounded card with a single-line uppercase title and a plus or minus icon. When
 * isExpanded is true, it animates in one notification row per entry in items, followed by the
 * optional content. The expanded state is not stored here: the caller passes isExpanded in and
 * hears about taps through onClick and onTrailingIconClick.
 */
package com.dorrabex.lamborghini_design_system.components.accordion_box

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * If items is empty and content is null, the expanded body holds only the 16 spacer.
 */
@Composable
fun LamboAccordionBox(
    isExpanded: Boolean,
    title: String,
    theme: ComponentTheme = ComponentTheme.DARK,
    roundedBottom: Boolean = true,
    items: List<AccordionBoxItemData> = listOf(),
    content: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onTrailingIconClick: () -> Unit,
) {
    val roundingDp = Tokens.borders.radius3
    // The top corners always use radius3; with roundedBottom false the bottom corners are 0.dp, so
    // the card's lower edge is square.
    val bottomRounding = if (roundedBottom) roundingDp else 0.dp
    // Clip comes before background so the fill follows the rounded shape. Clickable comes after
    // padding, so the tap area is the area inside the p2 padding. A null onClick leaves a handler
    // that does nothing.
    Column(
        modifier = Modifier
            .clip(
                shape = RoundedCornerShape(
                    topStart = roundingDp,
                    topEnd = roundingDp,
                    bottomStart = bottomRounding,
                    bottomEnd = bottomRounding,
                )
            )
            .background(Tokens.colorSchemeThemed(theme).onSurface.base10)
            .padding(Tokens.paddings.p2)
            .clickableOpacityEffect { onClick?.invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title all width the spacer and icon leave, keeping the icon at
            // the end; longer titles end in an ellipsis.
            Text(
                text = title.uppercase(),
                style = Tokens.typography.h6,
                color = Tokens.colorSchemeThemed(theme).typography.label2,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis
            )
            Spacer24()
            // The icon shows minus while expanded and plus while collapsed, and it has its own
            // click handler that calls onTrailingIconClick rather than onClick.
            Icon(
                painter = painterResource(id = if (isExpanded) R.drawable.ic_minus else R.drawable.ic_plus),
                tint = Tokens.colorSchemeThemed(theme).interactive.base.active2,
                modifier = Modifier.clickableOpacityEffect { onTrailingIconClick() },
                contentDescription = null
            )
        }
        AnimatedVisibility(visible = isExpanded) {
            Column {
                Spacer16()
                for (data in items) {
                    // Fields are renamed on the way in: label becomes time and tagText becomes
                    // badgeNumber.
                    LamboNotificationContent(
                        title = data.title,
                        message = data.description,
                        iconRes = data.icon,
                        time = data.label,
                        badgeNumber = data.tagText,
                        onClick = data.onClick
                    )
                }
                // Custom content is drawn below every item row.
                content?.invoke()
            }
        }
    }
}


/**
 * With no items or content, the expanded preview shows only the header and the spacer.
 */
@PreviewLightDark
@Composable
private fun LamboAccordionBoxPreview() {
    LamborghiniTheme(true) {
        LamboAccordionBox(
            title = "LISTS",
            onClick = {},
            onTrailingIconClick = {},
            isExpanded = true,
            roundedBottom = false,
        )
    }
}
