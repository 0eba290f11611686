/*
 * Draws a row of page-indicator dots over a horizontally scrolling RecyclerView and reserves a
 * strip under each item for them. On each draw, onDrawOver reads the first visible position and
 * how far its view has scrolled off the left edge, and eases that into a progress value. It passes
 * this progress and the section flags to drawInactiveIndicators and then drawHighlights, which
 * share one Paint. When there are more items than the maximum dot count, a fixed window is shown:
 * the outer dots are smaller and fainter, and the inactive dots slide under a still centre
 * highlight, except near either end, where the highlight moves instead.
 */
package qualaza.lamborghini.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.utils.ScreenUtils

/**
 * Add it with addItemDecoration; a single item shows one dot only when showDotWithOneItem is true,
 * otherwise at least two items are needed.
 */
class DotsPagerDecoration(private val showDotWithOneItem: Boolean = false) : RecyclerView.ItemDecoration() {

    private var colorActive = 0xDE000000.toInt()
    /**
     * Only the RGB part of colorInactive matters, because each inactive circle replaces its alpha
     * through ColorUtils.setAlphaComponent; colorActive is drawn as given.
     */
    private var colorInactive = 0x33000000

    /**
     * Height of the strip that getItemOffsets adds under every item; the dots are centred half
     * this value above the RecyclerView's bottom.
     */
    private var mIndicatorHeight = with(ScreenUtils) { (8).dpi }

    private val mIndicatorStrokeWidth = with(ScreenUtils) { (4).dpi }

    /**
     * Diameter of a full-size dot; fading and shrinking scale its half as the radius.
     */
    private var mIndicatorItemLength = with(ScreenUtils) { (4).dpi }

    /**
     * Gap between adjacent dots; one dot plus one gap is the step between dot centres.
     */
    private var mIndicatorItemPadding = with(ScreenUtils) { (8).dpi }
    /**
     * Size of the window used when itemCount exceeds it; setMaxContemporaryDots keeps it odd and
     * at least 5.
     */
    private var mMaxContemporaryDots = 9

    /**
     * Eases the raw scroll fraction so dots move slowly at the start and end of a swipe; 0.5 still
     * maps to 0.5.
     */
    private val mInterpolator: Interpolator = AccelerateDecelerateInterpolator()

    private val mPaint = Paint()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val numberOfDots = parent.adapter!!.itemCount
        // With 20 items and the default 9, adjusted is 9 and the row is limited; with 6 items both
        // are 6 and each item has its own dot.
        val adjustedNumberOfDots = numberOfDots.coerceAtMost(mMaxContemporaryDots)
        val isDotsNumberLimited = numberOfDots != adjustedNumberOfDots

        if (adjustedNumberOfDots > 1 || (showDotWithOneItem && adjustedNumberOfDots == 1)) {
            // Returns when no layout manager is set; a layout manager that is not a
            // LinearLayoutManager or subclass fails the cast.
            val layoutManager = parent.layoutManager as LinearLayoutManager? ?: return
            val activePosition =
                layoutManager.findFirstVisibleItemPosition()
            if (activePosition == RecyclerView.NO_POSITION) {
                return
            }

            val activeChild =
                layoutManager.findViewByPosition(activePosition) ?: return
            val left = activeChild.left
            val width = activeChild.width

            // left is zero or negative while the page moves left, so -left/width runs from 0 to
            // under 1; a 1000 px page at left -250 gives 0.25 before easing.
            val progress =
                mInterpolator.getInterpolation(left * -1 / width.toFloat())

            // Width of the whole row, e.g. length 4 and padding 8 with 9 dots give 4*9 + 8*8 =
            // 100; startX centres it in the parent.
            val rowWidth =
                mIndicatorItemLength * adjustedNumberOfDots + mIndicatorItemPadding * (adjustedNumberOfDots - 1)
            var startX = (parent.width - rowWidth) / 2f

            val itemPosition: Int
            val isStartingSection: Boolean
            val isEndingSection: Boolean
            // Middle dot index, 4 for 9 dots; with 20 items positions 0..3 keep their own dot,
            // 16..19 map to 5..8, and 4..15 all map to dot 4 so the window scrolls instead.
            val centerOfDotsList = (adjustedNumberOfDots - 1) / 2
            itemPosition =
                if (!isDotsNumberLimited || activePosition < centerOfDotsList) activePosition
                else if (activePosition >= numberOfDots - centerOfDotsList) {
                    activePosition - (numberOfDots - adjustedNumberOfDots)
                } else {
                    centerOfDotsList
                }
            // The start section is before the middle, or at it with no scroll; the end section
            // begins one position before the mapping switch, at 15 for 20 items, so the dots past
            // the centre are full size during that last transition.
            isStartingSection =
                if (isDotsNumberLimited) activePosition < centerOfDotsList || (activePosition == centerOfDotsList && progress == 0.0f)
                else false
            isEndingSection = isDotsNumberLimited && activePosition >= numberOfDots - centerOfDotsList - 1

            // True for positions 4..14 in the 20-item example; at 15 it is false, so the highlight
            // itself moves on to dot 5.
            val isActiveDotInCutoffPosition =
                isDotsNumberLimited && itemPosition == centerOfDotsList && activePosition != numberOfDots - centerOfDotsList - 1
            val y = parent.height - (mIndicatorHeight / 2f)

            // Inactive dots are drawn first so the active circle from drawHighlights lands on top.
            drawInactiveIndicators(
                c,
                startX,
                y,
                adjustedNumberOfDots,
                progress,
                isDotsNumberLimited,
                isActiveDotInCutoffPosition,
                isStartingSection,
                isEndingSection
            )

            drawHighlights(
                c,
                startX,
                y,
                itemPosition,
                progress,
                isActiveDotInCutoffPosition
            )
        }
    }

    /**
     * Draws dotsToDraw circles left to right, one step apart; each radius and alpha come from a
     * fading factor for nearness to the window edge and, in a cutoff scroll, a shrinking factor
     * scaled by progress.
     */
    private fun drawInactiveIndicators(
        c: Canvas,
        _indicatorStartX: Float,
        indicatorPosY: Float,
        dotsToDraw: Int,
        progress: Float,
        isDotsNumberLimited: Boolean,
        isActiveDotInCutoffPosition: Boolean,
        isStartingSection: Boolean,
        isEndingSection: Boolean
    ) {
        var indicatorStartX = _indicatorStartX

        val itemWidth = mIndicatorItemLength + mIndicatorItemPadding
        val centerOfDots = (dotsToDraw - 1) / 2

        for (i in 0 until dotsToDraw) {
            // In a cutoff scroll every dot but the first moves left by up to one step, making room
            // for the extra dot at the right end.
            val shiftingX = if (i != 0) {
                val cutoff = isActiveDotInCutoffPosition

                if (cutoff) {
                    itemWidth * progress
                } else 0f

            } else 0f

            // In a limited row outside the start and end sections, the outermost dots get 0.5 and
            // the next ones 0.75 of full size and opacity; an unlimited row stays full.
            var fadingPercentage =
                if ((i < centerOfDots && isStartingSection) || (i > centerOfDots && isEndingSection) || !isDotsNumberLimited) {
                    1f
                } else {
                    when (i) {
                        0, dotsToDraw - 1 -> 0.5f
                        1, dotsToDraw - 2 -> 0.75f
                        else -> 1f
                    }
                }

            // At progress 1 the first dot gets -0.25, so its radius is half the length times 0.5 -
            // 0.25 and its alpha 255*(-0.25) + 255*0.5 = 63.75, truncated to 63.
            val shrinkingPercentage =
                if (i < centerOfDots && isStartingSection || i > centerOfDots && isEndingSection ||
                    !isActiveDotInCutoffPosition || !isDotsNumberLimited
                ) {
                    0f
                } else {

                    when (i) {
                        0, 1, 2 -> -0.25f
                        dotsToDraw - 1, dotsToDraw - 2 -> 0.25f
                        else -> 0f
                    } * progress

                }

            val shrinkingWidth: Float = (mIndicatorItemLength / 2f) * shrinkingPercentage

            // Coercing into 0..255 before toInt keeps negative or oversized factors from producing
            // an invalid alpha.
            var alpha = (255 * shrinkingPercentage + 255 * fadingPercentage).coerceIn(0f, 255f)
            mPaint.color = ColorUtils.setAlphaComponent(colorInactive, alpha.toInt())

            c.drawCircle(
                indicatorStartX - shiftingX,
                indicatorPosY,
                mIndicatorItemLength / 2f * fadingPercentage + shrinkingWidth,
                mPaint
            )
            if (i == dotsToDraw - 1 && isActiveDotInCutoffPosition && progress > 0) {
                // Extra dot entering from the right edge while scrolling
                alpha = (255 * shrinkingPercentage + 255 * 0.25f).coerceIn(0f, 255f)
                mPaint.color = ColorUtils.setAlphaComponent(colorInactive, alpha.toInt())

                // The extra dot uses the last dot's unshifted x, since the last dot itself has
                // moved left by shiftingX.
                c.drawCircle(
                    indicatorStartX,
                    indicatorPosY,
                    mIndicatorItemLength / 2f * 0.25f + shrinkingWidth,
                    mPaint
                )
            }
            indicatorStartX += itemWidth
        }
    }

    /**
     * Outside cutoff the active dot slides toward the next dot, so position 2 at progress 0.5 sits
     * halfway between dots 2 and 3; in cutoff it stays on the centre dot.
     */
    private fun drawHighlights(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        isInCutOffPosition: Boolean,
    ) {
        mPaint.color = colorActive

        // Calculate partial position of selected item.
        val itemWidth: Int = mIndicatorItemLength + mIndicatorItemPadding

        val shiftingX = if (isInCutOffPosition) {
            0f
        } else {
            itemWidth * progress
        }

        val highlightStart =
            indicatorStartX + itemWidth * highlightPosition + shiftingX

        c.drawCircle(
            highlightStart, indicatorPosY,
            mIndicatorItemLength / 2f, mPaint
        )
    }

    /**
     * Called for each item view; the bottom space it adds is where onDrawOver paints the dots.
     */
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = mIndicatorHeight
    }

    /**
     * Setters return this for chaining; the values are read on the next onDrawOver or
     * getItemOffsets call.
     */
    fun setColorActive(colorActive: Int): DotsPagerDecoration {
        this.colorActive = colorActive
        return this
    }

    fun setColorInactive(colorInactive: Int): DotsPagerDecoration {
        this.colorInactive = colorInactive
        return this
    }

    fun setHeight(indicatorHeight: Int): DotsPagerDecoration {
        mIndicatorHeight = indicatorHeight
        return this
    }

    fun setWidth(indicatorItemLength: Int): DotsPagerDecoration {
        mIndicatorItemLength = indicatorItemLength
        return this
    }

    fun setDistanceBetweenDots(indicatorItemPadding: Int): DotsPagerDecoration {
        mIndicatorItemPadding = indicatorItemPadding
        return this
    }

    /**
     * For example, 3 becomes 5, 6 becomes 7 and 9 stays 9; an odd count leaves the same number of
     * dots on each side of the centre.
     */
    fun setMaxContemporaryDots(maxContemporaryDots: Int): DotsPagerDecoration {

        var legalNumberOfDots = maxContemporaryDots.coerceAtLeast(5)

        if (legalNumberOfDots % 2 == 0) {
            legalNumberOfDots++
        }

        mMaxContemporaryDots = legalNumberOfDots
        return this
    }
}
