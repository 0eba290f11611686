/*
 * Draws an animated on/off switch: a hexagon-shaped track whose colour springs between green and
 * light grey, with a white hexagonal thumb that slides across it. LamboSwitchComposable turns
 * checked into two spring animations and hands their State objects through Track down to Thumb.
 * Tapping reports the toggled value through onStatusChange, and the switch holds no state of its
 * own, so the caller must pass the new value back as checked. thumbOffset turns the 0..1 progress
 * into a horizontal pixel offset.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import qualaza.lamborghini.widgets.composables.shapes.LamboHexagonSwitchShape
import qualaza.lamborghini.widgets.composables.utils.LamboColors

@Composable
fun LamboSwitchComposable(
    checked: Boolean,
    onStatusChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    backgroundSize: DpSize = DpSize(51.dp, 30.dp),
    thumbSize: DpSize = DpSize(29.dp, 24.dp)
) {
    // Progress is 0 when unchecked and 1 when checked. The default spring damping does not
    // overshoot, so the value stays within 0..1, the range thumbOffset expects.
    val switchAnimation =
        animateFloatAsState(
            targetValue = if (checked) 1f else 0f,
            animationSpec = spring<Float>(stiffness = 400f), label = "switchAnimation"
        )

        val backgroundColor = animateColorAsState(
            targetValue = if (checked) LamboColors.SwitchGreen else LamboColors.VeryLightGrey,
            animationSpec = spring<Color>(stiffness = 400f), label = "backgroundColorAnimation"
        )

    // Remembered so the same source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier.size(backgroundSize),
        contentAlignment = Alignment.TopStart
    ) {
        // The whole track is the touch target, and each tap reports the opposite of checked. When
        // enabled is false, taps are ignored.
        Track(
            Modifier
                .fillMaxSize()
                .toggleable(
                    value = checked,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    role = Role.Switch,
                    onValueChange = onStatusChange
                ),
            backgroundColor = backgroundColor,
            switchAnimation = switchAnimation,
            backgroundSize,
            thumbSize

        )


    }
}

@Composable
private fun Track(
    modifier: Modifier,
    backgroundColor: State<Color>,
    switchAnimation: State<Float>,
    backgroundSize: DpSize,
    thumbSize: DpSize
) {
    Box(
        modifier = modifier.background(
            color = backgroundColor.value,
            shape = LamboHexagonSwitchShape()
        ),
        contentAlignment = Alignment.CenterStart
    ) {
        // The thumb's free travel is the track width minus the thumb width.
        Thumb(
            switchAnimation,
            thumbSize,
            backgroundSize

        )

    }
}

@Composable
private fun Thumb(
    animationProgress: State<Float>,
    size: DpSize,
    backgroundSize: DpSize
) {
    // The same rounded shape is used for both the shadow and the fill, so the shadow follows the
    // thumb's outline.
    val roundedShape = 4
    Box(
        modifier= Modifier
            .thumbOffset(
                backgroundSize.width - size.width,
                backgroundSize.height,
                animationProgress
            )
            .size(size)
        .shadow(elevation = 6.dp, shape = LamboHexagonSwitchShape(roundedShape))
            .background(
                color = LamboColors.White,
                shape = LamboHexagonSwitchShape(roundedShape)
            )
    )

}
/**
 * With the default sizes, width is 51 - 29 = 22dp, so start, middle and end x are 4, 11 and 18dp.
 * Only x is applied; the vertical position comes from Track's CenterStart alignment.
 */
private fun Modifier.thumbOffset(
    width: Dp,
    height: Dp,
    animationProgress: State<Float>,

): Modifier {
    // Start, middle and end positions of the thumb.
    val horizontalPadding = 4.dp
    val start = DpOffset(horizontalPadding, height/2)
    val middle = DpOffset(width/2, height/2)
    val end = DpOffset(width- horizontalPadding, height/2)

    // The lambda form of offset reads the animation during placement, so each frame moves the
    // thumb without recomposing it.
    return this.offset {
        // Progress within the current half of the animation.
        val tempProgress = animationProgress.value
        // At exactly 0.5 the first branch gives fraction 1, which is middle, so the two halves
        // meet smoothly. For example, 0.75 becomes 0.25, giving fraction 0.5 and 11 + 7 × 0.5 =
        // 14.5dp.
        val progress = if(tempProgress<=0.5F){
            tempProgress
        } else{
             tempProgress -0.5F
        }
        val dpOffset: DpOffset
        if (tempProgress <= 0.5f) {
           dpOffset= lerp(
         start = start,
         stop = middle,
         fraction = progress * 2
    )


        }
        else{
            dpOffset= lerp(
         start = middle,
         stop = end,
         fraction = progress * 2
    )
        }
                // roundToPx converts using the current screen density.
                IntOffset(x = dpOffset.x.roundToPx(), y = 0)

    }
}
