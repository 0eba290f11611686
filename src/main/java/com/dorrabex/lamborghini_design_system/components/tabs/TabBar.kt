/*
 * Draws a row of text tabs with one rounded highlight that sits behind the selected tab and slides
 * or resizes to follow it. Each tab reports its own position and size in dp. The bar keeps these
 * measurements by tab index and looks up the entry for the selected item. A LaunchedEffect keyed
 * on that entry snaps the highlight into place the first time and animates it on later changes.
 * The highlight is drawn before the Row of labels, so the labels sit on top of it. The scrollable
 * variant adds horizontal scrolling and leading and trailing spacers taken from padding values.
 */
package com.dorrabex.lamborghini_design_system.components.tabs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabBarContent
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabBarScope
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.launch

/**
 * A horizontal list of tabs that can be clicked.
 *
 * The tabs are defined using a DSL [TabBarScope].
 *
 * ## Usage
 *
 * ```
 * TabBar(
 *      selectedTab = state.value,
 *      tabs = {
 *          tab(SampleTabItem.FIRST) { item ->
 *              // Handle tab click
 *          }
 *          tab(SampleTabItem.SECOND) { item ->
 *              // Handle tab click
 *          }
 *          // Add more tabs as needed
 *      }
 * )
 * ```
 *
 * @param T The type of the [TabItem] to display in the tab bar.
 * @param modifier The [Modifier] to be applied to the tab bar.
 * @param selectedTab The currently selected tab.
 * @param theme The [ComponentTheme] to be applied to the tab bar.
 * @param tabs A DSL block to define the tabs in the tab bar.
 */
@Composable
fun <T : TabItem> TabBar(
    modifier: Modifier = Modifier,
    selectedTab: T,
    theme: ComponentTheme = ComponentTheme.DARK,
    tabs: TabBarScope<T>.() -> Unit,
) {
    // The DSL block runs on a fresh TabBarContent at every recomposition. Its tabs list supplies
    // the labels, the click handlers and the selected position.
    val tabBarState = TabBarContent<T>().apply(tabs)

    // Remembered and observable, so a new measurement triggers recomposition and can change
    // currentTarget. Entries survive recompositions, and each is overwritten when its tab is
    // measured again.
    val sizes = remember { mutableStateListOf<TabSizing>() }

    // Items are matched by equality. If selectedTab is not among the tabs, index is -1, getOrNull
    // returns null, and the highlight stays where it last was.
    val index = tabBarState.tabs.map { it.item }.indexOf(selectedTab)

    // The highlight starts with zero width, so nothing is visible until the first measurement
    // arrives.
    val xOffset = remember { Animatable(0.dp, Dp.VectorConverter) }
    val width = remember { Animatable(0.dp, Dp.VectorConverter) }
    val height = remember { Animatable(34.dp, Dp.VectorConverter) }

    // Separates the first placement, which snaps, from later selections, which animate. Without it
    // the highlight would sweep in from x = 0 when the bar first appears.
    val initialized = remember { mutableStateOf(false) }
    val currentTarget = sizes.getOrNull(index)
    // The effect restarts whenever the selected tab's measurement changes: on a new selection, or
    // when that tab is measured anew. A restart cancels any animation still running from the
    // previous target.
    LaunchedEffect(currentTarget) {
        val tabSize = currentTarget ?: return@LaunchedEffect
        if (initialized.value) {
            // The three child coroutines run together, so position, width and height reach the new
            // tab at the same time.
            launch { xOffset.animateTo(tabSize.xOffset) }
            launch { width.animateTo(tabSize.size.width) }
            launch { height.animateTo(tabSize.size.height) }
        } else {
            xOffset.snapTo(tabSize.xOffset)
            width.snapTo(tabSize.size.width)
            height.snapTo(tabSize.size.height)
            initialized.value = true
        }
    }
    // Children stack from the top-start corner, so the highlight offset and the Row's child
    // positions share one origin.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Reading the Animatable values here recomposes the highlight on every animation frame.
        TabBackground(
            xOffset = xOffset.value,
            width = width.value,
            height = height.value,
            theme = theme
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalAlignment = Alignment.Top,
        ) {
            // When the list has no slot for i, the measurement is appended; otherwise it replaces
            // slot i. The list matches tab indices only while measurements for lower indices
            // arrive first.
            tabBarState.tabs.forEachIndexed { i, data ->
                TabComponent(
                    label = data.item.label,
                    theme = theme,
                    selected = index == i,
                    onSizing = {
                        if (sizes.size <= i) sizes.add(it)
                        else sizes[i] = it
                    },
                    onClick = { data.onClick?.invoke(data.item) },
                )
            }
        }
    }
}

/**
 * A horizontal scrollable row of tabs.
 *
 * The tabs are defined using a DSL [TabBarScope].
 *
 * ## Usage
 *
 * ```
 * ScrollableTabBar(
 *      selectedTab = state.value,
 *      values = PaddingValues(horizontal = 16.dp),
 *      tabs = {
 *          tab(SampleTabItem.FIRST) { item ->
 *              // Handle tab click
 *          }
 *          tab(SampleTabItem.SECOND) { item ->
 *              // Handle tab click
 *          }
 *          // Add more tabs as needed
 *      }
 * )
 * ```
 * @param modifier The [Modifier] to be applied to the tab bar.
 * @param selectedTab The currently selected tab.
 * @param theme The [ComponentTheme] to be applied to the tab bar.
 * @param state The [ScrollState] to control the scrolling behavior of the tab bar.
 * @param values The [PaddingValues] whose start and end values are added before the first and after the last tab.
 * @param tabs A DSL block to define the tabs in the tab bar.
 */
@Composable
fun <T : TabItem> ScrollableTabBar(
    modifier: Modifier = Modifier,
    selectedTab: T,
    theme: ComponentTheme = ComponentTheme.DARK,
    state: ScrollState = rememberScrollState(),
    values: PaddingValues = PaddingValues(0.dp),
    tabs: TabBarScope<T>.() -> Unit,
) {
    // Same DSL evaluation as in TabBar, repeated at every recomposition.
    val tabBarState = TabBarContent<T>().apply(tabs)

    // A map keyed by tab index accepts measurements in any order. A missing key, including -1 for
    // an unknown selection, reads as null.
    val sizes = remember { mutableStateMapOf<Int, TabSizing>() }

    val index = tabBarState.tabs.map { it.item }.indexOf(selectedTab)
    val xOffset = remember { Animatable(0.dp, Dp.VectorConverter) }
    val width = remember { Animatable(0.dp, Dp.VectorConverter) }
    val height = remember { Animatable(34.dp, Dp.VectorConverter) }

    val initialized = remember { mutableStateOf(false) }
    // Null until the selected tab has been measured, so the effect below returns without moving
    // the highlight.
    val currentTarget = sizes[index]
    LaunchedEffect(currentTarget) {
        val tabSize = currentTarget ?: return@LaunchedEffect
        if (initialized.value) {
            launch { xOffset.animateTo(tabSize.xOffset) }
            launch { width.animateTo(tabSize.size.width) }
            launch { height.animateTo(tabSize.size.height) }
        } else {
            xOffset.snapTo(tabSize.xOffset)
            width.snapTo(tabSize.size.width)
            height.snapTo(tabSize.size.height)
            initialized.value = true
        }
    }

    // horizontalScroll measures its content with unbounded width, so the Row can be wider than the
    // bar. The highlight and the labels sit in the same scrolled Box and move together.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(state),
        contentAlignment = Alignment.TopStart,
    ) {
        TabBackground(
            xOffset = xOffset.value,
            width = width.value,
            height = height.value,
            theme = theme,
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Start padding is resolved with a fixed left-to-right direction. spacedBy also puts a
            // gap after this spacer. With 16.dp horizontal padding, the first tab's reported x is
            // therefore 16.dp plus Tokens.paddings.p1, and the highlight follows that.
            Spacer(values.calculateStartPadding(LayoutDirection.Ltr))
            tabBarState.tabs.forEachIndexed { i, data ->
                TabComponent(
                    label = data.item.label,
                    theme = theme,
                    selected = index == i,
                    onSizing = { sizes[i] = it },
                    onClick = { data.onClick?.invoke(data.item) },
                )
            }
            Spacer(values.calculateEndPadding(LayoutDirection.Ltr))
        }
    }
}

/**
 * A themed rounded rectangle, positioned only by its x offset from the Box start and sized by the
 * animated width and height.
 */
@Composable
private fun TabBackground(
    xOffset: Dp,
    width: Dp,
    height: Dp,
    theme: ComponentTheme,
) {
    Box(
        modifier = Modifier
            .offset(x = xOffset, y = 0.dp)
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(color = Tokens.colorSchemeThemed(theme).interactive.base.active2)
    )
}

/**
 * The click area and the reported size both include the 9.8.dp by 8.6.dp padding, because
 * clickable and onGloballyPositioned come before padding in the chain. The highlight therefore
 * covers the padded tab, not just the text.
 */
@Composable
private fun TabComponent(
    modifier: Modifier = Modifier,
    label: String,
    theme: ComponentTheme,
    selected: Boolean,
    onSizing: (TabSizing) -> Unit,
    onClick: () -> Unit,
) {
    // Pixel positions and sizes from layout coordinates are converted to dp with the current
    // density, to match the Dp Animatables.
    val density = LocalDensity.current
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .onGloballyPositioned { coordinates ->
                onSizing(
                    TabSizing(
                        xOffset = with(density) {
                            // The position is relative to the Row. The Row starts at the Box
                            // origin, so this value can be used directly as the highlight offset.
                            coordinates.positionInParent().x.toDp()
                        },
                        size = with(density) {
                            DpSize(
                                width = coordinates.size.width.toDp(),
                                height = coordinates.size.height.toDp(),
                            )
                        },
                    )
                )
            }
            .padding(horizontal = 9.8.dp, vertical = 8.6.dp),
        contentAlignment = Alignment.Center
    ) {
        // Only the label colour changes with selection; the background comes from the shared
        // highlight.
        val color = if (selected)
            Tokens.colorSchemeThemed(theme).interactive.base.active1
        else
            Tokens.colorSchemeThemed(theme).interactive.base.default
        // Labels stay on one unwrapped line, so each tab's width follows its text length.
        Text(
            text = label,
            color = color,
            softWrap = false,
            maxLines = 1,
            style = Tokens.typography.body3.regular,
        )
    }
}

@Preview
@Composable
private fun TabBarPreview() {
    // Local selection state stands in for a caller's state holder.
    val state = remember { mutableStateOf(SampleTabItem.FIRST) }
    Box(
        modifier = Modifier.padding(8.dp)
    ) {
        // Each click handler writes its item back to state. TabBar then recomposes with a new
        // selectedTab, and the highlight animates to that tab.
        TabBar(
            selectedTab = state.value,
            tabs = {
                tab(SampleTabItem.FIRST) { item ->
                    state.value = item
                }
                tab(SampleTabItem.SECOND) { item ->
                    state.value = item
                }
                tab(SampleTabItem.THIRD) { item ->
                    state.value = item
                }
                tab(SampleTabItem.FOURTH) { item ->
                    state.value = item
                }
            }
        )
    }
}

@Preview
@Composable
private fun ScrollTabBarPreview() {
    val state = remember { mutableStateOf(SampleTabItem.FIRST) }
    Box(
        modifier = Modifier.padding(8.dp)
    ) {
        // Seven tabs with 16.dp side padding give enough width to exercise scrolling and the
        // leading and trailing spacers.
        ScrollableTabBar(
            selectedTab = state.value,
            values = PaddingValues(horizontal = 16.dp),
            tabs = {
                tab(SampleTabItem.FIRST) { item ->
                    state.value = item
                }
                tab(SampleTabItem.SECOND) { item ->
                    state.value = item
                }
                tab(SampleTabItem.THIRD) { item ->
                    state.value = item
                }
                tab(SampleTabItem.FOURTH) { item ->
                    state.value = item
                }
                tab(SampleTabItem.FIVE) { item ->
                    state.value = item
                }
                tab(SampleTabItem.SIX) { item ->
                    state.value = item
                }
                tab(SampleTabItem.SEVEN) { item ->
                    state.value = item
                }
            }
        )
    }
}
