package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * Displays a button for use above the keyboard.
 *
 * @param text The text to be displayed in the button. This parameter is required.
 * @param modifier Optional modifier for customizing the layout of the bar.
 * @param backgroundColor Optional background color behind the button. Default is LamboColors.Black.
 * @param dividerColor Optional color of the divider above the button. Default is LamboColors.ShadeGrey.
 * @param buttonStyle Optional style of the button. Default is LamboButtonStyle.OUTLINED_GREY_ON_BLACK.
 * @param isEnabled Optional flag indicating whether the button is enabled. Default is true.
 * @param alignment Optional alignment of the button within its row. Default is Alignment.BottomEnd.
 * @param paddingStart Optional padding at the start of the button. Default is 10.dp.
 * @param paddingEnd Optional padding at the end of the button. Default is 10.dp.
 * @param startSpacer Optional spacer at the start of the button row. Default is 0.dp.
 * @param onClick Optional callback when the button is clicked.
 */
@Composable
fun LamboButtonAboveKeyboardComposable(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = LamboColors.Black,
    dividerColor: Color = LamboColors.ShadeGrey,
    buttonStyle: LamboButtonStyle = LamboButtonStyle.OUTLINED_GREY_ON_BLACK,
    isEnabled: Boolean = true,
    alignment: Alignment = Alignment.BottomEnd,
    paddingStart: Dp = 10.dp,
    paddingEnd: Dp = 10.dp,
    startSpacer: Dp = 0.dp,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier comes first, so its size constraints apply before the background. The
    // background fills behind the divider, both 10.dp gaps and the button row, whatever the button
    // style.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Divider
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = dividerColor,
        )

        // Spacer height 10.dp
        Spacer(modifier = Modifier.height(10.dp))

        // Box
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = startSpacer, end = 24.dp),
            contentAlignment = alignment
        ) {
            // The Box's 24.dp end inset is fixed; paddingEnd goes to the button instead.
            // fillMaxWidth = false keeps the button at its own width, so the Box alignment can
            // place it. A null onClick still passes a lambda, which then does nothing.
            LamboButtonComposable(
                label = text,
                labelSize = 12.sp,
                height = 30.dp,
                style = buttonStyle,
                enabled = isEnabled,
                fillMaxWidth = false,
                contentPadding = PaddingValues(start = paddingStart, end = paddingEnd, top = 8.dp, bottom = 8.dp),
                onClick = {
                    onClick?.invoke()
                }
            )
        }

        // Spacer height 10.dp
        Spacer(modifier = Modifier.height(10.dp))
    }
}
