/*
 * Renders a read-only variant of the recover-credentials sheet: one description text, a disabled
 * email-or-phone field and a confirm button. The field gets no value and its change callback does
 * nothing, so the sheet keeps no state of its own. The button is always in its Default state, and
 * its tap writes an info log line. Closing only dismisses the sheet.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Bottom sheet per recupero credenziali con email/phone già valorizzati
 */
internal val RecoverCredentialsEmailPhoneBottomSheet = defineBottomSheet<Unit, Unit> { onSubmit, onCancel ->
    CardPersistentBottomSheet(
        title = TranslationProvider.translateString("recover_credentials_title"),
        titleTextStyle = Tokens.textStyles.display7,
        icon = { Icon(painterResource(R.drawable.ic_close), TranslationProvider.translateString("close"), modifier = Modifier.size(Tokens.paddings.p3), tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2) },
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
                    text = TranslationProvider.translateString("generate_new_password_description"),
                    style = Tokens.textStyles.thirdSubtitle2,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).neutral.base.xEmphasis2_4param0,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Left
                )
                
                // This gap uses p3 instead of the p2 spacing of the other recovery sheets. The
                // field below sets enabled = false, and its empty onValueChange turns any change
                // event into a no-op.
                Spacer(modifier = Modifier.height(Tokens.paddings.p3))
                
                // Email/Phone - disabilitato
                LamTextField(
                    title = TranslationProvider.translateString("your_email_or_phone_title"),
                    value = null,
                    onValueChange = { /* Disabilitato */ },
                    placeholder = TranslationProvider.translateString("your_email_or_phone_title"),
                    state = null,
                    supportText = null,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false
                )
            }
        },
        actions = {
            LamButton(
                onClick = {
                    PrintUtil.info("📧 Recover credentials action completed")
                },
                state = LamButtonState.Default,
                content = { Text(TranslationProvider.translateString("confirm_action")) },
                style = ButtonStyle.solid,
            )
        }
    )
}
