/*
 * Shows a full-screen dialog where the user enters a four-digit SPIN across up to three Compose
 * pages: verify the current SPIN, type a new one, and confirm it. The fragment creates one
 * ComposeView in onCreateDialog. updateContent replaces that view's content whenever loading or
 * orientation changes. SpinDialogContent keeps the digits, page and status in saveable state and
 * moves between the steps. Checking and confirming a SPIN are passed to caller listeners, which
 * answer through an onResult callback. The stopLoading function handed to the completion and
 * forgot listeners is the dialog's dismiss.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.widgets.common.LamboDialogFragment
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import java.util.UUID
import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.DpSize
import androidx.fragment.app.Fragment
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.features.biometric_auth.model.error.BiometricEnrollError
import qualaza.lamborghini.features.biometric_auth.spin_dialog.SpinDialogMode.CHANGE_SPIN
import qualaza.lamborghini.features.biometric_auth.spin_dialog.SpinDialogMode.FORGOT_SPIN
import qualaza.lamborghini.features.biometric_auth.spin_dialog.SpinDialogMode.SETUP_SPIN
import qualaza.lamborghini.features.biometric_auth.spin_dialog.SpinDialogMode.VERIFY_SPIN_TO_ENROLL_BIOMETRIC
import qualaza.lamborghini.widgets.composables.LamboIconButtonComposable
import qualaza.lamborghini.widgets.composables.LamboImageComposable
import qualaza.lamborghini.widgets.composables.LamboProgressBarComposable
import qualaza.lamborghini.widgets.composables.PageIndicatorComposable
import qualaza.lamborghini.widgets.composables.PinProgressIndicator
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus.CORRECT
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus.IN_PROGRESS
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus.WRONG
import qualaza.lamborghini.widgets.composables.PinVisualizer
import qualaza.lamborghini.widgets.composables.utils.IconConfig

/**
 * Built through Builder.show. The listeners are held as constructor properties, and any
 * listener left null is skipped when its event fires. The system re-creates a shown dialog through
 * the empty constructor, without its manager and listeners, and that dialog closes itself.
 */
class SpinDialog private constructor(
    private val modalId: UUID,
    private val biometricAuthManager: BiometricAuthManager?,
    private val mode: SpinDialogMode,
    private var orientation: Int,
    private val onProcessComplete: ((biometricAuth: Boolean, spin: String, stopLoading: () -> Unit) -> Unit)?,
    private val onCancel: (() -> Unit)?,
    private val onForgotSpin: ((stopLoading: () -> Unit) -> Unit)?,
    private val onSpinValidationNeeded: ((
        spin: String,
        onResult: (isValid: Boolean) -> Unit
    ) -> Unit)?,
    private val onSpinConfirmationNeeded: ((
        spinOne: String,
        spinTwo: String,
        onResult: (isMatch: Boolean) -> Unit
    ) -> Unit)?
) : LamboDialogFragment(), DialogInteractions {

    /**
     * Passes VERIFY_SPIN and ORIENTATION_UNDEFINED only to fill the primary constructor; the null
     * manager makes onCreateDialog close this instance before those values reach any content.
     */
    constructor() : this(
        UUID.randomUUID(), null, SpinDialogMode.VERIFY_SPIN, Configuration.ORIENTATION_UNDEFINED,
        null, null, null, null, null
    )

    // Keep a reference to the ComposeView instance
    private var composeView: ComposeView? = null

    /**
     * Takes the three required values up front and collects the optional listeners; each setter
     * replaces any earlier listener and returns the same builder so calls can be chained before
     * show.
     */
    class Builder(
        private val mode: SpinDialogMode,
        private val biometricAuthManager: BiometricAuthManager,
        private val orientation: Int,
    ) {

        /**
         * Receives the manager's biometric state read when the flow ends, the final SPIN, and a
         * function that dismisses the dialog.
         */
        private var onProcessComplete: ((biometricAuth: Boolean, spin: String, stopLoading: () -> Unit) -> Unit)? =
            null
        private var onCancel: (() -> Unit)? = null
        /**
         * The stopLoading argument given to this listener is the dialog's dismiss, so the listener
         * decides when the dialog closes.
         */
        private var onForgotSpin: ((stopLoading: () -> Unit) -> Unit)? = null
        /**
         * The caller must call onResult; the internal loader set before the request is cleared
         * only inside that callback.
         */
        private var onSpinValidationNeeded: ((
            spin: String,
            onResult: (isValid: Boolean) -> Unit
        ) -> Unit)? =
            null
        /**
         * Receives the verified old SPIN and the confirmed new one; a false result clears only the
         * confirmation entry, and the user stays on the confirm page.
         */
        private var onSpinConfirmationNeeded: ((
            spinOne: String,
            spinTwo: String,
            onResult: (isMatch: Boolean) -> Unit
        ) -> Unit)? = null

        fun onProcessComplete(listener: (biometricAuth: Boolean, spin: String, stopLoading: () -> Unit) -> Unit): Builder {
            this.onProcessComplete = listener
            return this
        }

        fun onCancel(listener: () -> Unit): Builder {
            this.onCancel = listener
            return this
        }

        fun onForgotSpin(listener: (stopLoading: () -> Unit) -> Unit): Builder {
            this.onForgotSpin = listener
            return this
        }

        fun onSpinValidationNeeded(listener: (
            spin: String,
            onResult: (isValid: Boolean) -> Unit
        ) -> Unit): Builder {
            this.onSpinValidationNeeded = listener
            return this
        }

        fun onSpinConfirmationNeeded(listener: (
            spinOne: String,
            spinTwo: String,
            onResult: (isMatch: Boolean) -> Unit
        ) -> Unit): Builder {
            this.onSpinConfirmationNeeded = listener
            return this
        }

        /**
         * Each call builds a new dialog with a fresh random modalId and adds it under the
         * class-name tag. It returns the dialog as DialogInteractions so the caller can drive the
         * progress bar.
         */
        fun show(supportFragmentManager: FragmentManager): DialogInteractions {
            return SpinDialog(
                modalId = UUID.randomUUID(),
                biometricAuthManager = biometricAuthManager,
                mode = mode,
                orientation = orientation,
                onProcessComplete = onProcessComplete,
                onCancel = onCancel,
                onForgotSpin = onForgotSpin,
                onSpinValidationNeeded = onSpinValidationNeeded,
                onSpinConfirmationNeeded = onSpinConfirmationNeeded
            ).apply {
                show(
                    supportFragmentManager,
                    SpinDialog::class.java.name
                )
            }
        }
    }

    /**
     * Applies the full-screen style before the base onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 1. Update the stored orientation state
        orientation = newConfig.orientation

        // 2. Re-set the Compose content with the new orientation, with the loader reset.
        updateContent(isLoading = false, orientation = newConfig.orientation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A re-created dialog has no manager, so it builds no content and closes at once.
        if (biometricAuthManager == null) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        // Only the two verifying modes send the screen_view event; the other modes log nothing
        // here.
        when (mode) {
            SpinDialogMode.VERIFY_SPIN, SpinDialogMode.VERIFY_SPIN_TO_ENROLL_BIOMETRIC -> {
                FirebaseUtils.sendEvent(
                    "screen_view", hashMapOf(
                        "screen_name" to "spin/insert_spin",
                        "screen_section" to "spin",
                    )
                )
            }

            else -> {}
        }
        // Builds a new Dialog with the full-screen theme instead of using the base class dialog,
        // and places the ComposeView in it.
        val dialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
        // Back presses and outside touches do not close the dialog; it closes through the cancel
        // path or through a listener calling stopLoading.
        isCancelable = false

        // The view must exist before updateContent runs, because updateContent does nothing while
        // composeView is null.
        composeView = ComposeView(requireContext())

        // Initial state: isLoading = false, orientation is already set
        updateContent(isLoading = false, orientation = orientation)

        dialog.setContentView(composeView!!)
        return dialog
    }

    // Sets or replaces the ComposeView content
    private fun updateContent(isLoading: Boolean, orientation: Int) {
        // A call made before onCreateDialog, such as an early startProgressBar, has no view to
        // update and changes nothing.
        composeView?.apply {

            // Ensure the content is tied to the dialog's lifecycle
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // Every call installs a new content lambda with the given flags. The isLoading passed
            // here is ORed with the content's own internal loader.
            setContent {
                // The wrappers adapt the content's callbacks to the fragment listeners. Completion
                // adds isBiometricActive, read after any enrollment, and passes dismiss as
                // stopLoading. Cancel calls the listener and then always dismisses. Forgot passes
                // dismiss, and validation and confirmation forward the result callback unchanged.
                SpinDialogContent(
                    modalId = modalId,
                    biometricAuthManager = biometricAuthManager!!,
                    mode = mode,
                    orientation = orientation,
                    isLoading = isLoading, // Pass the current state flag
                    onProcessComplete = { spin ->
                        onProcessComplete?.invoke(
                            biometricAuthManager!!.isBiometricActive(),
                            spin,
                            this@SpinDialog::dismiss
                        )
                    },
                    onCancel = {
                        onCancel?.invoke()
                        dismiss()
                    },
                    onForgotSpin = {
                        onForgotSpin?.invoke(this@SpinDialog::dismiss)
                    },
                    onSpinValidationNeeded = { spin, validationFn ->
                        onSpinValidationNeeded?.invoke(spin, validationFn)
                    },
                    onSpinConfirmationNeeded = { oldSpin, newSpin, confirmationFn ->
                        onSpinConfirmationNeeded?.invoke(oldSpin, newSpin, confirmationFn)
                    }
                )
            }
        }
    }

    /**
     * Called by the holder of the DialogInteractions handle. This loader and the content's
     * internal one are separate flags, so stopping this one does not hide a loader the content
     * raised while waiting for a listener.
     */
    override fun startProgressBar() {
        // Rebuild the content with isLoading = true
        updateContent(isLoading = true, orientation = orientation)
    }

    override fun stopProgressBar() {
        // Rebuild the content with isLoading = false
        updateContent(isLoading = false, orientation = orientation)
    }

    override fun dismiss() {
        super.dismiss()
    }
}

/**
 * Number of digits at which each step submits on its own; it also sizes the progress indicator and
 * the visualizer.
 */
const val PIN_LENGTH = 4

/**
 * Holds all entry state in rememberSaveable so it survives re-creation of the composition. page
 * counts pages of the current mode, and transition maps that page to one of the three screens.
 * Callbacks from the listeners and from enrollment update this state, which recomposes the shown
 * step.
 */
@Composable
internal fun SpinDialogContent(
    modalId: UUID,
    biometricAuthManager: BiometricAuthManager,
    mode: SpinDialogMode,
    orientation: Int,
    isLoading: Boolean,
    onProcessComplete: (String) -> Unit,
    onCancel: () -> Unit,
    onForgotSpin: () -> Unit,
    onSpinValidationNeeded: (String, (Boolean) -> Unit) -> Unit,
    onSpinConfirmationNeeded: (String, String, (Boolean) -> Unit) -> Unit,
) {
    // Raised while a validation or confirmation answer is pending; while loading is true, back and
    // forgot are ignored.
    var internalLoading by rememberSaveable { mutableStateOf(false) }
    val loading = isLoading || internalLoading

    // CHANGE_SPIN shows verify, new and confirm (3). FORGOT_SPIN and SETUP_SPIN show only new and
    // confirm (2). Every other mode shows only verify (1).
    val availablePages = when (mode) {
        CHANGE_SPIN -> 3
        FORGOT_SPIN, SETUP_SPIN -> 2
        else -> 1
    }

    // oldPin is set only after a successful verification on screen 0, so in FORGOT_SPIN and
    // SETUP_SPIN it stays empty when passed to confirmation.
    var oldPin by rememberSaveable { mutableStateOf("") }
    var newPin by rememberSaveable { mutableStateOf("") }
    // pin holds the digits typed on screens 0 and 1; newConfirmationPin holds those typed on
    // screen 2.
    var pin by rememberSaveable { mutableStateOf("") }
    var newConfirmationPin by rememberSaveable { mutableStateOf("") }

    // The status is shared by all steps. Delete works only while it is IN_PROGRESS, so a CORRECT
    // or WRONG result cannot be edited.
    var pinStatus by rememberSaveable { mutableStateOf(IN_PROGRESS) }

    var page by rememberSaveable { mutableIntStateOf(0) }

    // Modes without an existing SPIN skip the verification step
    val transition = when (mode) {
        // Example: in SETUP_SPIN, page 0 maps to screen 1 (new SPIN) and page 1 maps to screen 2
        // (confirm); in CHANGE_SPIN, pages 0 to 2 map to screens 0 to 2.
        FORGOT_SPIN, SETUP_SPIN -> page + 1
        else -> page
    }

    // Restores the indicator on the main thread after the given delay
    fun resetSpin(
        clearPin: Boolean = true,
        delay: Long = 0
    ) {
        // Even with delay 0 the reset runs on a later main-loop pass, not inline. Clearing
        // restarts both entry fields together.
        Handler(Looper.getMainLooper()).postDelayed({
            pinStatus = IN_PROGRESS
            if (clearPin) {
                pin = ""
                newConfirmationPin = ""
            }
        }, delay)
    }

    fun previousPage() {
        // On the first page, back means leaving the flow, and the fragment's cancel wrapper then
        // dismisses the dialog.
        if (page == 0) onCancel()
        else {
            // Clears the entries before stepping back, so the earlier step restarts empty.
            resetSpin()
            page--
        }
    }

    // Moves on after a short pause, or ends the flow on the last page
    fun nextPage(
        spin: String,
        clearPin: Boolean = true,
        isSpinChanging: Boolean = false
    ) {
        // The 500 ms pause lets the status show before the page changes. On the last page, for
        // example page 2 of 3 in CHANGE_SPIN or page 0 of 1 in VERIFY_SPIN, the flow ends with
        // onProcessComplete(spin) unless isSpinChanging is set.
        Handler(Looper.getMainLooper()).postDelayed({
            if (page == availablePages - 1) {
                if (isSpinChanging)
                    onCancel()
                else
                    onProcessComplete(spin)
            } else {
                resetSpin(clearPin)
                page++
            }
        }, 500)
    }

    fun verifyExistingSpinStepComplete() {
        // If the listener never answers, the loader stays up and back stays blocked.
        internalLoading = true

        onSpinValidationNeeded(pin) { result ->
            internalLoading = false

            if (result) {
                pinStatus = CORRECT
                // Kept so confirmation can send the old and new SPIN together.
                oldPin = pin

                when (mode) {
                    // Enrolls with the verified SPIN and moves on whether enrollment succeeds or
                    // fails; the outcome reaches the caller only through isBiometricActive.
                    VERIFY_SPIN_TO_ENROLL_BIOMETRIC -> biometricAuthManager.enroll(
                        pin,
                        getBiometricCallback(
                            onSuccess = { nextPage(pin) },
                            onFailure = { nextPage(pin) }
                        )
                    )

                    else -> nextPage(pin)
                }
            } else {
                // Shows WRONG for one second, then clears the entry so the user can type it again
                // on the same page.
                pinStatus = WRONG
                resetSpin(true, 1000)
            }
        }
    }

    fun insertNewSpinStepComplete() {
        newPin = pin
        // Copies the new SPIN before advancing. clearPin = false resets only the status, because
        // the confirm screen types into newConfirmationPin.
        nextPage(pin, clearPin = false)
    }

    fun confirmNewSpinStepComplete() {
        // Compares locally before asking the caller. For example, with new "1234" and confirmation
        // "1243", WRONG shows and both entries clear after one second.
        if (newPin == newConfirmationPin) {
            internalLoading = true

            onSpinConfirmationNeeded(oldPin, newConfirmationPin) { result ->
                internalLoading = false

                if (result) {
                    pinStatus = CORRECT

                    // Advances only when onEnrollCompleted fires; the success and failure
                    // callbacks are left empty here.
                    biometricAuthManager.enroll(
                        newConfirmationPin,
                        true,
                        getBiometricCallback(
                            onCompleted = {
                                nextPage(spin = newConfirmationPin)
                            }
                        )
                    )
                } else {
                    // On rejection, only the confirmation clears; newPin is kept, so the user
                    // retypes just the confirmation.
                    pinStatus = IN_PROGRESS
                    newConfirmationPin = ""
                }
            }
        } else {
            pinStatus = WRONG
            resetSpin(true, 1000)
        }
    }

    // Keyed on the screen index, so each page change fades the old step out and the new one in.
    AnimatedContent(
        transition,
        transitionSpec = { fadeIn() togetherWith fadeOut() }
    ) { screen ->
        when (screen) {
            0 -> VerifyExistingSpinStep(
                modalId,
                biometricAuthManager,
                orientation,
                pin,
                pinStatus,
                loading,
                availablePages,
                page,
                { spin: String ->
                    pin = spin
                    // Takes a whole SPIN at once and submits it directly, skipping digit-by-digit
                    // entry.
                    verifyExistingSpinStepComplete()
                },
                { digit: Int ->
                    if (pin.length < PIN_LENGTH) {
                        // Appends digits until PIN_LENGTH; for example, "123" plus 4 becomes
                        // "1234", which submits at once.
                        pin += digit
                        if (pin.length == PIN_LENGTH) verifyExistingSpinStepComplete()
                    }
                },
                {
                    if (pinStatus == IN_PROGRESS) pin = pin.dropLast(1)
                },
                {
                    // Ignored while any loader is shown, so a pending validation cannot overlap
                    // the forgot flow.
                    if (!loading) {
                        onForgotSpin()
                    }
                },
                {
                    previousPage()
                }
            )

            1 -> InsertNewSpinStep(
                pin,
                pinStatus,
                loading,
                mode,
                orientation,
                availablePages,
                page,
                { digit: Int ->
                    if (pin.length < PIN_LENGTH) {
                        pin += digit
                        // On reaching four digits, the new SPIN is stored and the flow advances to
                        // confirmation.
                        if (pin.length == PIN_LENGTH) insertNewSpinStepComplete()
                    }
                },
                {
                    if (pinStatus == IN_PROGRESS) pin = pin.dropLast(1)
                },
                {
                    previousPage()
                }
            )

            2 -> ConfirmNewSpinStep(
                newConfirmationPin,
                pinStatus,
                loading,
                mode,
                orientation,
                availablePages,
                page,
                { digit: Int ->
                    if (newConfirmationPin.length < PIN_LENGTH) {
                        newConfirmationPin += digit
                        // The fourth confirmation digit starts the local match check and then, on
                        // a match, the caller's confirmation.
                        if (newConfirmationPin.length == PIN_LENGTH) confirmNewSpinStepComplete()
                    }
                },
                {
                    if (pinStatus == IN_PROGRESS) newConfirmationPin = newConfirmationPin.dropLast(1)
                },
                {
                    previousPage()
                }
            )

            else -> {}
        }
    }
}

/**
 * Shared frame for every step: a full-size background image, then a header with back and page
 * indicator, a progress bar while loading, and the step content. Back taps are dropped while
 * loading.
 */
@Composable
fun StepWrapper(
    isLoading: Boolean,
    pages: Int,
    currentPage: Int,
    onArrowBackClicked: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LamboImageComposable(
            modifier = Modifier.fillMaxSize(),
            imageSource = R.drawable.background_enrollment_generic,
            contentScale = ContentScale.FillBounds
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Header(
                pages = pages,
                selectedPage = currentPage,
                onBackClicked = {
                    if(!isLoading) {
                        onArrowBackClicked()
                    }
                }
            )

            if (isLoading) {
                LamboProgressBarComposable()
            }

            content()
        }
    }
}

@Composable
private fun Header(
    pages: Int,
    selectedPage: Int,
    onBackClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 24.dp)
            .background(Color.Transparent),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        LamboIconButtonComposable(
            icon = IconConfig(
                drawable = R.drawable.ic_back_white,
                size = DpSize(24.dp, 24.dp)
            ),
            onClick = { onBackClicked() }
        )

        // The indicator appears only for flows with more than one page, so single-verify modes
        // show just the back button.
        if (pages > 1) {
            PageIndicatorComposable(
                pages = pages,
                selectedPageIndex = selectedPage
            )
        }
    }
}

/**
 * Shows progress as pin.length out of PIN_LENGTH, then the caller's title, then the digit
 * visualizer; landscape uses a 24 dp gap instead of 48 dp to save height.
 */
@Composable
fun PinSection(
    pin: String,
    pinStatus: PinProgressIndicatorStatus,
    landscape: Boolean,
    title: @Composable () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PinProgressIndicator(
            maxSteps = PIN_LENGTH,
            currentProgress = pin.length,
            status = pinStatus
        )

        Spacer(Modifier.height(24.dp))

        title()

        Spacer(Modifier.height(if(landscape) 24.dp else 48.dp))

        PinVisualizer(
            maxLength = PIN_LENGTH,
            value = pin,
        )
    }
}

/**
 * Maps each enrollment outcome to an optional lambda; any outcome whose lambda is null is ignored.
 */
private fun getBiometricCallback(
    onSuccess: (() -> Unit)? = null,
    onFailure: (() -> Unit)? = null,
    onCompleted: (() -> Unit)? = null
): BiometricEnrollCallback {
    return object : BiometricEnrollCallback() {
        override fun onEnrollCompleted() {
            onCompleted?.invoke()
        }

        override fun onEnrollSucceeded() {
            onSuccess?.invoke()
        }

        override fun onEnrollFailed(outcome: BiometricEnrollError) {
            onFailure?.invoke()
        }
    }
}

/**
 * Renders the CHANGE_SPIN content with no-op callbacks, starting on the verify screen.
 */
@Preview(showBackground = true)
@Composable
private fun SpinDialogPreview() {
    val uuid = UUID.randomUUID()
    val manager = BiometricAuthManager(
        Fragment(),
        BiometricDataType.SPIN,
        BiometricEntryPoint.PROFILE
    )

    val mode = CHANGE_SPIN

    SpinDialogContent(
        uuid,
        manager,
        mode,
        1,
        isLoading = false,
        onProcessComplete = {},
        onCancel = {},
        onForgotSpin = {},
        { _, _ -> },
        { _, _, _ -> }
    )
}
