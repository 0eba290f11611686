/*
 * Renders a bottom sheet with two password fields and a confirm button, and hands the first
 * field's text to onSubmit. Each field's callback stores its text and sets its PasswordState to
 * Valid when non-empty or to Empty otherwise. It then calls updateValidation, which recomputes
 * isPasswordValid from both states. That flag drives whether the button is enabled, and the tap
 * also checks that the two stored texts are equal before submitting. Closing the sheet only
 * dismisses it.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Bottom sheet per l'inserimento della nuova password
 */
internal val NewPasswordBottomSheet = defineBottomSheet<Unit, String> { onSubmit, onCancel ->
    var passwordState: PasswordState by remember { mutableStateOf<PasswordState>(PasswordState.Empty) }
    // Held with remember so the states survive recomposition while the sheet stays composed.
    var confirmPasswordState: PasswordState by remember { mutableStateOf<PasswordState>(PasswordState.Empty) }
    // Not derived automatically: it changes only when updateValidation runs, so any code that
    // edits either PasswordState must call it afterwards, or the button keeps a stale enabled
    // state.
    var isPasswordValid by remember { mutableStateOf(false) }
    // The raw texts are kept only for the equality check and the submitted value; the fields get
    // value = null, so these values are not passed back to them.
    var confirmPasswordValue by remember { mutableStateOf("") }
    var newPasswordValue by remember { mutableStateOf("") }
    
    // Aggiorna validazione quando cambiano i campi
    fun updateValidation() {
        // Two non-empty fields are enough here, with no length, content or match rule. For
        // example, "abc" and "abd" make this true.
        isPasswordValid = passwordState is PasswordState.Valid && 
                         confirmPasswordState is PasswordState.Valid
    }

        // onClose calls only dismiss(), so closing passes nothing out. The button's tap submits
        // only when isPasswordValid is true and the two stored texts are equal. With "abc" and
        // "abd" the button is enabled, but a tap does nothing.
        CardPersistentBottomSheet(
            title = TranslationProvider.translateString("set_new_password_title"),
            titleTextStyle = Tokens.textStyles.display7,
            icon = { Icon(painterResource(R.drawable.ic_close), TranslationProvider.translateString("close"), tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2) },
            onClose = {
                dismiss()
            },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = Tokens.paddings.p3),
                ) {
                    // Testo descrittivo (allineato a sinistra)
                    Text(
                        text = TranslationProvider.translateString("that_password_description"),
                        style = Tokens.textStyles.thirdSubtitle2,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).neutral.base.xEmphasis2_4param0,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Left
                    )
                    
                    Spacer(modifier = Modifier.height(Tokens.paddings.p2))
                    
                    // Nuova password
                    LamPasswordField(
                        title = TranslationProvider.translateString("new_password_title"),
                        value = null,
                        onValueChange = { newPassword ->
                            newPasswordValue = newPassword
                            passwordState = if (newPassword.isNotEmpty()) 
                                PasswordState.Valid 
                            else 
                                PasswordState.Empty
                            updateValidation()
                        },
                        placeholder = TranslationProvider.translateString("new_password_title"),
                        state = null,
                        supportText = null,
                        modifier = Modifier.fillMaxWidth()
                    )
                    
                    // Uses the same state pattern as the new-password field, writing to the
                    // confirm pair of variables before updateValidation runs.
                    Spacer(modifier = Modifier.height(Tokens.paddings.p2))
                    
                    // Conferma nuova password
                    LamPasswordField(
                        title = TranslationProvider.translateString("repeat_new_password_title"),
                        value = null,
                        onValueChange = { confirmPassword ->
                            confirmPasswordValue = confirmPassword
                            confirmPasswordState = if (confirmPassword.isNotEmpty()) 
                                PasswordState.Valid 
                            else 
                                PasswordState.Empty
                            updateValidation()
                        },
                        placeholder = TranslationProvider.translateString("repeat_new_password_title"),
                        state = null,
                        supportText = null,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            },
            actions = {
                LamButton(
                    onClick = {
                        if (isPasswordValid && passwordState is PasswordState.Valid && newPasswordValue == confirmPasswordValue) {
                            // Only the first field's text is passed out. The second field feeds
                            // the enabled check and the match check.
                            onSubmit(newPasswordValue)
                        }
                    },
                    state = if (isPasswordValid) LamButtonState.Default else LamButtonState.Disabled,
                    content = { Text(TranslationProvider.translateString("confirm_action")) },
                    style = ButtonStyle.solid,
                )
            }
        )
}
