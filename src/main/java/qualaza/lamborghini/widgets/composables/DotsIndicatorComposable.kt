/*
 * Draws a horizontal page indicator as a Canvas of inactive circles, with a separate active-dot
 * box laid over it and shifted by a pixel offset from the row's start. When pagerSize exceeds the
 * odd visible-dot count, the row is limited. Near either end the active dot moves freely. Between
 * the ends it stays pinned at the middle slot while the inactive dots slide left by the swipe
 * progress and the edge dots shrink and fade. DotsIndicatorComposable computes all the geometry,
 * passes per-index lambdas to InactiveIndicators, which calls them once per dot in order, and
 * passes a position lambda to ActiveIndicator.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import qualaza.lamborghini.widgets.composables.utils.LamboColors

@Composable
fun DotsIndicatorComposable(
    pagerSize: Int,
    selectedIndex: Int,
    progress: Float,
    padding: PaddingValues = PaddingValues(0.dp),
    showDotWithOneItem: Boolean = false,
    activeColor: Color = LamboColors.White,
    inactiveColor: Color = LamboColors.Grey,
    dotsSize: Dp = 4.dp,
    distanceBetweenDots: Dp = 4.dp,
    maxContemporaryDots: Int = 9
) {
    // At least five slots are used, and an even count is raised by one below so that a centre slot
    // exists; with the default of 9, the centre is index 4.
    val maxVisibleDots = maxContemporaryDots.coerceAtLeast(5)

    val numberOfDotsToDraw = maxVisibleDots.let {
        if (it % 2 == 0) it + 1 else it
    }.coerceAtMost(pagerSize)

    // Because the count is capped at pagerSize, this is true only when there are more pages than
    // slots, which also means at least five slots are drawn, so indices 0, 1, n-2 and n-1 below
    // are always distinct.
    val isDotsNumberLimited = pagerSize != numberOfDotsToDraw

    val cutoffPosition = (numberOfDotsToDraw - 1) / 2

    // With 20 pages and 9 slots (cutoff 4), indices 0..3 map to themselves, 4..15 stay at slot 4,
    // and 16..19 map to slots 5..8 by subtracting 11.
    val activeDotPosition = when {
        !isDotsNumberLimited -> selectedIndex
        selectedIndex < cutoffPosition -> selectedIndex
        selectedIndex >= pagerSize - cutoffPosition -> selectedIndex - (pagerSize - numberOfDotsToDraw)
        else -> cutoffPosition
    }

    // While the active dot is held at the cutoff, the inactive dots scroll instead of the active one
    val isInCutoffPosition = when {
        !isDotsNumberLimited -> false
        // With 20 pages and 9 slots this covers indices 5..14, plus index 4 moving forward and
        // index 15 moving back; in each of these cases activeDotPosition equals cutoffPosition.
        selectedIndex > cutoffPosition && selectedIndex < pagerSize - numberOfDotsToDraw + cutoffPosition -> true
        selectedIndex == cutoffPosition && progress > 0 -> true
        selectedIndex == pagerSize - numberOfDotsToDraw + cutoffPosition && progress < 0 -> true
        else -> false
    }

    val density = LocalDensity.current

    // Distance in px from one dot centre to the next; at 4dp + 4dp and density 2 this is 16px.
    val dotOccupiedSpacePx = with(density) { dotsSize.plus(distanceBetweenDots).toPx() }
    val dotRadiusPx = with(density) { (dotsSize / 2).toPx() }

    // Negative progress is shifted into 0..1, so -0.3 becomes 0.7; the scrolling and size
    // interpolation use this mapped value, while the free-moving active dot uses the raw signed
    // progress.
    val progressMappedFrom0To1 = if (progress < 0) progress + 1 else progress

    val inactiveDotsPositionOffsetGenerator = { index: Int ->
        if (index != 0 && isInCutoffPosition) {
            dotOccupiedSpacePx * progressMappedFrom0To1
        } else {
            0f
        }
    }

    val activeDotPositionOffsetGenerator = {
        val position = activeDotPosition

        dotOccupiedSpacePx * if (!isInCutoffPosition) {
            position + progress
        } else {
            position.toFloat()
        }
    }

    // Static shrink for the edges of a limited row: the outer dots drop to half size and their
    // neighbours to three quarters, except at the end where the active dot sits off-centre. For
    // example, active slot 2 of 9 keeps dots 0 and 1 at 1, while dots 8 and 7 get 0.5 and 0.75.
    val baseReductionFactorGenerator = { index: Int ->
        if (isDotsNumberLimited) {
            when (index) {
                0 -> if (activeDotPosition < cutoffPosition) {
                    1f
                } else {
                    0.5f
                }
                numberOfDotsToDraw - 1 -> if (activeDotPosition > cutoffPosition) {
                    1f
                } else {
                    0.5f
                }
                1 -> if (activeDotPosition < cutoffPosition) {
                    1f
                } else {
                    0.75f
                }
                numberOfDotsToDraw - 2 -> if (activeDotPosition > cutoffPosition) {
                    1f
                } else {
                    0.75f
                }
                else -> 1f
            }
        } else {
            1f
        }
    }

    // Added to the base factor during scrolling. Because the active dot is then at the centre,
    // dots 0 to 2 lose, and the last two dots gain, a quarter times the mapped progress. At 0.4,
    // dot 0 goes from 0.5 to 0.4 and the last dot from 0.5 to 0.6.
    val interpolationReductionFactorGenerator = { index: Int ->
        if (isDotsNumberLimited) {
            if (isInCutoffPosition) {
                when (index) {
                    0, 1, 2 -> if (activeDotPosition >= cutoffPosition) -0.25f else 0f
                    else -> if (index == numberOfDotsToDraw - 2 || index == numberOfDotsToDraw - 1) {
                        if (activeDotPosition <= cutoffPosition) {
                            0.25f
                        } else {
                            0f
                        }
                    } else {
                        0f
                    }
                } * progressMappedFrom0To1
            } else {
                0f
            }
        } else {
            0f
        }
    }

    // With no pages or a single page, unless showDotWithOneItem is set, an empty Spacer keeps the
    // indicator's height at dotsSize.
    if (numberOfDotsToDraw <= 1 && !showDotWithOneItem) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(padding)) {
            Spacer(modifier = Modifier.height(dotsSize))
        }
    } else {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(padding),
            contentAlignment = Alignment.Center
        ) {
            // This box wraps the Canvas, so the active dot aligned to its start shares the
            // Canvas's left edge and pixel origin.
            Box(modifier = Modifier.wrapContentSize()) {
                InactiveIndicators(
                    dotSize = dotsSize,
                    dotsToDraw = numberOfDotsToDraw,
                    distanceBetweenDots = distanceBetweenDots,
                    dotRadiusPx = dotRadiusPx,
                    calculateInactiveDotsPositionOffset = inactiveDotsPositionOffsetGenerator,
                    calculateBaseReductionFactor = baseReductionFactorGenerator,
                    calculateInterpolationReductionFactor = interpolationReductionFactorGenerator,
                    inactiveColor = inactiveColor,
                    isInCutoffPosition = isInCutoffPosition,
                    dotOccupiedSpacePx = dotOccupiedSpacePx
                )

                // Composed after the Canvas, so the active dot is drawn on top of the inactive dot
                // at its slot.
                ActiveIndicator(
                    progressOffset = activeDotPositionOffsetGenerator,
                    dotSize = dotsSize,
                    activeColor = activeColor
                )
            }
        }
    }
}

@Composable
private fun ActiveDot(
    size: Dp,
    color: Color
) {
    // A box of the given size clipped to a circle, so its diameter equals the inactive circles'
    // when the same Dp is passed.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(color)
    )
}

@Composable
private fun BoxScope.InactiveIndicators(
    dotSize: Dp,
    dotsToDraw: Int,
    distanceBetweenDots: Dp,
    dotRadiusPx: Float,
    calculateInactiveDotsPositionOffset: (Int) -> Float,
    calculateBaseReductionFactor: (Int) -> Float,
    calculateInterpolationReductionFactor: (Int) -> Float,
    inactiveColor: Color,
    isInCutoffPosition: Boolean,
    dotOccupiedSpacePx: Float
) {
    // The Canvas spans n dots plus n-1 gaps; 9 dots of 4dp with 4dp gaps give 68dp wide by 4dp
    // high.
    val sumSingleDotWidth = dotSize * dotsToDraw
    val sumSingleDotDistance = distanceBetweenDots * (dotsToDraw - 1)

    val width = sumSingleDotWidth.plus(sumSingleDotDistance)
    val height = dotSize

    Canvas(
        modifier = Modifier
            .width(width)
            .height(height)
            .align(Alignment.Center)
    ) {
        // Centres start one radius in and advance by dotOccupiedSpacePx, so slot i is centred at
        // dotRadiusPx + i * dotOccupiedSpacePx before the scroll offset is subtracted.
        var startX = dotRadiusPx

        for (index in 0 until dotsToDraw) {
            val offset = calculateInactiveDotsPositionOffset(index)

            val baseReductionFactor = calculateBaseReductionFactor(index)

            val interpolationReductionFactor = calculateInterpolationReductionFactor(index)

            val baseRadius = dotRadiusPx * baseReductionFactor
            val modifiedRadius = dotRadiusPx * interpolationReductionFactor

            // Radius and alpha both use the summed factor, so a dot at factor 0.4 is drawn at 40%
            // size and 40% opacity, with alpha clamped to 0..1.
            drawCircle(
                color = inactiveColor,
                radius = baseRadius + modifiedRadius,
                center = Offset(startX - offset, dotRadiusPx),
                alpha = (baseReductionFactor + interpolationReductionFactor).coerceIn(0.0f, 1.0f)
            )

            // Extra shrunken dot that grows in at the end while the row scrolls
            if (index == (dotsToDraw - 1) && isInCutoffPosition) {
                // Stays at the last slot without the scroll offset; it starts at an eighth of the
                // radius (a quarter of the halved base) and grows by the same interpolation as the
                // last dot.
                drawCircle(
                    color = inactiveColor,
                    radius = baseRadius * 0.25f + modifiedRadius,
                    center = Offset(startX, dotRadiusPx),
                    alpha = (0.25f + interpolationReductionFactor).coerceIn(0.0f, 1.0f)
                )
            }

            startX += dotOccupiedSpacePx
        }
    }
}

@Composable
private fun BoxScope.ActiveIndicator(
    progressOffset: () -> Float,
    dotSize: Dp,
    activeColor: Color
) {
    // Computed once per composition and captured; the offset lambda only converts it to an
    // integer, truncating toward zero.
    val positionOffset = progressOffset()

    Box(
        modifier = Modifier
            .align(Alignment.CenterStart)
            .offset {
                IntOffset(positionOffset.toInt(), 0)
            }
            .wrapContentSize()
    ) {
        ActiveDot(
            size = dotSize,
            color = activeColor
        )
    }
}
