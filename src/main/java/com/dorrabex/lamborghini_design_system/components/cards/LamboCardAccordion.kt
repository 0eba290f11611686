/*
 * Renders a dark card that shows a shimmer placeholder while loading, or otherwise a title and,
 * depending on size, a description, up to two tags and a collapsible list of step rows. The main
 * composable picks its sections from size: S shows only the title, any other size adds the
 * description and tags, and only L adds the accordion. In the accordion, a remembered flag toggled
 * by DropdownSmall controls what is shown, unless isExpanded is passed, in which case that value
 * wins and the header block and dropdown are hidden. A LaunchedEffect reports each change of that
 * flag to true through onExpandClick, and StepItem draws the dot-and-line marker beside each row.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.ui.tooling.preview.Preview
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.cards.utils.AccordionCardExpandedItemData
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.dropdown_small.DropdownSmall
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A pre-built car-card Layout
 * <br></br> [isLoading] -> shimmer-loading state
 *
 * @param tag1Size             size of the tag 1
 * @param tag1Version          version of the tag 1
 * @param tag2Size             size of the tag 2
 * @param tag2Version          version of the tag 2
 * @param isExpanded           when set, overrides the internal expanded state; when true the title, description and tags are hidden
 * @param expandedTitle        the title of the expanded part
 * @param dropdownLabel         label of the dropdown small button
 * @param expandedItemsData    data of [AccordionCardExpandedItemData], size determine amount of rows
 * @param hasExtraContent   if needs to show dropdown button even if there are no items
 * @param onExpandClick        callback invoked when the internal expanded state becomes true
 * @param bottomContent        additional content below the rows with extra content
 */
@Composable
fun LamboCardAccordion(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,

    title: String? = null,
    description: String? = null,

    tag1Text: String? = null,
    tag2Text: String? = null,

    isExpanded: Boolean? = null,

    @DrawableRes tag1Icon: Int = R.drawable.checkbox_on,
    @DrawableRes tag2Icon: Int = R.drawable.text_field_leading_ico,

    tag1Size: BadgeSemanticDefaults = BadgeSemanticDefaults.Small,
    tag2Size: BadgeSemanticDefaults = BadgeSemanticDefaults.Small,

    tag1Version: BadgeSemanticStatus = BadgeSemanticStatus.Neutral,
    tag2Version: BadgeSemanticStatus = BadgeSemanticStatus.Neutral,

    //if you want to display additional title above the rows
    expandedTitle: String = "",
    dropdownLabel: String = "",

    size: WidgetSize = WidgetSize.S,

    expandedItemsData: List<AccordionCardExpandedItemData> = emptyList(),
    hasExtraContent: Boolean = false,

    onClick: (() -> Unit)? = null,
    onExpandClick: (() -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null

    ) {
    //"hasExtraContent" field - determines if there is anything to show when Expand is clicked

    //=== SHIMMER STATE ===
    if (isLoading) return LamboShimmerBig()

    //=== MAIN VIEW ===
    //click handling of the card
    val clickingModifier = onClick?.let {
        // The click effect is built only when onClick is non-null; otherwise a plain Modifier is
        // chained in, so the card has no click handling at all. It is added last with then, after
        // clip, background and padding.
        Modifier.clickableOpacityEffect(
            onClick = { it() }
        )
    } ?: Modifier
    //card element
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1)
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3)
            .then(clickingModifier),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Hide title, subtitle and tags when expanded
            if (isExpanded != true) {
                //card title
                title?.let {
                    // A null title draws nothing. When isExpanded is true, this whole header
                    // block, title included, is skipped.
                    LamboCardElementTitle(title = it)
                }

                // Size S ends the header after the title. Every other size value adds the spacer,
                // description and tags below it.
                if (size != WidgetSize.S) {
                    // This spacer is drawn even when the description is null, so the gap above the
                    // tags stays the same.
                    Spacer40()
                    //card subtitle
                    if (description != null) {
                        // A null description is simply left out. The Spacer16 after it still
                        // renders, so the tags keep their offset.
                        Text(
                            text = description,
                            style = Tokens.typography.body3.regular,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
                        )
                    }

                    // spacer between subtitle and tags
                    Spacer16()

                    //tags section
                    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                        // The width cap is applied only when both tags are present. A single tag
                        // is left to size itself to its content.
                        val isBothTags = tag1Text != null && tag2Text != null
                        // Half of the available width after subtracting the gap between the tags,
                        // so two capped tags plus the gap never exceed the row. For example, a
                        // 300.dp width and a 16.dp gap give each tag at most 142.dp.
                        val itemWidth =
                            (this.maxWidth - Tokens.paddings.p2) / 2
                        //tags row
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The first tag's badge is given ComponentTheme.LIGHT explicitly.
                            if (tag1Text != null) LamboTagBig(
                                modifier = if (isBothTags) Modifier
                                    .widthIn(
                                        max = itemWidth
                                    ) else Modifier, // width for both tags, size for one tag
                                text = tag1Text,
                                content = {
                                    LamboBadgeSemantic(
                                        icon = tag1Icon,
                                        theme = ComponentTheme.LIGHT,
                                        status = tag1Version,
                                        defaults = tag1Size
                                    )
                                }
                            )
                            // Drawn independently of the first tag, so when only tag2Text is set
                            // it sits at the row start with no width cap. Its badge passes no
                            // theme, so it takes whatever default LamboBadgeSemantic declares.
                            if (tag2Text != null) LamboTagBig(
                                modifier = if (isBothTags) Modifier
                                    .widthIn(
                                        max = itemWidth
                                    ) else Modifier, // width for both tags, size for one tag
                                text = tag2Text,
                                content = {
                                    LamboBadgeSemantic(
                                        icon = tag2Icon,
                                        status = tag2Version,
                                        defaults = tag2Size
                                    )
                                }
                            )
                        }
                    }
                }
            }
            // rows of data and dropdown dropdownSmall button
            if (size == WidgetSize.L) {
                //=== ANIMATED VISIBILITY VIEW ===
                //animation data
                val isSeeDetailsExpanded = remember { mutableStateOf(false) }
                // Keyed on the flag, so the effect restarts on every toggle. Because the state is
                // remembered inside the size check, it is discarded and restarts as false if size
                // leaves L and returns.
                LaunchedEffect(isSeeDetailsExpanded.value) {
                    // Only a change to true reaches the callback. Closing the dropdown and the
                    // first composition with false do not call it.
                    if (isSeeDetailsExpanded.value) {
                        // onExpandClick follows the internal flag only. Passing isExpanded never
                        // calls it by itself.
                        onExpandClick?.invoke()
                    }
                }
                // With no items and hasExtraContent false, an L card ends after its tags, and
                // bottomContent is never shown.
                if (expandedItemsData.isNotEmpty() || hasExtraContent) {
                    // When isExpanded is true the header above is hidden, so the expanded title
                    // row starts at the top of the card with no leading gap.
                    if (isExpanded != true) {
                        Spacer40()
                    }
                    // The title Text takes weight 1f, which pushes the dropdown to the end of the
                    // row. An empty expandedTitle still occupies that space.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // additional title for all the row-data
                        Text(
                            modifier = Modifier.weight(1f),
                            text = expandedTitle,
                            style = Tokens.typography.body3.bold,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
                        )

                        // With isExpanded true the dropdown is not drawn, so this card offers no
                        // control to collapse itself. DropdownSmall reads the current flag as
                        // initialOpen, uses the same label for both states, and its toggle flips
                        // the flag, which drives both the visibility below and the LaunchedEffect
                        // above.
                        if (isExpanded != true) {
                            Spacer24()
                            //dropdown dropdownSmall button
                            DropdownSmall(
                                initialOpen = isSeeDetailsExpanded.value,
                                openLabel = dropdownLabel,
                                closeLabel = dropdownLabel,
                                toggle = { isSeeDetailsExpanded.value = !isSeeDetailsExpanded.value }
                            )
                        }
                    }

                    // A non-null isExpanded overrides the flag: false keeps the rows hidden even
                    // after the dropdown is toggled open, and null falls back to the flag.
                    AnimatedVisibility(visible = isExpanded ?: isSeeDetailsExpanded.value) {

                        // spacedBy also inserts p1 after the leading Spacer24, so the first row
                        // starts Spacer24 plus p1 below the header row.
                        Column (verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1), horizontalAlignment = Alignment.Start){
                            Spacer24()


                            // One row per item, in list order. Only the last index gets a marker
                            // without a connecting line. With an empty list and hasExtraContent,
                            // only the spacer and bottomContent appear. Null title and value
                            // become empty strings, and a missing tagColors falls back to
                            // dark-theme base8 and label2 colors.
                            expandedItemsData.forEachIndexed { index, data ->
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // step item
                                    StepItem(index == expandedItemsData.lastIndex)

                                    // Fixed gap between the step marker and the row text. The row
                                    // is top-aligned, so the dot lines up with the top of the
                                    // text.
                                    Spacer16()

                                    // row of data
                                    ListItemText(
                                        title = data.title.orEmpty(),
                                        value = data.value.orEmpty(),
                                        tag = data.label,
                                        tagColors = data.tagColors ?: LamboTagsColors(
                                            backgroundColor = Tokens.colorSchemeThemed(
                                                ComponentTheme.DARK
                                            ).onSurface.base8,
                                            textColor = Tokens.colorSchemeThemed(
                                                ComponentTheme.DARK
                                            ).typography.label2,
                                        )
                                    )
                                }
                            }
                            // Placed inside the animated block, so it appears and disappears
                            // together with the rows. It is reachable only for size L with items
                            // or hasExtraContent.
                            bottomContent?.invoke()
                        }

                    }
                }
            }
    }
}

/**
 * Draws the timeline marker for one row: a dot, followed by a fading vertical line on every row
 * except the last.
 */
@Composable
private fun StepItem(
    isLast: Boolean = false
) {
    // A non-last marker has a fixed 73.dp height. That bounded height lets the weighted line take
    // whatever remains after the 8.dp dot and Spacer8. The last marker wraps its content, which is
    // only the dot.
    Column(
        modifier = if (isLast) Modifier.wrapContentHeight() else Modifier.height(73.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An 8.dp circle filled with onSurface base3 at half alpha.
        Box(
            Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base3.copy(alpha = .5f))
        )
        // The last row gets no line, so the timeline ends at its dot.
        if (!isLast) {
            Spacer8()
            // weight 1f stretches the line over the rest of the 73.dp column. The vertical
            // gradient runs from transparent to base3 and back to transparent, so the 0.2.dp line
            // fades out at both ends.
            Box(
                Modifier
                    .weight(1f)
                    .width(.2.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base3,
                                Color.Transparent,
                            )
                        )
                    )

            )
        }
    }
}

/**
 * Stacks four cards: L with items, M with hasExtraContent, L with items again, and L with
 * hasExtraContent but no items. On the M card, hasExtraContent has no visible effect because the
 * accordion is built only for L.
 */
@Preview
@Composable
private fun LamboCardAccordionPreview() {
    // The last card shows the dropdown header but expands to just the top spacer, since it has no
    // items and no bottomContent.
    LamborghiniTheme(true) { Column {
        // L - configurable card with collapsed accordion
        LamboCardAccordion(
            modifier = Modifier,
            title = "Vehicle Settings",
            description = "Configure your vehicle preferences",
            tag1Text = "Status",
            tag1Icon = R.drawable.fuel_full_ico,
            tag2Text = "Mode: ON",
            tag2Icon = R.drawable.fuel_full_ico,
            tag1Size = BadgeSemanticDefaults.Small,
            tag2Size = BadgeSemanticDefaults.Small,
            tag1Version = BadgeSemanticStatus.Success,
            tag2Version = BadgeSemanticStatus.Success,
            expandedTitle = "Advanced Settings",
            dropdownLabel = "Show Details",
            size = WidgetSize.L,
            expandedItemsData = listOf(
                AccordionCardExpandedItemData(
                    title = "Engine Mode",
                    value = "Sport",
                    label = "Success"
                ),
                AccordionCardExpandedItemData(
                    title = "AC Settings",
                    value = "Auto",
                    label = "Warning"
                )
            )
        )

        // divider spacer
        Spacer40()

        // M - shows configurable card WITHOUT accordion item (doesn't matter if it has any extra content inside)
        LamboCardAccordion(
            modifier = Modifier,
            title = "Vehicle Settings",
            description = "Configure your vehicle preferences",
            tag1Text = "Status",
            tag1Icon = R.drawable.fuel_full_ico,
            tag2Text = "Mode: ON",
            tag2Icon = R.drawable.fuel_full_ico,
            size = WidgetSize.M,
            hasExtraContent = true
        )

        // divider spacer
        Spacer40()

        // L - shows configurable card WITH accordion item, with accordion items
        LamboCardAccordion(
            modifier = Modifier,
            title = "Vehicle Settings",
            description = "Configure your vehicle preferences",
            tag1Text = "Status",
            tag1Icon = R.drawable.fuel_full_ico,
            tag2Text = "Mode: ON",
            tag2Icon = R.drawable.fuel_full_ico,
            tag1Size = BadgeSemanticDefaults.Small,
            tag2Size = BadgeSemanticDefaults.Small,
            tag1Version = BadgeSemanticStatus.Success,
            tag2Version = BadgeSemanticStatus.Success,
            expandedTitle = "Advanced Settings",
            dropdownLabel = "Show Details",
            size = WidgetSize.L,
            expandedItemsData = listOf(
                AccordionCardExpandedItemData(
                    title = "Engine Mode",
                    value = "Sport",
                    label = "Success"
                ),
                AccordionCardExpandedItemData(
                    title = "AC Settings",
                    value = "Auto",
                    label = "Warning"
                )
            )
        )

        // divider spacer
        Spacer40()

        // L - shows configurable card WITH accordion item, without accordion items
        LamboCardAccordion(
            modifier = Modifier,
            title = "Vehicle Settings",
            description = "Configure your vehicle preferences",
            tag1Text = "Status",
            tag1Icon = R.drawable.fuel_full_ico,
            tag2Text = "Mode: ON",
            tag2Icon = R.drawable.fuel_full_ico,
            tag1Size = BadgeSemanticDefaults.Small,
            tag2Size = BadgeSemanticDefaults.Small,
            tag1Version = BadgeSemanticStatus.Success,
            tag2Version = BadgeSemanticStatus.Success,
            expandedTitle = "Advanced Settings",
            dropdownLabel = "Show Details",
            size = WidgetSize.L,
            hasExtraContent = true
        )
    } }
}
