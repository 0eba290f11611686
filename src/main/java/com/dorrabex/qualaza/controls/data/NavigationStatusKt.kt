/*
 * Turns each navigation status into three display values: a badge semantic status, a color and a
 * localized label. The three extension functions are independent of each other and share no state.
 * Each uses an exhaustive when with no else branch, so a new enum constant will not compile until
 * all three mappings handle it. The JvmName annotation fixes the Java-facing class name of these
 * top-level functions as NavigationStatusKt.
 */
@file:JvmName("NavigationStatusKt")

package com.dorrabex.qualaza.controls.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Pairs of statuses share a badge: INACTIVE and PENDING give Neutral, ALARM and THEFT give Alert,
 * and EXPIRING and EXPIRED give Warning, so the badge alone cannot tell them apart.
 */
fun NavigationStatus.toBadgeStatus(): BadgeSemanticStatus {
    return when (this) {
        NavigationStatus.ACTIVE -> BadgeSemanticStatus.Success
        NavigationStatus.INACTIVE -> BadgeSemanticStatus.Neutral
        NavigationStatus.PENDING -> BadgeSemanticStatus.Neutral
        NavigationStatus.ALARM -> BadgeSemanticStatus.Alert
        NavigationStatus.THEFT -> BadgeSemanticStatus.Alert
        NavigationStatus.EXPIRING -> BadgeSemanticStatus.Warning
        NavigationStatus.EXPIRED -> BadgeSemanticStatus.Warning
    }
}

/**
 * Must be called from composable code. Every branch reads the DARK component theme, so the result
 * does not depend on the surrounding theme. PENDING gets the info color here while its badge is
 * Neutral.
 */
@Composable
fun NavigationStatus.color(): Color {
    return when (this) {
        NavigationStatus.ACTIVE -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.success
        NavigationStatus.INACTIVE -> Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5
        NavigationStatus.PENDING -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.info
        NavigationStatus.ALARM -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.alert1
        NavigationStatus.THEFT -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.alert1
        NavigationStatus.EXPIRING -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.warning
        NavigationStatus.EXPIRED -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.warning
    }
}

/**
 * Not composable, so it can run outside composition. The expiry states use available_services keys
 * while the other five use alert keys, and each translated string is capitalized.
 */
fun NavigationStatus.label(): String {
    return when (this) {
        NavigationStatus.ACTIVE -> TranslationProvider.translateString("alert_active_status").capitalize()
        NavigationStatus.INACTIVE -> TranslationProvider.translateString("alert_inactive_status").capitalize()
        NavigationStatus.PENDING -> TranslationProvider.translateString("alert_pending_status").capitalize()
        NavigationStatus.ALARM -> TranslationProvider.translateString("alert_alarm_status").capitalize()
        NavigationStatus.THEFT -> TranslationProvider.translateString("alert_theft_status").capitalize()
        NavigationStatus.EXPIRING -> TranslationProvider.translateString("available_services_expiring")
            .capitalize()

        NavigationStatus.EXPIRED -> TranslationProvider.translateString("available_services_expired")
            .capitalize()
    }
}
