/*
 * Draws the editor's widget placement grid, showing placed widget icons, dashed drop targets for
 * the selected widget, and gaps elsewhere. WidgetGrid walks a WidgetGridLayout row by row. Each
 * row first goes to drawLargeWidgetRow, which draws a full-width large widget if one sits at the
 * middle or bottom center. Only if it does not is the row handed to WidgetRow and its per-position
 * WidgetCell. H1WidgetGrid draws a fixed three-row arrangement with a weighted center slot in its
 * bottom row. Both grids measure their column on layout and write the result into the top-level
 * holderSize and horizontalHolderSize, which the cells, WidgetImage and WidgetHolder read, so
 * sizes settle only after the first layout pass. Taps report the selected widget and its target
 * position through onAddWidget; the grid itself never changes placements.
 */
package com.dorrabex.qualaza.video_editor.presentation.grid_layout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.qualaza.video_editor.data.WidgetSize
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Cell edge length read by WidgetGrid, WidgetCell, drawLargeWidgetRow, WidgetImage and
 * WidgetHolder. It holds 60.dp until WidgetGrid's first layout pass overwrites it. It is a plain
 * var, not Compose state.
 */
var holderSize: Dp = 60.dp
/**
 * Divisor of the measured column height: a 480.dp column gives a 60.dp holderSize.
 */
val verticalScaleFactor = 8
/**
 * Integer division gives 4, so H1WidgetGrid cells are a quarter of its column height, twice the
 * vertical cell size for the same height.
 */
val horizontalScaleFactor = verticalScaleFactor / 2
/**
 * Cell size for H1WidgetGrid; 40.dp holds until its first measurement.
 */
var horizontalHolderSize: Dp = 40.dp

/**
 * Three rows of left/right pairs, drawn top to bottom by WidgetGrid. Only the middle and bottom
 * rows can be replaced by a center large widget.
 */
val V2Layout = WidgetGridLayout(
    listOf(
        listOf(WidgetsPosition.TOP_LEFT, WidgetsPosition.TOP_RIGHT),
        listOf(WidgetsPosition.MIDDLE_LEFT, WidgetsPosition.MIDDLE_RIGHT),
        listOf(WidgetsPosition.BOTTOM_LEFT, WidgetsPosition.BOTTOM_RIGHT)
    )
)

/**
 * Same rows as V2Layout; any V3_STACK vertical offsets come from the layoutType passed to
 * WidgetGrid, not from these rows.
 */
val V3Layout = WidgetGridLayout(
    listOf(
        listOf(WidgetsPosition.TOP_LEFT, WidgetsPosition.TOP_RIGHT),
        listOf(WidgetsPosition.MIDDLE_LEFT, WidgetsPosition.MIDDLE_RIGHT),
        listOf(WidgetsPosition.BOTTOM_LEFT, WidgetsPosition.BOTTOM_RIGHT)
    )
)

/**
 * Rows sit in a full-size column spread with SpaceBetween. Each row is drawn either as one large
 * widget or as a row of cells, never both.
 */
@Composable
fun WidgetGrid(
    layout: WidgetGridLayout,
    layoutType: LayoutType,
    placements: Map<WidgetsPosition, WidgetTypes?>,
    currentSelectedWidget: WidgetTypes?,
    onAddWidget: (WidgetTypes, WidgetsPosition) -> Unit
) {
    // Looked up once and handed to every row, so only rows containing a middle or bottom position
    // can show them.
    val middleLarge = placements[WidgetsPosition.MIDDLE_CENTER]
    val bottomLarge = placements[WidgetsPosition.BOTTOM_CENTER]
    // Kept as state so a new measurement recomposes the grid. It starts at 0.dp and feeds the
    // V3_STACK offset in drawLargeWidgetRow.
    var columnHeight by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    val paddingP0 = Tokens.paddings.p0
    val columnModifier = Modifier.fillMaxSize().padding(paddingP0)
    Column(
        columnModifier.onGloballyPositioned { coords ->
            val height = coords.size.height
            // Writing columnHeight triggers the recomposition that also picks up the new
            // holderSize, which alone would recompose nothing. Example: 960 px at density 2 gives
            // 480.dp, and a holderSize of 960 / 8 = 120 px = 60.dp; integer pixel division drops
            // any remainder.
            columnHeight = with(density) { height.toDp() }
            // Holder size follows the measured column height
            holderSize = with(density) { (height / verticalScaleFactor).toDp() }
        },
        Arrangement.SpaceBetween,
        Alignment.CenterHorizontally
    ) {
        layout.rows.forEach { row ->
            val largeDrawn = drawLargeWidgetRow(
                row, middleLarge, bottomLarge, layoutType, columnHeight
            )
            // A true result means the large widget already filled this row, so its small positions
            // are not drawn at all, even when placements holds widgets there.
            if (!largeDrawn) WidgetRow(
                row, layoutType, placements, currentSelectedWidget, onAddWidget
            )
        }
    }
}

@Composable
private fun WidgetRow(
    row: List<WidgetsPosition>,
    layoutType: LayoutType,
    placements: Map<WidgetsPosition, WidgetTypes?>,
    currentSelectedWidget: WidgetTypes?,
    onAddWidget: (WidgetTypes, WidgetsPosition) -> Unit
) {
    val hasMidLeft = row.contains(WidgetsPosition.MIDDLE_LEFT)
    Row(
        Modifier.fillMaxWidth().then((if (layoutType == LayoutType.V3_STACK) {
            if (hasMidLeft) Modifier.offset(y = holderSize / 2 + Tokens.paddings.p2)
            else Modifier
        } else Modifier)),
        Arrangement.SpaceBetween,
        Alignment.CenterVertically
    ) {
        row.forEach { position ->
            WidgetCell(this, position, row, placements, currentSelectedWidget, onAddWidget)
        }
    }
}

/**
 * Picks one of five outcomes for a single position; earlier branches win, so their order matters.
 */
@Composable
private fun WidgetCell(
    scope: RowScope,
    position: WidgetsPosition,
    row: List<WidgetsPosition>,
    placements: Map<WidgetsPosition, WidgetTypes?>,
    currentSelectedWidget: WidgetTypes?,
    onAddWidget: (WidgetTypes, WidgetsPosition) -> Unit
) {
    val existingWidget = placements[position]
    val isLargeSelected = currentSelectedWidget?.size == WidgetSize.LARGE
    val isSmallSelected = currentSelectedWidget?.size == WidgetSize.SMALL
    // True whenever nothing is placed here. Once the first branch has ruled out a placed widget,
    // it is always true in the small branch.
    val isSelectedAtThisPosition = placements[position] == null
    val hasMidLeft = row.contains(WidgetsPosition.MIDDLE_LEFT)
    val hasBotLeft = row.contains(WidgetsPosition.BOTTOM_LEFT)

    when {
        // A placed widget always shows, whatever is selected.
        existingWidget != null -> {
            WidgetImage(existingWidget)
        }
        // With nothing selected, every empty position is a plain holder-sized gap.
        currentSelectedWidget == null -> {
            Spacer(Modifier.size(holderSize))
        }
        // Large Widget Placeholder Logic
        isLargeSelected && (hasMidLeft || hasBotLeft) &&
                isRowCompletelyEmpty(row, placements) && position == row.first() -> {
            // Only the first cell of a fully empty middle or bottom row shows the large target,
            // and it reports the center position, not its own. Example: with a large widget
            // selected and MIDDLE_LEFT and MIDDLE_RIGHT both empty, MIDDLE_LEFT shows a full-width
            // holder that adds to MIDDLE_CENTER. MIDDLE_RIGHT falls through to the final spacer,
            // and top rows never qualify.
            val targetPos = if (hasMidLeft) WidgetsPosition.MIDDLE_CENTER else WidgetsPosition.BOTTOM_CENTER

            WidgetHolder(
                modifier = scope.run {
                    // align exists only in RowScope, hence building the modifier inside the passed
                    // scope.
                    Modifier.fillMaxWidth().align(Alignment.CenterVertically)
                }.clickableRippleEffects {
                    onAddWidget(currentSelectedWidget, targetPos)
                }
            )
        }
        // Small Widget adding
        isSmallSelected && isSelectedAtThisPosition -> {
            // Each empty position gets its own target reporting that exact position.
            WidgetHolder(
                Modifier.clickableRippleEffects {
                    onAddWidget(currentSelectedWidget, position)
                }
            )
        }
        // Spacer for incompatible widget sizes
        else -> {
            // Also reached by the non-first cells of a row offered to a large widget and by large
            // selections in the top row.
            Spacer(Modifier.size(holderSize))
        }
    }
}

/**
 * An empty row counts as empty; a null value and an absent key both count as free.
 */
private fun isRowCompletelyEmpty(
    row: List<WidgetsPosition>,
    placements: Map<WidgetsPosition, WidgetTypes?>
): Boolean = row.all { placements[it] == null }

/**
 * Draws a large widget in place of the row when one is placed at the matching center and returns
 * whether it drew. Middle is checked before bottom, so a row matching both shows only the middle
 * widget.
 */
@Composable
private fun drawLargeWidgetRow(
    row: List<WidgetsPosition>,
    middleLarge: WidgetTypes?,
    bottomLarge: WidgetTypes?,
    layoutType: LayoutType,
    columnHeight: Dp
): Boolean {
    val hasMidLeft = row.contains(WidgetsPosition.MIDDLE_LEFT)
    val hasBotLeft = row.contains(WidgetsPosition.BOTTOM_LEFT)

    return when {
        (hasMidLeft || row.contains(WidgetsPosition.MIDDLE_CENTER)) && middleLarge != null -> {
            WidgetImage(
                middleLarge,
                modifier = Modifier.height(holderSize)
                    .fillMaxWidth()
                    .then((if (layoutType == LayoutType.V3_STACK) {
                        // Shifts the strip down by a sixth of the column height minus half a
                        // holder. A 480.dp column with 60.dp holders gives 80 − 30 = 50.dp; other
                        // layout types get no offset.
                        val totalHeight = columnHeight / 6
                        Modifier.offset(y = totalHeight - holderSize / 2)
                    } else Modifier)
                    )
                    .clip(RoundedCornerShape(8.dp))
            )
            // Tells WidgetGrid to skip WidgetRow for this row.
            true
        }
        (hasBotLeft || row.contains(WidgetsPosition.BOTTOM_CENTER)) && bottomLarge != null -> {
            // Spans the full width; its height comes from the holderSize that WidgetImage appends.
            WidgetImage(bottomLarge, Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)))
            true
        }
        else -> false
    }
}

/**
 * Ignores WidgetGridLayout and names every position directly in three fixed rows.
 */
@Composable
fun H1WidgetGrid(
    layout: LayoutType,
    placements: Map<WidgetsPosition, WidgetTypes?>,
    currentSelectedWidget: WidgetTypes?,
    onAddWidget: (WidgetTypes, WidgetsPosition) -> Unit
) {
    val density = LocalDensity.current
    val bottomLarge = placements[WidgetsPosition.BOTTOM_CENTER]
    // Seeds from the shared value so a re-entered grid starts at the last measured size instead of
    // the 40.dp default.
    var measuredHolderSize by remember { mutableStateOf(horizontalHolderSize) }

    // Layout configuration based on type
    val occupiedPositions = remember(layout) {
        // Blocked positions show a spacer even when placements holds a widget there, and the set
        // is recomputed only when layout changes. H2_SIDE_BY_SIDE blocks TOP_RIGHT and
        // H1_LEFT_2_RIGHT_COLUMN also blocks MIDDLE_RIGHT; other types block nothing.
        when (layout) {
            LayoutType.H2_SIDE_BY_SIDE -> setOf(WidgetsPosition.TOP_RIGHT)
            LayoutType.H1_LEFT_2_RIGHT_COLUMN -> setOf(
                WidgetsPosition.TOP_RIGHT, WidgetsPosition.MIDDLE_RIGHT
            )
            else -> emptySet()
        }
    }

    val columnModifier = Modifier.fillMaxSize().padding(Tokens.paddings.p0)

    Column(
        columnModifier.onGloballyPositioned { position ->
            horizontalHolderSize = with(density) { position.size.height.toDp() } / horizontalScaleFactor
            // Height divided by 4, so a 480.dp column gives 120.dp cells. The state write
            // recomposes the grid with the new size.
            measuredHolderSize = horizontalHolderSize
        },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Copies the remembered size back into the shared var on every composition. Reading the
        // state here also makes this composition re-run on later measurements.
        horizontalHolderSize = measuredHolderSize
        // Row 1: Top Layer
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each cell checks, in order: blocked gives a spacer, then a placed widget, then a
            // small target if a small widget is selected, else a spacer. A large selection never
            // gets a target in this row.
            listOf(WidgetsPosition.TOP_LEFT, WidgetsPosition.TOP_RIGHT).forEach { position ->
                if (position in occupiedPositions) {
                    Spacer(modifier = Modifier.size(horizontalHolderSize))
                } else {
                    val widget = placements[position]
                    if (widget != null) {
                        WidgetImage(widget = widget, modifier = Modifier.size(horizontalHolderSize))
                    } else if (currentSelectedWidget?.size == WidgetSize.SMALL) {
                        val modifier = Modifier.size(horizontalHolderSize)
                            .clickableRippleEffects {
                                onAddWidget(
                                    currentSelectedWidget,
                                    position
                                )
                            }
                        WidgetHolder(modifier = modifier)
                    } else {
                        Spacer(modifier = Modifier.size(horizontalHolderSize))
                    }
                }
            }
        }

        // Row 2: Middle Layer
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Same rule as the top row, applied to the middle pair.
            listOf(WidgetsPosition.MIDDLE_LEFT, WidgetsPosition.MIDDLE_RIGHT).forEach { position ->
                if (position in occupiedPositions) {
                    Spacer(modifier = Modifier.size(horizontalHolderSize))
                } else {
                    val widget = placements[position]
                    if (widget != null) {
                        WidgetImage(widget = widget, modifier = Modifier.size(horizontalHolderSize))
                    } else if (currentSelectedWidget?.size == WidgetSize.SMALL) {
                        val modifier = Modifier.size(horizontalHolderSize)
                            .clickableRippleEffects {
                                onAddWidget(
                                    currentSelectedWidget,
                                    position
                                )
                            }
                        WidgetHolder(modifier = modifier)
                    } else {
                        Spacer(modifier = Modifier.size(horizontalHolderSize))
                    }
                }
            }
        }

        // Row 3: Bottom Layer
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Bottom Left Small
            placements[WidgetsPosition.BOTTOM_LEFT]?.let { widget ->
                WidgetImage(widget = widget, modifier = Modifier.size(horizontalHolderSize))
            } ?: run {
                // BOTTOM_LEFT is never blocked by layout type, unlike the right cells above.
                if (currentSelectedWidget?.size == WidgetSize.SMALL) {
                    val modifier = Modifier.size(horizontalHolderSize)
                        .clickableRippleEffects {
                            onAddWidget(currentSelectedWidget, WidgetsPosition.BOTTOM_LEFT)
                        }
                    WidgetHolder(modifier = modifier)
                } else {
                    Spacer(modifier = Modifier.size(horizontalHolderSize))
                }
            }

            when {
                // The center slot takes the width left between the two fixed-size corner cells
                // through weight(1f). Branch order is placed large widget, then the second-bottom
                // pair, then a large target. So once a second-bottom widget is placed, a large
                // selection gets no target here.
                bottomLarge != null -> {
                    WidgetImage(
                        widget = bottomLarge,
                        modifier = Modifier.height(horizontalHolderSize)
                            .weight(1f)
                            .padding(horizontal = Tokens.paddings.p2)
                            .clip(RoundedCornerShape(8.dp))
                    )
                }
                // The pair shows when either side is filled or a small widget is selected. Each
                // side then follows the placed/target/spacer rule.
                placements[WidgetsPosition.SECOND_BOTTOM_LEFT] != null ||
                        placements[WidgetsPosition.SECOND_BOTTOM_RIGHT] != null ||
                        currentSelectedWidget?.size == WidgetSize.SMALL -> {
                    Row(
                        modifier = Modifier.weight(1f)
                            .padding(horizontal = Tokens.paddings.p2),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        listOf(WidgetsPosition.SECOND_BOTTOM_LEFT, WidgetsPosition.SECOND_BOTTOM_RIGHT)
                            .forEach { position ->
                                val widget = placements[position]
                                if (widget != null) {
                                    WidgetImage(
                                        widget = widget,
                                        modifier = Modifier.size(horizontalHolderSize)
                                    )
                                } else if (currentSelectedWidget?.size == WidgetSize.SMALL) {
                                    val modifier = Modifier.size(horizontalHolderSize)
                                        .clickableRippleEffects {
                                            onAddWidget(currentSelectedWidget, position)
                                        }
                                    WidgetHolder(modifier = modifier)
                                } else {
                                    Spacer(modifier = Modifier.size(horizontalHolderSize))
                                }
                            }
                    }
                }
                // The large target spans the center slot and always reports BOTTOM_CENTER.
                currentSelectedWidget?.size == WidgetSize.LARGE -> {
                    val modifier = Modifier.height(horizontalHolderSize)
                        .weight(1f)
                        .padding(horizontal = Tokens.paddings.p2)
                        .clickableRippleEffects {
                            onAddWidget(currentSelectedWidget, WidgetsPosition.BOTTOM_CENTER)
                        }
                    WidgetHolder(modifier = modifier)
                }
                else -> {
                    // Keeps the weighted width so the corner cells stay at the row's edges.
                    Spacer(
                        modifier = Modifier.height(horizontalHolderSize).weight(1f)
                    )
                }
            }

            // Bottom Right Small
            placements[WidgetsPosition.BOTTOM_RIGHT]?.let { widget ->
                WidgetImage(widget = widget, modifier = Modifier.size(horizontalHolderSize))
            } ?: run {
                // Mirrors the bottom-left rule for BOTTOM_RIGHT.
                if (currentSelectedWidget?.size == WidgetSize.SMALL) {
                    val modifier = Modifier.size(horizontalHolderSize)
                        .clickableRippleEffects {
                            onAddWidget(currentSelectedWidget, WidgetsPosition.BOTTOM_RIGHT)
                        }
                    WidgetHolder(modifier = modifier)
                } else {
                    Spacer(modifier = Modifier.size(horizontalHolderSize))
                }
            }
        }
    }
}

/**
 * Scales the icon to fit without cropping. The caller's modifier comes first, so its sizes take
 * precedence over the holderSize appended here, which only applies when the caller sets none.
 */
@Composable
private fun WidgetImage(widget: WidgetTypes, modifier: Modifier = Modifier) = Image(
        painter = painterResource(widget.iconRes),
        contentDescription = widget.typeName,
        modifier = modifier.size(holderSize).clip(RoundedCornerShape(8.dp)),
        contentScale = ContentScale.Fit
)

@Composable
fun WidgetHolder(modifier: Modifier = Modifier) {
    // Always taken from the dark component scheme, whatever theme is active.
    val borderColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
    // The fill is the border color at 40% alpha. size(holderSize) follows the caller's modifier,
    // so caller sizes such as fillMaxWidth win.
    Box(
        modifier = modifier.size(holderSize).clip(RoundedCornerShape(4.dp))
            .background(borderColor.copy(0.4f))
            .drawBehind {
                // Draws a dashed outline behind the box: a 1.dp stroke with 5.dp dashes and 5.dp
                // gaps.
                val strokeWidth = 1.dp.toPx()
                val dashLength = 5.dp.toPx()
                val gapLength = 5.dp.toPx()
                drawRect(
                    color = borderColor,
                    style = Stroke(
                        width = strokeWidth,
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(dashLength, gapLength), phase = 0f
                        )
                    )
                )
            }
    )
}
