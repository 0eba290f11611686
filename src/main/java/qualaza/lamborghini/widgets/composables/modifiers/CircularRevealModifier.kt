/*
 * Clips drawing to a circle whose radius animates from zero to the farthest corner, revealing or
 * hiding content. The public overload turns the visible flag into an eased 0-to-1 factor, and the
 * private one maps the fractional origin to pixels and scales the full radius by that factor.
 */
package qualaza.lamborghini.widgets.composables.modifiers

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import kotlin.math.sqrt

fun Modifier.circularReveal(
    visible: Boolean,
    duration: Int = 400,
    revealFrom: Offset = Offset(0.5f, 0.5f),
) = composed {
    val revealFactor by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(duration, easing = FastOutSlowInEasing),
    )
    circularReveal(revealFactor, revealFrom)
}

private fun Modifier.circularReveal(
    revealFactor: Float,
    revealFrom: Offset = Offset(0.5f, 0.5f),
) = drawWithCache {
    val path = Path()
    path.addOval(
        Rect(
            center = revealFrom.mapTo(
                size,
            ),
            // Radius measured from the origin
            radius = revealFrom.calculateRadius(
                    size,
                ) * revealFactor,
        ),
    )

    onDrawWithContent {
            // Intersect keeps only content inside the oval, so a factor of 0 draws nothing.
            clipPath(path, clipOp = ClipOp.Intersect) {
            this@onDrawWithContent.drawContent()
        }
    }
}

private fun Offset.mapTo(size: Size): Offset {
    // revealFrom is a fraction of the size: (0.5, 0.5) on a 200x100 area maps to (100, 50).
    return Offset(this.x * size.width, this.y * size.height)
}

private fun Offset.calculateRadius(size: Size): Float {
    // Each axis takes the distance to the farther edge. For (0.5, 0.5) on 200x100 those are 100
    // and 50, so the radius is about 111.8, the half-diagonal, and a factor of 1 covers every
    // corner.
    val farthestX = (if (x > 0.5f) x else 1 - x) * size.width

    val farthestY = (if (y > 0.5f) y else 1 - y) * size.height
    return sqrt((farthestX * farthestX + farthestY * farthestY))
}
