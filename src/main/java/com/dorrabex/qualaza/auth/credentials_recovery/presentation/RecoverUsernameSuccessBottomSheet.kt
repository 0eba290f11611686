/*
 * Renders a success bottom sheet with a centred icon, a centred message and a confirm button. The
 * confirm tap calls onSubmit(Unit), while closing only calls dismiss(). The R imported here is the
 * design system's, so both ic_close and ic_success_blue are resolved from that module's resources
 * rather than the app's.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Bottom sheet per conferma recupero username (successo)
 */
internal val RecoverUsernameSuccessBottomSheet = defineBottomSheet<Unit, Unit> { onSubmit, onCancel ->
    CardPersistentBottomSheet(
        title = TranslationProvider.translateString("recover_credentials_title"),
        titleTextStyle = Tokens.textStyles.display7,
        icon = { Icon(painterResource(R.drawable.ic_close), "Close", tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2) },
        onClose = {
            dismiss()
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = Tokens.paddings.p3),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The icon is sized with the p14 padding token and tinted with a brand colour, and
                // the tint replaces the drawable's own colours.
                Icon(
                    modifier = Modifier.size(Tokens.paddings.p14),
                    painter = painterResource(id = R.drawable.ic_success_blue),
                    contentDescription = "Success",
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).lamborghiniBrand.fireOrange3_227
                )
  
                // Spazio fisso tra icona e testo
                Spacer(modifier = Modifier.height(Tokens.paddings.p3))
                
                // The column centres its children both horizontally and vertically. The text also
                // uses TextAlign.Center, so wrapped lines stay centred across its full width.
                Text(
                    text = TranslationProvider.translateString("recover_credentials_success_text"),
                    style = Tokens.textStyles.lamThirdBodyParagraph,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).neutral.base.xEmphasis2_4param0,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign =  TextAlign.Center
                )
                
            }
        },
        actions = {
            LamButton(
                onClick = {
                    onSubmit(Unit)
                },
                state = LamButtonState.Default,
                content = { Text(TranslationProvider.translateString("confirm_action")) },
                style = ButtonStyle.solid,
            )
        }
    )
}
