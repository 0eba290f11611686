package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * The privacy shield in the nav bar of the consents step: an icon only, with no action.
 */
@Composable
internal fun PrivacyProtectedShield() {
    Icon(
        painter = painterResource(id = R.drawable.ic_privacy_policy),
        contentDescription = null,
        tint = Tokens.colorSchemeSystem.interactive.base.default
    )
}
