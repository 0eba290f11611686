package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Shadow comes before clip so it is not clipped away, and clip comes before background so the fill
 * follows the shape.
 */
@Composable
fun DefaultThumb(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    borderColor: Color = Color(0xFFF0F0F0),
    borderThickness: Dp = 1.dp,
    size: Dp = 24.dp,
    elevation: Dp = 0.dp,
    shape: Shape = CircleShape
): Unit = Box(
    modifier = modifier
        .size(size)
        .shadow(elevation = elevation, shape = shape)
        .border(width = borderThickness, color = borderColor, shape = shape)
        .clip(shape)
        .background(color)
)

/**
 * Each end is rounded on its own, e.g. 1.5..3.4 becomes 2..3.
 */
private fun ClosedFloatingPointRange<Float>.roundToInt(): IntRange =
    this.start.roundToInt()..this.endInclusive.roundToInt()

/**
 * For example, 8.5..17.25 gives ("08:30", "17:15").
 */
private fun ClosedFloatingPointRange<Float>.toSexagesimalFormat(): Pair<String, String> =
    Pair(this.start.toSexagesimalFormat(), this.endInclusive.toSexagesimalFormat())

/**
 * Both ends shift by the same value, so the width is kept.
 */
private operator fun ClosedFloatingPointRange<Float>.plus(value: Float):
        ClosedFloatingPointRange<Float> =
    (this.start + value)..(this.endInclusive + value)

/**
 * Ends are added pairwise, e.g. (1..5) + (2..3) gives 3..8.
 */
private operator fun ClosedFloatingPointRange<Float>.plus(
    range: ClosedFloatingPointRange<Float>
): ClosedFloatingPointRange<Float> =
    (this.start + range.start)..(this.endInclusive + range.endInclusive)

// Missing list entries count as zero offsets.
private operator fun ClosedFloatingPointRange<Float>.plus(
    list: List<Float>
): ClosedFloatingPointRange<Float> =
    (this.start + (list.getOrNull(0) ?: 0f))..(this.endInclusive + (list.getOrNull(1) ?: 0f))

// Formats a fractional value as "HH:MM", the fraction being converted to sixtieths.
private fun Float.toSexagesimalFormat(): String =
    "${this.toInt().toString().padStart(2,'0')}:" +
    "${((this.mantissa() * 60f).roundToInt().toString().padStart(2,'0'))}"

/**
 * toInt truncates toward zero, so negative values give a negative fraction, e.g. -1.25 gives
 * -0.25; 7.5 gives 0.5, which formats as "07:30".
 */
private fun Float.mantissa(): Float = this - this.toInt()
