package qualaza.lamborghini.widgets.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

/**
 * Drag start handler of [ImprovedRangeSlider]: picks the thumb nearest to the touch,
 * remembers which one is moving and moves it to the touch position.
 */
internal class ImprovedRangeSliderTapTracking(
    private val getClosestThumb: (Float) -> Int,
    private val isMovingFirstThumb: Ref.BooleanRef,
    private val setThumbOffset: (Float, Boolean) -> Unit,
    private val thumbsPositionAdjustment: MutableState<List<Float>>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {

        val closestThumb: Int = getClosestThumb(offset.x)
        // The choice is stored in the shared ref so later drag and drag-end events act on the same
        // thumb.
        isMovingFirstThumb.element = closestThumb == 0
        // The new offset is the absolute touch x minus that thumb's adjustment.
        setThumbOffset(
            offset.x - thumbsPositionAdjustment.value[closestThumb],
            isMovingFirstThumb.element
        )
    }
}
