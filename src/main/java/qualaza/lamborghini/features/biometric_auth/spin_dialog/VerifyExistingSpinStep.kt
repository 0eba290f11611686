/*
 * Shows the spin dialog step where the user confirms an existing PIN, either by typing it on a
 * keypad or by letting a biometric prompt supply it. The public composable wraps its content in
 * StepWrapper, starts biometric authentication once per modalId, then chooses a portrait or
 * landscape layout by orientation. Both layouts use the same PinSection, Title, Description and
 * PinKeyboardComposable and differ only in arrangement and spacing. The caller owns the pin, its
 * status and the loading flag; this code only renders them and passes taps and the biometric
 * result back through callbacks.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.util.SPIN_LENGTH
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricAuthCallback
import qualaza.lamborghini.widgets.composables.LamboTextComposable
import qualaza.lamborghini.widgets.composables.PinKeyboardComposable
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors
import java.util.UUID
import kotlinx.coroutines.delay

/**
 * Nothing here changes pin, pinStatus or isLoading. Each digit, backspace, forgot-PIN or
 * back-arrow tap goes to its callback, and the parent must recompose this step with the new
 * values.
 */
@Composable
fun VerifyExistingSpinStep(
    modalId: UUID,
    biometricAuthManager: BiometricAuthManager,
    orientation: Int,
    pin: String,
    pinStatus: PinProgressIndicatorStatus,
    isLoading: Boolean,
    pages: Int,
    currentPage: Int,
    onPinDecodedViaBiometric: (String) -> Unit,
    onDigitClicked: (Int) -> Unit,
    onBackspaceClicked: () -> Unit,
    onForgotSpin: () -> Unit,
    onArrowBackClicked: () -> Unit
) {
    StepWrapper(
        isLoading = isLoading,
        pages = pages,
        currentPage = currentPage,
        onArrowBackClicked = onArrowBackClicked
    ) {
        // Keyed on modalId, so the prompt starts when the step first enters composition and again
        // only if modalId changes. Recompositions from typed digits or status changes do not
        // relaunch it.
        LaunchedEffect(modalId) {
            // The delay can be cancelled, so a step that leaves composition within these 200 ms
            // never opens the prompt.
            delay(200)
            // The string decoded by the prompt goes straight to the caller as the PIN. This step
            // reacts only to success, so any other outcome leaves the keypad as the way in.
            authSpinWithBiometric(biometricAuthManager) { onPinDecodedViaBiometric.invoke(it) }
        }

        // Any value other than ORIENTATION_PORTRAIT, including an undefined orientation, falls
        // through to the landscape layout.
        when (orientation) {
            ORIENTATION_PORTRAIT -> {
                PortraitLayout(
                    pin = pin,
                    status = pinStatus,
                    isLoading = isLoading,
                    onDigitClicked = onDigitClicked,
                    onBackspaceClicked = onBackspaceClicked,
                    onForgotSpin = onForgotSpin
                )
            }

            else -> {
                LandscapeLayout(
                    pin = pin,
                    status = pinStatus,
                    isLoading = isLoading,
                    onDigitClicked = onDigitClicked,
                    onBackspaceClicked = onBackspaceClicked,
                    onForgotSpin = onForgotSpin
                )
            }
        }
    }
}

@Composable
private fun ColumnScope.PortraitLayout(
    pin: String,
    status: PinProgressIndicatorStatus,
    isLoading: Boolean,
    onDigitClicked: (Int) -> Unit,
    onBackspaceClicked: () -> Unit,
    onForgotSpin: () -> Unit
) {
    Spacer(modifier = Modifier.height(if (isLoading) 90.dp else 94.dp))

    PinSection(pin = pin, pinStatus = status, landscape = false) {
        Title(status)
    }

    // weight(1f) gives this box all the height left after the fixed-size parts, which centers the
    // forgot-PIN text and pushes the keypad toward the bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1.0f), contentAlignment = Alignment.Center
    ) {
        Description(onForgotSpin)
    }

    // Digits stay enabled until the 4-digit PIN is complete
    PinKeyboardComposable(
        modifier = Modifier.padding(horizontal = 44.dp),
        inputsEnabled = pin.length < SPIN_LENGTH,
        enabled = !isLoading,
        onDigitClicked = onDigitClicked,
        onBackClicked = onBackspaceClicked
    )

    Spacer(modifier = Modifier.height(44.dp))
}

@Composable
private fun ColumnScope.LandscapeLayout(
    pin: String,
    status: PinProgressIndicatorStatus,
    isLoading: Boolean,
    onDigitClicked: (Int) -> Unit,
    onBackspaceClicked: () -> Unit,
    onForgotSpin: () -> Unit
) {
    // Like the 94 dp / 90 dp portrait gap, this drops 4 dp while loading, here down to zero.
    Spacer(modifier = Modifier.height(if (isLoading) 0.dp else 4.dp))
    // The row and the description box share the leftover height by weight, 1 to 0.2. That gives
    // the row about 83% and the description about 17%. Inside the row, the pin section and the
    // keypad each take half the width.
    Row(
        modifier = Modifier.weight(1.0f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.weight(0.5f), contentAlignment = Alignment.Center) {
            PinSection(pin = pin, pinStatus = status, landscape = true) {
                Title(status)
            }
        }
        Box(modifier = Modifier.weight(0.5f), contentAlignment = Alignment.Center) {
            // enabled turns the whole keypad off while loading. inputsEnabled depends only on pin
            // length and is checked separately.
            PinKeyboardComposable(
                modifier = Modifier.padding(horizontal = 44.dp),
                inputsEnabled = pin.length < SPIN_LENGTH,
                enabled = !isLoading,
                onDigitClicked = onDigitClicked,
                onBackClicked = onBackspaceClicked
            )
        }
    }
    Box(
        modifier = Modifier
            .weight(0.2f)
            .fillMaxWidth(), contentAlignment = Alignment.Center
    ) {
        Description(onForgotSpin)
    }
}

@Composable
private fun Title(status: PinProgressIndicatorStatus) {
    // Any status other than WRONG or CORRECT, such as the state before any check, shows the
    // insert-current-PIN label.
    val title = when (status) {
        PinProgressIndicatorStatus.WRONG -> "biometrics_pin_wrong_pin_retry_title"
        PinProgressIndicatorStatus.CORRECT -> "biometrics_pin_correct_title"
        else -> "biometrics_pin_insert_your_current_pin_title"
    }
    LamboTextComposable(
        text = LabelConfig(
            text = title,
            size = 20.sp,
            style = LabelStyle(
                font = R.font.roboto_bold
            ),
            color = LamboColors.White
        )
    )
}

@Composable
private fun Description(onClick: () -> Unit) {
    // indication = null means a tap on the text calls onForgotSpin with no ripple. The remembered
    // interaction source stays the same across recompositions.
    LamboTextComposable(
        text = LabelConfig(
            text = "biometrics_pin_did_you_forget_your_pin_description",
            size = 14.sp,
            color = LamboColors.White
        ),
        textAlign = TextAlign.Center,
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        )
    )
}

/**
 * Adapts the callback-based manager to a single lambda, passing the string given on success
 * through unchanged.
 */
private fun authSpinWithBiometric(
    biometricAuthManager: BiometricAuthManager,
    success: (String) -> Unit
) {
    // Only the success method is overridden; every other callback keeps the base class behaviour.
    biometricAuthManager.authenticate(object : BiometricAuthCallback() {
        override fun onAuthenticationSucceeded(secure: String) {
            success.invoke(secure)
        }
    })
}
