package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One cell of a verification code entry (SMSVerificationFragment, EmailVerificationFragment lay six
 * of them in a row): a numeric [LamboTextFieldComposable] holding one digit. A typed digit replaces
 * the cell's digit and moves the focus on to the next cell (the callers chain the cells through
 * focusProperties); on the last cell it clears the focus, which closes the keyboard.
 */
@Composable
fun LamboTextFieldOtp(
    text: String,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    isLastField: Boolean = false,
) {
    val focusManager = LocalFocusManager.current
    LamboTextFieldComposable(
        value = text,
        modifier = modifier.width(40.dp),
        textSize = 24.sp,
        keyboardType = KeyboardType.Number,
        keyboardImeAction = if (isLastField) ImeAction.Done else ImeAction.Next,
        onNextKeyboardClick = { focusManager.moveFocus(FocusDirection.Next) },
        onValueChange = { value ->
            val digit = value.filter { it.isDigit() }.takeLast(1)
            onTextChanged(digit)
            if (digit.isNotEmpty()) {
                if (isLastField) focusManager.clearFocus() else focusManager.moveFocus(FocusDirection.Next)
            }
        },
    )
}
