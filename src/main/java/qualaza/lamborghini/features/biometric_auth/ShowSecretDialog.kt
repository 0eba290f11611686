/*
 * Shows a full-screen dialog that reveals a stored PIN or password only after biometric
 * authentication succeeds. The Builder collects the mode, orientation and optional caller
 * listeners and passes them to the fragment. The fragment renders ShowSecretDialogContent in one
 * ComposeView and calls setContent again whenever the progress bar starts or stops or the
 * orientation changes, passing fresh isLoading and orientation values. The composable holds the
 * placeholder or revealed text, the visibility flag and the unrecognized-attempt count as state.
 * Its trailing icon runs toggleSecretVisibility, which writes authentication results back through
 * setter lambdas.
 */
package qualaza.lamborghini.features.biometric_auth

import android.app.Dialog
import android.os.Bundle
import android.content.res.Configuration
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.widgets.common.LamboDialogFragment
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.features.biometric_auth.ShowSecretDialogMode.SPIN
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricAuthCallback
import qualaza.lamborghini.features.biometric_auth.model.error.BiometricAuthError
import qualaza.lamborghini.widgets.composables.LamboProgressBarComposable
import qualaza.lamborghini.widgets.composables.LamboTextComposable
import qualaza.lamborghini.widgets.composables.LamboTextFieldComposable
import qualaza.lamborghini.widgets.composables.LamboToolbarComposable
import qualaza.lamborghini.widgets.composables.utils.IconConfig
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * The constructor is private, so instances come only from Builder.show. orientation is a var
 * because onConfigurationChanged overwrites it and later progress-bar calls reuse the stored
 * value.
 */
class ShowSecretDialog private constructor(
    private val biometricAuthManager: BiometricAuthManager,
    private val mode: ShowSecretDialogMode,
    private var orientation: Int,
    private val onToolbarDismiss: (() -> Unit)?,
    private val onEditSpin: ((() -> Unit) -> Unit)?,
    private val onEditPassword: ((() -> Unit) -> Unit)?,
    private val onAuthFailed: ((() -> Unit) -> Unit)?,
) : LamboDialogFragment(), DialogInteractions {


    /**
     * Assigned in onCreateDialog. Before that it is null, so the safe call in updateContent makes
     * any earlier call a no-op.
     */
    private var composeView: ComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that it is in place by the time onCreateDialog
        // builds the dialog.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Stored so that startProgressBar and stopProgressBar later render with the current
        // orientation instead of the one given to the Builder.
        orientation = newConfig.orientation
        // isLoading is passed as false here, so re-rendering after a rotation shows no progress
        // bar until startProgressBar is called again.
        updateContent(isLoading = false, orientation = newConfig.orientation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        FirebaseUtils.sendScreenView(
            "enrollment",
            "enrollment_set_new_password"
        )

        val dialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
        // With back press and outside touches disabled, the dialog closes through the toolbar back
        // icon or through the dismiss callback handed to the listeners.
        isCancelable = false

        composeView = ComposeView(requireContext())

        updateContent(isLoading = false, orientation = orientation)

        // The non-null assertion holds because composeView was assigned two steps earlier.
        dialog.setContentView(composeView!!)

        return dialog
    }

    private fun updateContent(isLoading: Boolean, orientation: Int) {
        composeView?.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ShowSecretDialogContent(
                    biometricAuthManager = biometricAuthManager,
                    mode = mode,
                    isLoading = isLoading,
                    orientation = orientation,
                    onToolbarDismiss = {
                        onToolbarDismiss?.invoke()
                        this@ShowSecretDialog.dismiss()
                    },
                    // The listeners get a callback that closes this dialog
                    onEditSpin = {
                        onEditSpin?.invoke(this@ShowSecretDialog::dismiss)
                    },
                    onEditPassword = {
                        onEditPassword?.invoke(this@ShowSecretDialog::dismiss)
                    },
                    onAuthFailed = {
                        onAuthFailed?.invoke(this@ShowSecretDialog::dismiss)
                    }
                )
            }
        }
    }

    /**
     * This comes from DialogInteractions. It re-renders the whole content with isLoading set to
     * true and the latest orientation; stopProgressBar does the same with false.
     */
    override fun startProgressBar() {
        updateContent(true, orientation)
    }

    override fun stopProgressBar() {
        updateContent(false, orientation)
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Mode and manager are required. Each listener defaults to null, and a null listener makes its
     * action do nothing, except that the toolbar back icon still dismisses the dialog.
     */
    class Builder(
        private val mode: ShowSecretDialogMode,
        private val biometricAuthManager: BiometricAuthManager
    ) {
        /**
         * Portrait is used unless setOrientation is called, and it decides which layout is drawn
         * first.
         */
        private var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        private var onToolbarDismiss: (() -> Unit)? = null
        private var onEditSpin: ((() -> Unit) -> Unit)? = null
        private var onEditPassword: ((() -> Unit) -> Unit)? = null
        private var onAuthFailed: ((() -> Unit) -> Unit)? = null

        fun onToolbarDismiss(listener: () -> Unit) = apply {
            onToolbarDismiss = listener
        }

        fun onEditSpin(listener: (() -> Unit) -> Unit) = apply {
            onEditSpin = listener
        }

        fun onEditPassword(listener: (() -> Unit) -> Unit) = apply {
            onEditPassword = listener
        }

        fun onAuthFailed(listener: (() -> Unit) -> Unit) = apply {
            onAuthFailed = listener
        }

        fun setOrientation(orientation: Int) = apply {
            this.orientation = orientation
        }

        /**
         * The dialog is returned typed as DialogInteractions so the caller can drive the progress
         * bar. The class name serves as the fragment tag.
         */
        fun show(supportFragmentManager: FragmentManager): DialogInteractions {
            val dialog = ShowSecretDialog(
                biometricAuthManager = biometricAuthManager,
                mode = mode,
                orientation = orientation,
                onToolbarDismiss = onToolbarDismiss,
                onEditSpin = onEditSpin,
                onEditPassword = onEditPassword,
                onAuthFailed = onAuthFailed
            )

            dialog.show(
                supportFragmentManager,
                ShowSecretDialog::class.java.name
            )
            return dialog
        }
    }
}

/**
 * Stateless with respect to the fragment: every action goes out through the lambdas. The secret
 * text, the visibility flag and the attempt count live in Compose state here.
 */
@Composable
fun ShowSecretDialogContent(
    biometricAuthManager: BiometricAuthManager,
    mode: ShowSecretDialogMode,
    isLoading: Boolean,
    orientation: Int,
    onToolbarDismiss: () -> Unit,
    onEditSpin: () -> Unit,
    onEditPassword: () -> Unit,
    onAuthFailed: () -> Unit,
) {

    // The dash placeholder is shorter for SPIN than for PASSWORD. It is replaced by the real
    // secret only when authentication succeeds.
    var secretValue by remember { mutableStateOf(if (mode == SPIN) "----" else "-------------") }
    // Saveable, so an already-revealed secret stays marked visible across state restoration.
    var showingSecret by rememberSaveable { mutableStateOf(false) }
    // Reset when each prompt starts and incremented per unrecognized attempt, so the count covers
    // one prompt and survives rotation while this state lives.
    var unrecognizedErrors by rememberSaveable { mutableStateOf(0) }

    Column(
        Modifier
            .fillMaxSize()
            .background(LamboColors.White),
        Arrangement.Top,
        Alignment.Start
    ) {
        LamboToolbarComposable(startIcon = R.drawable.ic_back_white, onStartIconClick = onToolbarDismiss)

        // The bar is drawn between the toolbar and the content, so it only adds height; it does
        // not block input.
        if (isLoading) {
            LamboProgressBarComposable()
        }

        // The extra top gap appears only in portrait, leaving more room for the content in
        // landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Spacer(Modifier.height(32.dp))
        }

        // weight(1f) makes this column take the height left under the toolbar. verticalScroll lets
        // the content scroll when that height is too small, as can happen in landscape.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 24.dp)
                .background(LamboColors.White)
                .verticalScroll(rememberScrollState()),
            Arrangement.Top,
            Alignment.Start
        ) {
            // Both branches receive identical state and callbacks; only spacing differs between
            // the two layouts.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                PortraitLayout(
                    this,
                    secretValue,
                    mode,
                    showingSecret,
                    onEditSpin,
                    onEditPassword,
                    {
                        // showingSecret is passed by value because it is read once, immediately.
                        // The count is passed as a getter and setter because the authentication
                        // callbacks fire later and must see the latest value.
                        toggleSecretVisibility(
                            biometricAuthManager,
                            showingSecret,
                            { showingSecret = it },
                            { secretValue = it },
                            onAuthFailed,
                            { unrecognizedErrors },
                            { unrecognizedErrors = it }
                        )
                    },
                    { secretValue = it }
                )
            } else {
                LandscapeLayout(
                    this,
                    secretValue,
                    mode,
                    showingSecret,
                    onEditSpin,
                    onEditPassword,
                    {
                        toggleSecretVisibility(
                            biometricAuthManager,
                            showingSecret,
                            { showingSecret = it },
                            { secretValue = it },
                            onAuthFailed,
                            { unrecognizedErrors },
                            { unrecognizedErrors = it }
                        )
                    },
                    { secretValue = it }
                )
            }
        }

    }

}

/**
 * Hiding needs no authentication and takes effect at once. Revealing only starts a prompt, and
 * visibility flips later, inside the success callback.
 */
private fun toggleSecretVisibility(
    biometricAuthManager: BiometricAuthManager,
    showingSecret: Boolean,
    setShowingSecret: (Boolean) -> Unit,
    setSecretValue: (String) -> Unit,
    onAuthFailed: () -> Unit,
    getUnrecognizedErrors: () -> Int,
    setUnrecognizedErrors: (Int) -> Unit
) {
    if (!showingSecret) {
        setUnrecognizedErrors(0)
        biometricAuthManager.authenticate(object : BiometricAuthCallback() {
            // The secret and the visible flag are set together, so the field unmasks showing the
            // authenticated text rather than the placeholder.
            override fun onAuthenticationSucceeded(secure: String) {
                setSecretValue(secure)
                setShowingSecret(true)
            }

            override fun onAuthenticationFailed(outcome: BiometricAuthError) {
                when (outcome) {
                    // Cancellation leaves all state unchanged and does not reach onAuthFailed.
                    BiometricAuthError.AUTHENTICATION_CANCELED -> Unit
                    // Unrecognized attempts never call onAuthFailed. Any error value other than
                    // the two named here does call it, and the listener receives dismiss to close
                    // the dialog.
                    BiometricAuthError.UNRECOGNIZED -> {
                        // The value is read back through the getter right after it is written, so
                        // the check sees the new count. After the third unrecognized attempt, 2
                        // becomes 3, and 3 >= 3 cancels the prompt.
                        setUnrecognizedErrors(getUnrecognizedErrors() + 1)
                        // Give up on the prompt after three unrecognized attempts
                        if (getUnrecognizedErrors() >= 3) {
                            biometricAuthManager.cancelAuthentication()
                        }
                    }
                    else -> onAuthFailed()
                }
            }
        })
    } else {
        // Only the flag changes. secretValue keeps the revealed text, but the field masks it again
        // through isPassword.
        setShowingSecret(false)
    }
}

/**
 * The ColumnScope is passed in explicitly so the children are laid out as part of the caller's
 * scrolling column.
 */
@Composable
private fun PortraitLayout(
    scope: ColumnScope,
    secretValue: String,
    mode: ShowSecretDialogMode,
    showingSecret: Boolean,
    onEditSpin: () -> Unit,
    onEditPassword: () -> Unit,
    toggleSecretVisibility: () -> Unit,
    onSecretValueChange: (String) -> Unit
) {
    with(scope) {
        TextualContent(mode)
        Spacer(Modifier.height(48.dp))
        SecretField(secretValue, mode, showingSecret, toggleSecretVisibility, onSecretValueChange)
        Spacer(Modifier.height(50.dp))
        ChangeSecretText(mode, onEditSpin, onEditPassword)
    }
}

/**
 * Uses tighter fixed spacing than portrait and a weighted spacer before the change-secret link.
 */
@Composable
private fun LandscapeLayout(
    scope: ColumnScope,
    secretValue: String,
    mode: ShowSecretDialogMode,
    showingSecret: Boolean,
    onEditSpin: () -> Unit,
    onEditPassword: () -> Unit,
    toggleSecretVisibility: () -> Unit,
    onSecretValueChange: (String) -> Unit
) {
    with(scope) {
        TextualContent(mode)
        Spacer(Modifier.height(36.dp))
        SecretField(secretValue, mode, showingSecret, toggleSecretVisibility, onSecretValueChange)
        // Modifier.weight is available only with the ColumnScope receiver that with(scope)
        // provides.
        Spacer(Modifier.weight(1f))
        ChangeSecretText(mode, onEditSpin, onEditPassword)
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * The title and the description are both chosen by mode and passed as the label text.
 */
@Composable
private fun TextualContent(mode: ShowSecretDialogMode) {
    Column(
        Modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        val title = if (mode == SPIN) {
            "see_your_security_pin"
        } else {
            "see_your_password_title"
        }
        LamboTextComposable(
            text = LabelConfig(title, 36.sp, LabelStyle(font = R.font.roboto_bold), LamboColors.TextColor)
        )
    }
    // This spacer and the description sit outside the inner Column, so they go directly into the
    // caller's column.
    Spacer(Modifier.height(16.dp))
    LamboTextComposable(
        text = LabelConfig(
            if (mode == SPIN) {
                "see_your_pin_description"
            } else {
                "see_your_password_description"
            }, 14.sp, color = LamboColors.Grey
        )
    )
}

/**
 * The field is masked whenever showingSecret is false. The trailing icon both shows the current
 * state and triggers toggleSecretVisibility. Edits made in the field go straight into secretValue
 * through onValueChange.
 */
@Composable
private fun SecretField(value: String, mode: ShowSecretDialogMode, showingSecret: Boolean, onTrailingIconClick: () -> Unit, onValueChange: (String) -> Unit) {
    Column(
        Modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        LamboTextComposable(
            text = LabelConfig(if (mode == SPIN) "pin" else "password", 14.sp, color = LamboColors.Grey)
        )
        Spacer(Modifier.height(8.dp))

        LamboTextFieldComposable(
            value = value,
            textSize = 16.sp,
            isPassword = !showingSecret,
            trailingIcon = IconConfig(
                drawable = if (showingSecret) R.drawable.ic_login_hide_pwd_black else R.drawable.ic_login_show_pwd_black,
                size = DpSize(22.dp, 22.dp),
                tint = LamboColors.TextColor
            ),
            onTrailingIconClick = onTrailingIconClick,
            onValueChange = onValueChange
        )
    }

}

/**
 * The link is clickable with no indication, so taps show no ripple. Mode decides which edit
 * callback runs, and the fragment wraps each callback to hand the listener its dismiss function.
 */
@Composable
private fun ChangeSecretText(mode: ShowSecretDialogMode, onEditSpin: () -> Unit, onEditPassword: () -> Unit) {
    LamboTextComposable(
        text = LabelConfig(
            text = if (mode == SPIN) "do_you_want_to_change_pin" else "do_you_want_to_change_password",
            size = 12.sp,
                color = LamboColors.LamborghiniGold
        ), modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
            if (mode == SPIN) {
                onEditSpin()
            } else {
                onEditPassword()
            }
        }
    )
}
