/*
 * Renders a themed, tappable selection row with a read-only checkbox, a bold title, a subtitle
 * optionally joined to a detail, and an optional small tag. Taps on the row go to onCheckBoxClick,
 * so the caller owns the checked state and must flip it there. The accent border shows only when
 * checked and selected are both true. Because selected defaults to true, callers that omit it get
 * the border whenever checked.
 */
package com.dorrabex.lamborghini_design_system.components.list_item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.selections.LamboCheckbox
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagDefaults
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun SelectionListItem(
    theme: ComponentTheme = ComponentTheme.DARK,
    checked: Boolean ,
    selected : Boolean =true ,
    title: String,
    subtitle1: String,
    detail: String? = null,
    tag: String? = null,
    onCheckBoxClick: () -> Unit,
) {

    // Clip comes first, so the background and border drawn after it are cut to the rounded
    // corners. Padding comes last, so it insets the content inside the border rather than around
    // it.
    val notActiveContainer = Modifier
        .clip(RoundedCornerShape(Tokens.borders.radius2))
        .clickableOpacityEffect { onCheckBoxClick() }
        .fillMaxWidth()
        .background(
            color = Tokens.colorSchemeThemed(theme).interactive.base.active1
        ).run {
            // With checked=true and selected=false, the condition fails and run returns this
            // unchanged, so no border is drawn.
            if (checked.and(selected)){
                border(
                    width = Tokens.borders.stroke2,
                    color = Tokens.colorSchemeThemed(theme).interactive.accent.active
                )
            } else this
        }
        .padding(
            start = Tokens.paddings.p2,
            bottom =Tokens.paddings.p2,
            end = Tokens.paddings.p4,
        )



    Row(
        modifier = notActiveContainer,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The checkbox is read-only with an empty onClick, so it only mirrors checked. Every tap
        // is handled by the row's clickable modifier.
        LamboCheckbox(
            modifier = Modifier.padding(top = Tokens.paddings.p2, end = Tokens.paddings.p1),
            checked = checked,
            theme = theme,
            readOnly = true,
            onClick = {},
        )
        // weight(1f) gives the text column all width left after the checkbox, the spacer and the
        // tag, pushing the tag to the trailing edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = Tokens.paddings.p2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
                style = Tokens.typography.body1.bold
            )
            Spacer8()
            // With detail "Detail" this shows "Subtitle - Detail". With a null detail, let yields
            // null and orEmpty turns it into "", leaving just "Subtitle".
            Text(
                text = subtitle1 + detail?.let { " - $it" }.orEmpty(),
                color = Tokens.colorSchemeThemed(theme).typography.text3,
                style = Tokens.typography.label1.regular
            )
        }
        Spacer16()
        // The tag is drawn only for a non-null tag, and its colors always come from the DARK tag
        // defaults, whatever theme is passed.
        tag?.let {
            LamboTagSmall(
                modifier = Modifier.padding(top = Tokens.paddings.p2),
                text = it,
                colors = LamboTagDefaults(ComponentTheme.DARK).blackTag()
            )
        }
    }
}

@Preview
@Composable
private fun SelectionListItemPreview() {
    LamborghiniTheme(true) {
        SelectionListItem(
            checked = true,
            title = "Title",
            subtitle1 = "Subtitle",
            detail = "Detail",
            tag = "Tag",
            onCheckBoxClick = {},
        )
    }
}
