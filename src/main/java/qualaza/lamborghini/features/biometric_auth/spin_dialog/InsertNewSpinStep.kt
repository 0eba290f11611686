/*
 * Shows the new-PIN entry step of the spin dialog inside StepWrapper, which gets the loading flag,
 * page count, current page and back-arrow callback. The orientation picks a portrait or landscape
 * arrangement of the same pieces: a PinSection headed by the mode's title, a PinKeyboardComposable
 * and a description line. Both keypads stop digit input once the PIN reaches SPIN_LENGTH
 * characters and are disabled entirely while loading. Digit and backspace taps go straight to the
 * caller's callbacks, so the PIN and its status are kept by the caller.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.util.SPIN_LENGTH
import qualaza.lamborghini.widgets.composables.LamboTextComposable
import qualaza.lamborghini.widgets.composables.PinKeyboardComposable
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

@Composable
internal fun InsertNewSpinStep(
    pin: String,
    pinStatus: PinProgressIndicatorStatus,
    isLoading: Boolean,
    mode: SpinDialogMode,
    orientation: Int,
    pages: Int,
    currentPage: Int,
    onDigitClicked: (Int) -> Unit,
    onBackspaceClicked: () -> Unit,
    onArrowBackClicked: () -> Unit
) = StepWrapper(isLoading, pages, currentPage, onArrowBackClicked) {
    // Only an exact portrait value gets the portrait layout; landscape and any other orientation
    // value fall to the landscape layout.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        PortraitLayout(pin, pinStatus, isLoading, mode, onDigitClicked, onBackspaceClicked)
    } else {
        LandscapeLayout(pin, pinStatus, isLoading, mode, onDigitClicked, onBackspaceClicked)
    }
}

@Composable
private fun ColumnScope.PortraitLayout(
    pin: String,
    pinStatus: PinProgressIndicatorStatus,
    isLoading: Boolean,
    mode: SpinDialogMode,
    onDigitClicked: (Int) -> Unit,
    onBackspaceClicked: () -> Unit
) {
    // The top gap is 4 dp shorter while loading, 90 instead of 94 dp.
    Spacer(Modifier.height(if (isLoading) 90.dp else 94.dp))
    PinSection(pin, pinStatus, false) { Title(mode) }
    // The weighted box takes all height left over by the fixed-size pieces, which centres the
    // description and pushes the keypad towards the bottom.
    Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
        Description(false)
    }
    // Digits are accepted only while the PIN is shorter than SPIN_LENGTH, so a full PIN blocks
    // further digits without blocking the keypad; isLoading disables the whole keypad.
    PinKeyboardComposable(
        modifier = Modifier.padding(horizontal = 44.dp),
        inputsEnabled = pin.length < SPIN_LENGTH,
        enabled = !isLoading,
        onDigitClicked = onDigitClicked,
        onBackClicked = onBackspaceClicked
    )
    // Keeps the keypad 44 dp above the bottom edge.
    Spacer(Modifier.height(44.dp))
}

@Composable
private fun ColumnScope.LandscapeLayout(
    pin: String,
    pinStatus: PinProgressIndicatorStatus,
    isLoading: Boolean,
    mode: SpinDialogMode,
    onDigitClicked: (Int) -> Unit,
    onBackspaceClicked: () -> Unit
) {
    Spacer(Modifier.height(if (isLoading) 0.dp else 4.dp))
    // The row has weight 1 against 0.2 for the description box, so it gets about 1/1.2, roughly 83
    // percent, of the leftover height. The two 0.5 boxes split its width in half between the PIN
    // section and the keypad.
    Row(Modifier.weight(1.0f, fill = true), Arrangement.Start, Alignment.CenterVertically) {
        Box(Modifier.weight(0.5f, fill = true), contentAlignment = Alignment.Center) {
            PinSection(pin, pinStatus, true) { Title(mode) }
        }
        Box(Modifier.weight(0.5f, fill = true), contentAlignment = Alignment.Center) {
            PinKeyboardComposable(
                modifier = Modifier.padding(horizontal = 44.dp),
                inputsEnabled = pin.length < SPIN_LENGTH,
                enabled = !isLoading,
                onDigitClicked = onDigitClicked,
                onBackClicked = onBackspaceClicked
            )
        }
    }
    Box(Modifier.weight(0.2f, fill = true).fillMaxWidth(), contentAlignment = Alignment.Center) {
        Description(true)
    }
}

@Composable
private fun Title(mode: SpinDialogMode) {
    // Only SETUP_SPIN gets its own title key; every other mode uses the new-PIN title.
    val title = when (mode) {
        SpinDialogMode.SETUP_SPIN -> "SPin_textfield_placeholder"
        else -> "biometrics_pin_insert_your_new_pin_title"
    }
    LamboTextComposable(text = LabelConfig(
        text = title,
        size = 20.sp,
        style = LabelStyle(font = R.font.roboto_bold),
        color = LamboColors.White,
    ))
}

@Composable
private fun Description(landscape: Boolean) {
    // In portrait this key string is passed to the label unchanged.
    val descriptionText = "biometrics_pin_description_suggest"
    // In landscape the translated text is joined into a single line
    val description = if (landscape) descriptionText.translateKey().lines().joinToString(" ") else descriptionText
    LamboTextComposable(text = LabelConfig(
        text = description,
        size = 14.sp,
        color = LamboColors.White,
    ), textAlign = TextAlign.Center)
}
