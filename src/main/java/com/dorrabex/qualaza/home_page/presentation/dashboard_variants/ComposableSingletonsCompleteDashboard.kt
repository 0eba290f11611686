/*
 * Holds fixed composable blocks for the complete dashboard: service badges in three looks, big
 * "services" tags that each wrap one of those badges, and connectivity badges for set statuses.
 * Each block is a property of a singleton object, so every caller reuses one lambda instance. A
 * tag reads its badge property only when its own lambda runs, so the order in which the properties
 * are declared does not matter for initialization.
 */
package com.dorrabex.qualaza.home_page.presentation.dashboard_variants

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.ConnectivityIndicatorStatus
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

object `ComposableSingletons$CompleteDashboardKt` {
    /**
     * Light theme with Alert status in the default style. It is used only as the badge of the tag
     * below.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$1240246763`: @Composable () -> Unit =
        {
            LamboBadgeSemantic(
                image = R.drawable.ic_service,
                colorTheme = ComponentTheme.LIGHT,
                badgeSemanticStatus = BadgeSemanticStatus.Alert,
            )
        }

    /**
     * The label is looked up from the "services" key each time this composes, so it follows the
     * current translation.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-1181245815`: @Composable () -> Unit =
        {
            LamboTagBig(
                text = TranslationProvider.translateString(key = "services"),
                badge = `lambda$1240246763`,
            )
        }

    /**
     * Dark theme with Warning status. This is the only dark or Warning variant here.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$784414188`: @Composable () -> Unit =
        {
            LamboBadgeSemantic(
                image = R.drawable.ic_service,
                colorTheme = ComponentTheme.DARK,
                badgeSemanticStatus = BadgeSemanticStatus.Warning,
            )
        }

    /**
     * It has the same label as the other tags. Only the wrapped badge differs.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-1637078390`: @Composable () -> Unit =
        {
            LamboTagBig(
                text = TranslationProvider.translateString(key = "services"),
                badge = `lambda$784414188`,
            )
        }

    /**
     * It matches the first badge except for the BadgeSemanticDefaults.Small style.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-2132234963`: @Composable () -> Unit =
        {
            LamboBadgeSemantic(
                image = R.drawable.ic_service,
                colorTheme = ComponentTheme.LIGHT,
                badgeSemanticStatus = BadgeSemanticStatus.Alert,
                style = BadgeSemanticDefaults.Small,
            )
        }

    /**
     * This tag wraps the small Alert badge.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$411316943`: @Composable () -> Unit =
        {
            LamboTagBig(
                text = TranslationProvider.translateString(key = "services"),
                badge = `lambda$-2132234963`,
            )
        }

    /**
     * NOT_CONNECTED is declared three times as separate properties. Each one is a distinct
     * instance with identical output.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$608481356`: @Composable () -> Unit =
        {
            ConnectivityIndicatorBadge(connectivityStatus = ConnectivityIndicatorStatus.NOT_CONNECTED)
        }

    /**
     * The status is fixed to THEFT.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-974139069`: @Composable () -> Unit =
        {
            ConnectivityIndicatorBadge(connectivityStatus = ConnectivityIndicatorStatus.THEFT)
        }

    /**
     * The status is fixed to ALARM.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$1184509845`: @Composable () -> Unit =
        {
            ConnectivityIndicatorBadge(connectivityStatus = ConnectivityIndicatorStatus.ALARM)
        }

    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$81511649`: @Composable () -> Unit =
        {
            ConnectivityIndicatorBadge(connectivityStatus = ConnectivityIndicatorStatus.NOT_CONNECTED)
        }

    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$1158909931`: @Composable () -> Unit =
        {
            ConnectivityIndicatorBadge(connectivityStatus = ConnectivityIndicatorStatus.NOT_CONNECTED)
        }
}
