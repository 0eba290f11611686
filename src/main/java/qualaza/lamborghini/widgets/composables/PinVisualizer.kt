/*
 * Draws a row of translucent boxes, one per allowed digit, and puts a small white dot in each box
 * already filled, so the entered characters never appear on screen. Only the length of value is
 * used; its content is never read.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import qualaza.lamborghini.widgets.composables.utils.LamboColors

@Composable
fun PinVisualizer(maxLength: Int, value: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The box count follows maxLength, not value: extra characters beyond it get no box, and a
        // maxLength of zero or less draws nothing.
        for (i in 0 until maxLength) {
            Box(
                modifier = Modifier
                    .size(50.dp, 74.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(LamboColors.White.copy(alpha = 0.3f)),
                contentAlignment = Alignment.Center
            ) {
                // One dot for each digit already entered
                if (i < value.length) {
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(LamboColors.White),
                        contentAlignment = Alignment.TopStart
                    ) {}
                }
            }
        }
    }
}

@Preview
@Composable
private fun PinVisualizerPreview() {
    // With maxLength 4 and value "12", boxes 0 and 1 get dots and boxes 2 and 3 stay empty.
    PinVisualizer(4, "12")
}
