/*
 * Renders a bottom sheet asking for a username and a password, with two descriptive texts above
 * the fields. AuthViewModel is resolved through Koin's koinViewModel. Each field's callback sets
 * its state to Valid when the text is non-empty or to Empty otherwise. It then calls
 * updateValidation, which copies those states into the two Boolean flags that enable the confirm
 * button. The typed texts themselves are not stored anywhere in this sheet. Closing calls
 * clearRecoverCredentialsSuccess on the view model before dismissing.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

import org.koin.androidx.compose.koinViewModel

/**
 * Bottom sheet per recupero credenziali con username/password
 */
internal val RecoverCredentialsBottomSheet = defineBottomSheet<Unit, CredentialsResult> { onSubmit, onCancel ->
    val authViewModel: AuthViewModel = koinViewModel()
    // In this sheet UsernameState and PasswordState are only ever set to Valid or Empty, based on
    // whether the typed text is empty.
    var usernameState: UsernameState by remember { mutableStateOf<UsernameState>(UsernameState.Empty) }
    var passwordState: PasswordState by remember { mutableStateOf<PasswordState>(PasswordState.Empty) }
    // These are Boolean copies of the two states. They lag behind until updateValidation runs, so
    // each callback must call it after changing a state.
    var isUsernameValid by remember { mutableStateOf(false) }
    var isPasswordValid by remember { mutableStateOf(false) }
    
    // Aggiorna validazione quando cambiano i campi
    fun updateValidation() {
        // Each flag follows only its own field, so one filled field leaves the button disabled
        // until the other is filled too.
        isUsernameValid = usernameState is UsernameState.Valid
        isPasswordValid = passwordState is PasswordState.Valid
    }
        // In onClose, clearRecoverCredentialsSuccess runs before dismiss, so the view model call
        // is made while the sheet is still shown.
        CardPersistentBottomSheet(
            title = TranslationProvider.translateString("recover_credentials_title"),
            titleTextStyle = Tokens.textStyles.display7,
            icon = { Icon(painterResource(R.drawable.ic_close), TranslationProvider.translateString("close"), modifier = Modifier.size(Tokens.paddings.p3), tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2) },
            onClose = {
                authViewModel.clearRecoverCredentialsSuccess()
                dismiss()
            },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = Tokens.paddings.p3),
                ) {
                    // Primo testo descrittivo (allineato a sinistra)
                    Text(
                        text = TranslationProvider.translateString("generate_new_password_description"),
                        style = Tokens.textStyles.thirdSubtitle2,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).neutral.base.xEmphasis2_4param0,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Left
                    )
                    
                    // The two descriptions are separated by the p2 spacing token, and the fields
                    // below use the same spacing.
                    Spacer(modifier = Modifier.height(Tokens.paddings.p2))
                    
                    // Secondo testo descrittivo (allineato a sinistra)
                    Text(
                        text = TranslationProvider.translateString("recover_credentials_description"),
                        style = Tokens.textStyles.thirdSubtitle2,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).neutral.base.xEmphasis2_4param0,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Left
                    )
                    
                    // The username field has a leading user icon. Its value is passed as null, and
                    // only whether the typed text is empty is tracked.
                    Spacer(modifier = Modifier.height(Tokens.paddings.p2))
                    
                    // Campo username
                    LamTextField(
                        title = TranslationProvider.translateString("username_label"),
                        value = null,
                        onValueChange = { username: String ->
                            usernameState = if (username.isNotEmpty()) UsernameState.Valid else UsernameState.Empty
                            updateValidation()
                        },
                        placeholder = TranslationProvider.translateString("username_placeholder"),
                        leadingIcon = { Icon(painterResource(R.drawable.ic_user_management), TranslationProvider.translateString("username_icon")) },
                        state = null,
                        modifier = Modifier.fillMaxWidth()
                    )
                
                    // The password field updates only passwordState. Unlike the new-password
                    // sheet, there is no confirm field and no match check.
                    Spacer(modifier = Modifier.height(Tokens.paddings.p2))
                    
                    // Campo password
                    LamPasswordField(
                        title = TranslationProvider.translateString("password_title"),
                        value = null,
                        onValueChange = { password ->
                            passwordState = if (password.isNotEmpty()) 
                                PasswordState.Valid 
                            else 
                                PasswordState.Empty
                            updateValidation()
                        },
                        placeholder = TranslationProvider.translateString("password_placeholder"),
                        state = null,
                        supportText = null,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            },
            actions = {
                LamButton(
                    onClick = {
                        if (isUsernameValid && isPasswordValid) {
                            // Reached only when both flags are true, the same condition that sets
                            // the button to Default instead of Disabled.
                            PrintUtil.info("Recover credentials action completed")
                        }
                    },
                    state = if (isUsernameValid && isPasswordValid) LamButtonState.Default else LamButtonState.Disabled,
                    content = { Text(TranslationProvider.translateString("confirm_action")) },
                    style = ButtonStyle.solid,
                )
            }
        )
}
