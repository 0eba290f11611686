/*
 * Shows a full-screen, non-cancelable dialog where the user types a current, a new and a repeated
 * password, drawn in Compose inside a ComposeView. The fragment rebuilds that content from
 * username, isLoading and onConfirm each time updateContent runs. Builder creates and shows the
 * fragment and returns it as DialogInteractions, so the caller can start and stop the progress
 * bar. ChangePasswordDialogContent keeps the three field values and three error strings in
 * remembered state. Every edit reruns checkPasswordsErrors, and isSaveButtonActive reads that
 * state to enable the confirm button, which hands the current and new password to onConfirm.
 */
package qualaza.lamborghini.widgets.composables.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.common.LamboDialogFragment
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.core.utils.getKeyboardLanguage
import qualaza.lamborghini.widgets.composables.Keyboard
import qualaza.lamborghini.widgets.composables.LamboButtonAboveKeyboardComposable
import qualaza.lamborghini.widgets.composables.LamboButtonComposable
import qualaza.lamborghini.widgets.composables.LamboButtonStyle
import qualaza.lamborghini.widgets.composables.LamboProgressBarComposable
import qualaza.lamborghini.widgets.composables.LamboTextComposable
import qualaza.lamborghini.widgets.composables.LamboTextFieldComposable
import qualaza.lamborghini.widgets.composables.LamboToolbarComposable
import qualaza.lamborghini.widgets.composables.keyboardAsState
import qualaza.lamborghini.widgets.composables.modifiers.positionAwareSafeDrawingPadding
import qualaza.lamborghini.widgets.composables.utils.IconConfig
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * Instances come from Builder. The system re-creates a shown dialog through the empty constructor,
 * without its username and callback, and that dialog closes itself.
 */
class ChangePasswordDialog private constructor(
    private val username: String,
    private var isLoading: Boolean,
    private var onConfirm: ((String, String) -> Unit)?
) : LamboDialogFragment(), DialogInteractions {

    /**
     * With a null onConfirm, both confirm buttons do nothing, because the content calls it through
     * a safe call.
     */
    constructor() : this("", false, null)

    /**
     * Kept so that startProgressBar and stopProgressBar can reset the content. It is null until
     * onCreateDialog builds the dialog.
     */
    private var composeView: ComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A re-created dialog has lost its username and callback, so it closes at once.
        if (savedInstanceState != null) {
            dismiss()
            // A Dialog must still be returned after dismiss, so the base implementation supplies
            // one.
            return super.onCreateDialog(savedInstanceState)
        }
        val dialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
        // The window no longer fits system windows, so the content draws edge to edge and the
        // Compose layout has to handle the insets.
        dialog.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        // Back presses and outside touches do not close the dialog. It closes only through
        // dismiss.
        setCancelable(false)

        // The view must exist before updateContent, because that method works on composeView
        // through a safe call and would otherwise do nothing.
        composeView = ComposeView(requireContext())
        updateContent()
        dialog.setContentView(composeView!!)

        return dialog
    }

    /**
     * isLoading is a plain field, not Compose state. A change to it reaches the UI only when this
     * method sets the content again with the current field values.
     */
    private fun updateContent() {
        composeView?.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, rather than
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ChangePasswordDialogContent(username, isLoading, onConfirm)
            }
        }
    }

    /**
     * Setting isLoading shows the progress bar and disables both confirm buttons, since
     * isSaveButtonActive requires it to be false.
     */
    override fun startProgressBar() {
        isLoading = true
        updateContent()
    }

    override fun stopProgressBar() {
        isLoading = false
        updateContent()
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * The username is fixed when the Builder is created. If onConfirm is never called, the
     * callback stays null.
     */
    class Builder(val username: String) {
        private var onConfirm: ((String, String) -> Unit)? = null

        fun onConfirm(listener: (String, String) -> Unit): Builder {
            onConfirm = listener
            return this
        }

        /**
         * Returns the new fragment typed as DialogInteractions, so the caller can drive the
         * progress bar after confirm fires.
         */
        fun show(supportFragmentManager: FragmentManager): DialogInteractions {
            val dialog = ChangePasswordDialog(
                username = username,
                isLoading = false,
                onConfirm = onConfirm
            )

            // DialogFragment.show commits a fragment transaction, so onCreateDialog runs later,
            // not within this call.
            dialog.show(supportFragmentManager, InfoDialog::class.java.name)

            return dialog
        }
    }
}

@Composable
fun ChangePasswordDialogContent(
    username: String,
    isLoading: Boolean,
    onConfirm: ((String, String) -> Unit)?
) {
    // Passed to validatePassword, which uses it to check the keyboard language.
    val context = LocalContext.current
    val keyboardMode by keyboardAsState()
    // An empty error string means the field has no error. All six values start empty, so the form
    // opens with no errors and the button disabled.
    val current = remember { mutableStateOf("") }
    val new = remember { mutableStateOf("") }
    val repeat = remember { mutableStateOf("") }
    val currentError = remember { mutableStateOf("") }
    val newError = remember { mutableStateOf("") }
    val repeatError = remember { mutableStateOf("") }

    Scaffold(
        modifier = Modifier.positionAwareSafeDrawingPadding(),
        backgroundColor = LamboColors.White,
        bottomBar = {
            when (keyboardMode) {
                Keyboard.Opened -> {
                    // Computed during composition, so the button's enabled state updates whenever
                    // any of the states it reads changes.
                    val buttonsEnabled =
                        isSaveButtonActive(isLoading, currentError, newError, repeatError, current, new, repeat)
                    LamboButtonAboveKeyboardComposable(
                        text = "confirm",
                        backgroundColor = LamboColors.White,
                        dividerColor = LamboColors.LightGrey,
                        buttonStyle = LamboButtonStyle.BLACK,
                        isEnabled = buttonsEnabled
                    ) {
                        // The repeated password is not passed on. The button is enabled only when
                        // repeatError is empty, and a mismatch always sets repeatError, so the
                        // repeated password equals the new one here.
                        onConfirm?.let { it(current.value, new.value) }
                    }
                }
                Keyboard.Closed -> {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(LamboColors.White),
                    ) {
                        Divider(color = LamboColors.LightGrey)
                        Spacer(modifier = Modifier.height(8.dp))
                        val buttonsEnabled =
                            isSaveButtonActive(isLoading, currentError, newError, repeatError, current, new, repeat)
                        LamboButtonComposable(
                            modifier = Modifier.padding(horizontal = 24.dp),
                            label = "save_button",
                            enabled = buttonsEnabled,
                        ) {
                            onConfirm?.let { it(current.value, new.value) }
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
                else -> {}
            }
        }) { innerPaddings ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPaddings)
                .background(LamboColors.White)
                .verticalScroll(rememberScrollState())
        ) {
            LamboToolbarComposable(onStartIconClick = null)
            // While loading, the progress bar sits between the toolbar and the form.
            if (isLoading) {
                LamboProgressBarComposable()
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Each change callback stores its value and then revalidates all three fields. Editing
            // one field can therefore set or clear errors on the others; for example, making the
            // repeated password match clears the mismatch error on the new field too.
            PortraitLayout(
                current = current.value,
                new = new.value,
                repeat = repeat.value,
                currentError = currentError.value,
                newError = newError.value,
                repeatError = repeatError.value,
                onCurrentChange = {
                    current.value = it
                    checkPasswordsErrors(
                        context, username, currentError, newError, repeatError, new, repeat, current
                    )
                },
                onNewChange = {
                    new.value = it
                    checkPasswordsErrors(
                        context, username, currentError, newError, repeatError, new, repeat, current
                    )
                },
                onRepeatChange = {
                    repeat.value = it
                    checkPasswordsErrors(
                        context, username, currentError, newError, repeatError, new, repeat, current
                    )
                },
            )
        }
    }
}

/**
 * Clears all errors, then applies the checks in order, and later checks overwrite the new field's
 * message. For example, with current and new both "Abc12345" and repeat "x", the mismatch check
 * sets confirm_pwd_error, and then the equal-to-current check replaces both messages with
 * new_pwd_error.
 */
private fun checkPasswordsErrors(
    context: Context,
    username: String,
    currentError: MutableState<String>,
    newError: MutableState<String>,
    repeatError: MutableState<String>,
    new: MutableState<String>,
    repeat: MutableState<String>,
    current: MutableState<String>,
) {
    // Clearing first means an error disappears as soon as an edit makes its condition false.
    currentError.value = ""
    newError.value = ""
    repeatError.value = ""
    if (!validatePassword(new.value, context)) {
        newError.value = "invalid_password"
    }

    if (!validateUsernameInPassword(new.value, username)) {
        newError.value = "invalid_password_user_info"
    }

    // The mismatch error waits until both fields have text, so the new field shows no error while
    // the repeated one is still empty.
    if (new.value.isNotEmpty() && repeat.value.isNotEmpty() && new.value != repeat.value) {
        newError.value = "confirm_pwd_error"
        repeatError.value = "confirm_pwd_error"
    }
    // Marks both the new and the repeated field, since a matching repeat would repeat the same
    // rejected password.
    if (new.value.isNotEmpty() && new.value == current.value) {
        newError.value = "new_pwd_error"
        repeatError.value = "new_pwd_error"
    }

    // The current password must pass the same format rules. An empty current password passes here
    // and is blocked only by isSaveButtonActive.
    if (!validatePassword(current.value, context)) {
        currentError.value = "invalid_password"
    }
}

/**
 * True only when nothing is loading, all three error strings are empty and all three fields have
 * text. The emptiness checks are needed because validation accepts empty fields.
 */
private fun isSaveButtonActive(
    isLoading: Boolean,
    currentError: MutableState<String>,
    newError: MutableState<String>,
    repeatError: MutableState<String>,
    current: MutableState<String>,
    new: MutableState<String>,
    repeat: MutableState<String>
) = !isLoading &&
        currentError.value.isEmpty() &&
        newError.value.isEmpty() &&
        repeatError.value.isEmpty() &&
        current.value.isNotEmpty() &&
        new.value.isNotEmpty() &&
        repeat.value.isNotEmpty()

/**
 * Holds no state of its own. Values and errors come from the caller, and every edit is forwarded
 * up.
 */
@Composable
private fun PortraitLayout(
    current: String,
    new: String,
    repeat: String,
    currentError: String,
    newError: String,
    repeatError: String,
    onCurrentChange: (String) -> Unit,
    onNewChange: (String) -> Unit,
    onRepeatChange: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
    ) {
        LamboTextComposable(
            text = LabelConfig(
                text = "edit_password",
                size = 30.sp,
                style = LabelStyle(
                    font = R.font.roboto_bold
                )
            ),
            isHeading = true
        )
        Spacer(modifier = Modifier.height(16.dp))
        LamboTextComposable(
            text = LabelConfig(
                text = "password_instructions",
                size = 14.sp,
                style = LabelStyle(
                    lineHeight = 16.sp,
                ),
                color = LamboColors.Grey
            )
        )
        Spacer(modifier = Modifier.height(48.dp))

        PasswordField(
            value = current,
            error = currentError,
            label = "old_pwd",
            onValueChange = {
                onCurrentChange(it)
            })
        Spacer(modifier = Modifier.height(16.dp))
        PasswordField(
            value = new,
            error = newError,
            label = "new_password",
            onValueChange = {
                onNewChange(it)
            })
        Spacer(modifier = Modifier.height(16.dp))
        PasswordField(
            value = repeat,
            error = repeatError,
            label = "confirm_pwd",
            onValueChange = {
                onRepeatChange(it)
            })
        Spacer(modifier = Modifier.weight(1.0f))
    }
}

/**
 * An empty password is valid. Any other password must match the Latin pattern or, with a "ru"
 * keyboard, the Cyrillic one, and must not contain "password" in any case (nor "пароль" in Russian
 * mode). For example, "Abcdefg1" passes, but "Password1" fails despite matching the pattern.
 */
private fun validatePassword(password: String, context: Context): Boolean {
    // The lookaheads require a digit, a lowercase letter and an uppercase letter from a-z and A-Z,
    // and ".{8,}" requires at least 8 characters of any kind.
    val englishPasswordPattern = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,}$"
    val englishOk = Regex(englishPasswordPattern).matches(password)

    // Outside a "ru" keyboard, russianOk is false, so only the Latin pattern can pass.
    val russianOk = if (context.isRussian()) {
        val russianPasswordPattern = "^(?=.*\\d)(?=.*[а-я])(?=.*[А-Я]).{8,}$"
        Regex(russianPasswordPattern).matches(password)
    } else {
        false
    }
    // True when the text does not contain "password" in any case. Outside Russian mode the partner
    // check is true, so only "password" counts there. In Russian mode both words must be absent.
    val containsPassword = !password.lowercase().contains("password")
    val russianPasswordCheckOk = if (context.isRussian()) {
        !password.lowercase().contains("пароль")
    } else {
        true
    }
    // Treating empty as valid keeps untouched fields free of errors. Emptiness is enforced in
    // isSaveButtonActive instead.
    return if (password.isEmpty()) {
        true
    } else {
        (englishOk || russianOk) && (containsPassword && russianPasswordCheckOk)
    }
}

/**
 * Case-insensitive substring check. With username "demo", the password "MyDEMO123" returns false,
 * and an empty password returns true.
 */
private fun validateUsernameInPassword(password: String, username: String): Boolean {
    return if (password.isEmpty()) {
        true
    } else password.lowercase().contains(username.lowercase()).not()
}

/**
 * True only when getKeyboardLanguage returns exactly "ru".
 */
private fun Context.isRussian(): Boolean {
    return this.getKeyboardLanguage() == "ru"
}

@Composable
private fun PasswordField(
    value: String,
    error: String,
    label: String,
    onValueChange: (String) -> Unit
) {
    // Each field has its own saveable flag, so showing one password leaves the others masked. The
    // flag starts false, so every field starts masked.
    val showPassword = rememberSaveable { mutableStateOf(false) }
    Column {
        LamboTextComposable(
            text = LabelConfig(
                text = label,
                size = 14.sp,
                color = LamboColors.Grey
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Masked while showPassword is false, and the trailing icon toggles it.
        LamboTextFieldComposable(
            value = value,
            textSize = 16.sp,
            isPassword = !showPassword.value,
            lineDistance = 4.dp,
            lineColor = if (error.isNotEmpty()) LamboColors.ErrorRed else LamboColors.LightGrey,
            trailingIcon = IconConfig(
                drawable = if (showPassword.value) R.drawable.ic_login_hide_pwd_black else R.drawable.ic_login_show_pwd_black,
                size = DpSize(22.dp, 22.dp),
                tint = LamboColors.TextColor
            ),
            onTrailingIconClick = {
                showPassword.value = !showPassword.value
            }, onValueChange = {
                onValueChange(it)
            }
        )

        // The fixed 32dp height reserves room for the message, so the fields below do not move
        // when an error appears or clears.
        Box(
            modifier = Modifier
                .height(32.dp)
        ) {
            LamboTextComposable(
                text = LabelConfig(
                    text = error,
                    size = 10.sp,
                    color = LamboColors.ErrorRed
                )
            )
        }
    }
}

@Preview
@Composable
private fun ChangePasswordDialogPreview() {
    // Renders the content with an empty username, no loading and a no-op confirm callback.
    ChangePasswordDialogContent("", false) { _, _ -> }
}
