package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.composables.utils.IconConfig
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * PageIndicatorComposable
 * Renders a row of indicators indicating the current, past and next pages. It contains a label with the
 * page number and a pedestal with the indicator.
 *
 * @param pages Int Total number of pages
 * @param selectedPageIndex Int Current page selected (0-indexed)
 * @param modifier Modifier Modifier configuration.
 * @param selectedColor Color Color for the current page indicator (default: white).
 * @param nextColor Color Color for the next pages indicators (default: mediumGrey).
 * @param previousColor Color Color for the previous pages indicators (default: lowGrey).
 */
@Composable
fun PageIndicatorComposable(
    pages: Int,
    selectedPageIndex: Int,
    modifier: Modifier = Modifier,
    selectedColor: Color = LamboColors.White,
    nextColor: Color = LamboColors.MediumGrey,
    previousColor: Color = LamboColors.LowGrey
) {
    // Bottom alignment keeps every pedestal on one line even though the current cell is taller
    // because of its 24sp number.
    Row(
        modifier = modifier.wrapContentSize(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        // Zero or negative pages draw nothing. A selectedPageIndex at or beyond pages marks every
        // indicator as previous, and a negative one marks all as next, so no indicator is
        // highlighted.
        for (i in 0 until pages) {
            val isCurrent = i == selectedPageIndex
            val isPrevious = i < selectedPageIndex
            val indicatorColor = when {
                isCurrent -> selectedColor
                isPrevious -> previousColor
                else -> nextColor
            }
            // Label and pedestal overlap at the bottom-end corner. The label's bottom padding (5dp
            // current, 10dp others) lifts the number above the 8dp-high pedestal.
            Box(contentAlignment = Alignment.BottomEnd) {
                LamboTextComposable(
                    modifier = Modifier.padding(bottom = if (isCurrent) 5.dp else 10.dp),
                    text = LabelConfig(
                        text = (i + 1).toString(),
                        size = if (isCurrent) 24.sp else 14.sp,
                        style = LabelStyle(font = R.font.numeri_lamborghini_version_2),
                        color = indicatorColor
                    )
                )
                // Every page uses the same pedestal drawable and only the tint changes. It is
                // drawn after the label, so it paints on top where they overlap.
                LamboIconComposable(
                    icon = IconConfig(
                        drawable = R.drawable.lambo_page_indicator_pedestal_current,
                        size = DpSize(24.dp, 8.dp),
                        tint = indicatorColor
                    )
                )
            }
        }
    }
}

/**
 * Shows the selection at the first, middle and last of three pages.
 */
@Preview(showSystemUi = true)
@Composable
private fun PageIndicatorPreview() {
    Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        PageIndicatorComposable(
            pages = 3,
            selectedPageIndex = 0,
        )
        Spacer(modifier = Modifier.height(4.dp))
        PageIndicatorComposable(
            pages = 3,
            selectedPageIndex = 1,
        )
        Spacer(modifier = Modifier.height(4.dp))
        PageIndicatorComposable(
            pages = 3,
            selectedPageIndex = 2,
        )
    }
}
