/*
 * Draws a fixed PIN pad as a three-column grid, with digits 1 to 9 in three rows and a last row
 * holding an empty cell, 0 and a backspace cell. Each digit button passes its own value to
 * onDigitClicked, and the backspace cell calls onBackClicked. When disabled, taps are ignored but
 * the buttons stay visible. Digits need both inputsEnabled and enabled to be true, while backspace
 * needs only enabled, so a caller can stop new digits yet still allow deletion. Press indications
 * are switched off on both kinds of button.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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

@Composable
fun PinKeyboardComposable(
    modifier: Modifier = Modifier,
    buttonsColor: Color = LamboColors.White.copy(alpha = 0.3f),
    textColor: Color = LamboColors.White,
    deleteButtonIcon: IconConfig? = IconConfig(
        drawable = R.drawable.delete,
        size = DpSize(28.dp, 24.dp),
        tint = LamboColors.White,
    ),
    inputsEnabled: Boolean = true,
    enabled: Boolean = true,
    onDigitClicked: ((digit: Int) -> Unit)? = null,
    onBackClicked: (() -> Unit)? = null,
) {
    // Scrolling is off, so the passed modifier should give room for all four rows: four 50dp
    // button rows plus three 8dp gaps, 224dp in all, or the lower rows cannot be reached.
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(3),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        userScrollEnabled = false
    ) {
        // Indexes run from 0 to 8, so each shown digit is index + 1, giving 1 to 9 in reading
        // order, and the key is that index.
        items(9, key = { it }){ index ->
            val currentNumber = index + 1
            NumberButton(
                buttonsColor,
                inputsEnabled,
                enabled,
                onDigitClicked,
                textColor,
                currentNumber
            )
        }
        // This blank cell pushes 0 into the middle column under 8.
        item {
            EmptySlot()
        }
        item {
            NumberButton(
                buttonsColor,
                inputsEnabled,
                enabled,
                onDigitClicked,
                textColor,
                0
            )
        }
        item {
            BackspaceButton(deleteButtonIcon, enabled, onBackClicked)
        }
    }
}

@Composable
private fun NumberButton(
    buttonsColor: Color,
    inputsEnabled: Boolean,
    enabled: Boolean,
    onDigitClicked: ((digit: Int) -> Unit)?,
    textColor: Color,
    currentNumber: Int
) {
    Box(
        modifier = Modifier
            .height(50.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(buttonsColor)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null){
                // A tap only counts when both flags are true, and a null callback turns it into a
                // no-op.
                if (inputsEnabled && enabled) {
                    onDigitClicked?.invoke(currentNumber)
                }
            }, contentAlignment = Alignment.Center
    ) {
        LamboTextComposable(
            text = LabelConfig(
                currentNumber.toString(),
                26.sp,
                LabelStyle(font = R.font.roboto_medium),
                textColor,
            ),
        )
    }
}

@Composable
private fun EmptySlot() {
    Box(
        modifier = Modifier.background(Color.Transparent), contentAlignment = Alignment.TopStart
    ) {

    }
}

@Composable
private fun BackspaceButton(
    deleteButtonIcon: IconConfig?, enabled: Boolean, onBackClicked: (() -> Unit)?
) {
    // A null icon leaves the cell blank, so the pad then offers no way to delete.
    if (deleteButtonIcon == null) {
        EmptySlot()
    } else {
        // Unlike the digit buttons, this cell has no background or clip, and it checks only
        // enabled, so backspace still works while inputsEnabled is false.
        val modifierLight = Modifier
            .height(50.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                if (enabled) {
                    onBackClicked?.invoke()
                }
            }
        Box(
            modifier = modifierLight, contentAlignment = Alignment.Center
        ) {
            LamboIconComposable(deleteButtonIcon)
        }
    }
}

@Preview
@Composable
private fun PinKeyboardPreview() {
    // Uses every default and passes no callbacks, so taps in the preview do nothing.
    PinKeyboardComposable()
}
