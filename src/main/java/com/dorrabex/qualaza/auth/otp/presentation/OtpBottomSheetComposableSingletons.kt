/*
 * Holds the close-icon composable for the OTP bottom sheet as a single lambda stored once on an
 * object, so every reference shares one instance. The icon's content description is looked up
 * through TranslationProvider under "close". Its tint always uses the LIGHT component theme,
 * whatever the surrounding theme is.
 */
package com.dorrabex.qualaza.auth.otp.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

object ComposableSingletonsOtpBottomSheetKt {

    // Close icon shown in the OTP bottom sheet header
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = TranslationProvider.translateString("close"),
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
        )
    }
}
