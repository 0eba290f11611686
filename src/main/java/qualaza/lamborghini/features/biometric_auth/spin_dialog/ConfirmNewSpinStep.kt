/*
 * Renders the confirmation step of the SPin dialog, where the user types a new pin again.
 * ConfirmNewSpinStep hands loading, paging and back-arrow handling to StepWrapper, then picks a
 * portrait or landscape body from the orientation value. Both bodies show the same PinSection,
 * captioned by Title, and the same PinKeyboardComposable. Digit and backspace taps go straight to
 * the caller's callbacks, so the caller owns the pin and its status.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import qualaza.lamborghini.dashboard.util.SPIN_LENGTH
import qualaza.lamborghini.widgets.composables.LamboTextComposable
import qualaza.lamborghini.widgets.composables.PinKeyboardComposable
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

@Composable
internal fun ConfirmNewSpinStep(
    pin: String,
    pinStatus: PinProgressIndicatorStatus,
    isLoading: Boolean,
    mode: SpinDialogMode,
    orientation: Int,
    pages: Int,
    currentPage: Int,
    onDigitClicked: (digit: Int) -> Unit,
    onBackspaceClicked: () -> Unit,
    onArrowBackClicked: () -> Unit
) {
    StepWrapper(
        isLoading = isLoading,
        pages = pages,
        currentPage = currentPage,
        onArrowBackClicked = onArrowBackClicked,
    ) {
        // Only ORIENTATION_PORTRAIT gets the portrait body; landscape, undefined or any other
        // value falls through to the landscape body.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> PortraitLayout(
                pin, pinStatus, isLoading, mode,
                onDigitClicked, onBackspaceClicked
            )

            else -> LandscapeLayout(
                pin, pinStatus, isLoading, mode,
                onDigitClicked, onBackspaceClicked
            )
        }
    }
}

@Composable
private fun ColumnScope.PortraitLayout(
    pin: String,
    pinStatus: PinProgressIndicatorStatus,
    isLoading: Boolean,
    mode: SpinDialogMode,
    onDigitClicked: (digit: Int) -> Unit,
    onBackspaceClicked: () -> Unit,
) {
    // The top gap is 90 dp while loading and 94 dp otherwise.
    Spacer(Modifier.height(if (isLoading) 90.dp else 94.dp))
    PinSection(pin, pinStatus, false) { Title(mode, pinStatus) }
    // This weighted spacer takes the leftover column height, which pushes the keyboard toward the
    // bottom above the fixed 44 dp margin.
    Spacer(Modifier.weight(1f))
    PinKeyboardComposable(
        modifier = Modifier.padding(horizontal = 44.dp),
        inputsEnabled = pin.length < SPIN_LENGTH,
        enabled = !isLoading,
        onDigitClicked = onDigitClicked,
        onBackClicked = onBackspaceClicked,
    )
    Spacer(Modifier.height(44.dp))
}

@Composable
private fun ColumnScope.LandscapeLayout(
    pin: String,
    pinStatus: PinProgressIndicatorStatus,
    isLoading: Boolean,
    mode: SpinDialogMode,
    onDigitClicked: (digit: Int) -> Unit,
    onBackspaceClicked: () -> Unit,
) {
    // The top gap is 0 dp while loading and 4 dp otherwise.
    Spacer(Modifier.height(if (isLoading) 0.dp else 4.dp))
    // The row and the bottom spacer share the leftover height by weight, 1 to 0.2, so the row gets
    // 1/1.2, about 83%.
    Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two 0.5-weight boxes split the row width evenly: the pin section on the left, the
        // keyboard on the right.
        Box(
            modifier = Modifier.weight(0.5f),
            contentAlignment = Alignment.Center
        ) { PinSection(pin, pinStatus, true) { Title(mode, pinStatus) } }
        Box(
            modifier = Modifier.weight(0.5f),
            contentAlignment = Alignment.Center
        ) {
            PinKeyboardComposable(
                modifier = Modifier.padding(horizontal = 44.dp),
                inputsEnabled = pin.length < SPIN_LENGTH,
                enabled = !isLoading,
                onDigitClicked = onDigitClicked,
                onBackClicked = onBackspaceClicked,
            )
        }
    }
    Spacer(Modifier.weight(.2f))
}

@Composable
private fun Title(mode: SpinDialogMode, status: PinProgressIndicatorStatus) {
    // SETUP_SPIN mode uses the SPin keys, and every other mode uses the biometrics keys. Within
    // each group, CORRECT and WRONG pick their own key, and any other status picks the "insert
    // again" or "confirm your new pin" key.
    val title = when (mode) {
        SpinDialogMode.SETUP_SPIN -> when (status) {
            PinProgressIndicatorStatus.CORRECT -> "spin_pin_change_success"
            PinProgressIndicatorStatus.WRONG -> "SPin_textfield_placeholder_setup_error"
            else -> "SPin_textfield_placeholder_insert_again"
        }

        else -> when (status) {
            PinProgressIndicatorStatus.CORRECT -> "biometrics_pin_changed_correctly_title"
            PinProgressIndicatorStatus.WRONG -> "biometrics_pin_wrong_pin_retry_title"
            else -> "biometrics_pin_confirm_your_new_pin_title"
        }
    }
    // The chosen string is drawn in bold Roboto, white, at 20 sp.
    LamboTextComposable(
        text = LabelConfig(
            text = title,
            style = LabelStyle(font = qualaza.lamborghini.R.font.roboto_bold),
            size = 20.sp,
            color = LamboColors.White
        )
    )
}
