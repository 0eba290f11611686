/*
 * Builds the list of entries for a navigation bar as composable lambdas that render inside a Row,
 * keeping at most maxItems counted entries. Each builder method checks canAdd, increments
 * contentCount and appends a lambda to items, so the order of calls is the left-to-right order of
 * the entries. Calls made after the limit is reached are dropped silently, with no error. Nothing
 * renders at call time: theme colours, painters and click handlers are resolved only when the
 * stored lambdas run inside a RowScope.
 */
package com.dorrabex.lamborghini_design_system.components.navigation_bar.dsl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBarElementNotification
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * With maxItems = 3 and four icon calls, only the first three are kept; with maxItems of zero or
 * less, every counted method does nothing.
 */
@NavBarDsl
class NavBarItemScope(private val maxItems: Int) {
    /**
     * Counts only the entries that passed canAdd, so it can be lower than items.size, because
     * spacers are appended without incrementing it.
     */
    private var contentCount = 0
    /**
     * The lambdas capture their call's arguments, such as the theme and onClick, and read tokens
     * only when they are composed.
     */
    internal val items = mutableListOf<@Composable RowScope.() -> Unit>()

    /**
     * The check is strictly less-than: with maxItems = 3, a count of 2 still admits one more
     * entry, and after that 3 < 3 fails.
     */
    private fun canAdd() = contentCount < maxItems

    /**
     * The tint here is a fixed Color and does not follow a ComponentTheme, unlike the preset icons
     * below, which take their colour from the theme.
     */
    fun customIcon(resId: Int, contentDescription: String? = null, tint: Color = Color.White, onClick: () -> Unit) {
        if (canAdd()) {
            // The increment and the add must stay together inside the check, or the count and the
            // list would drift apart and the limit would stop matching what is shown.
            contentCount++
            items.add { StandardNavBarIcon(resId, contentDescription, Tokens.paddings.p3, tint, onClick) }
        }
    }

    /**
     * Like the other preset icons, this takes its tint from the theme's interactive active2
     * colour, looked up when the lambda composes.
     */
    fun backIcon(contentDescription: String? = "Back Icon", theme: ComponentTheme = ComponentTheme.DARK, onClick: () -> Unit) {
        if (canAdd()) {
            contentCount++
            items.add { StandardNavBarIcon(R.drawable.back_arrow_hexagonal, contentDescription, Tokens.paddings.p3, Tokens.colorSchemeThemed(theme).interactive.base.active2, onClick) }
        }
    }

    /**
     * Adds a title that cannot be clicked, drawn in the theme's label2 colour with the body1
     * regular style, and it counts against maxItems like an icon.
     */
    fun defaultTitle(text: String, theme: ComponentTheme = ComponentTheme.DARK) {
        if (canAdd()) {
            contentCount++
            items.add {
                Text(
                    text = text,
                    color = Tokens.colorSchemeThemed(theme).typography.label2,
                    style = Tokens.typography.body1.regular
                )
            }
        }
    }

    fun homeIcon(contentDescription: String? = "Home Icon", theme: ComponentTheme = ComponentTheme.DARK, onClick: () -> Unit) {
        if (canAdd()) {
            contentCount++
            items.add { StandardNavBarIcon(R.drawable.garage_closed, contentDescription, Tokens.paddings.p3, Tokens.colorSchemeThemed(theme).interactive.base.active2, onClick) }
        }
    }

    fun closeIcon(contentDescription: String? = "Close Icon", theme: ComponentTheme = ComponentTheme.DARK, onClick: () -> Unit) {
        if (canAdd()) {
            contentCount++
            items.add { StandardNavBarIcon(R.drawable.close, contentDescription, Tokens.paddings.p3, Tokens.colorSchemeThemed(theme).interactive.base.active2, onClick) }
        }
    }

    fun siteIcon(contentDescription: String? = "Site Icon", theme: ComponentTheme = ComponentTheme.DARK, onClick: () -> Unit) {
        if (canAdd()) {
            contentCount++
            items.add { StandardNavBarIcon(R.drawable.site, contentDescription, Tokens.paddings.p3, Tokens.colorSchemeThemed(theme).interactive.base.active2, onClick) }
        }
    }
    fun temperatureIcon(contentDescription: String? = "Temperature Icon", theme: ComponentTheme = ComponentTheme.DARK, onClick: () -> Unit) {
        if (canAdd()) {
            contentCount++
            items.add { StandardNavBarIcon(R.drawable.outside_temp, contentDescription, Tokens.paddings.p3, Tokens.colorSchemeThemed(theme).interactive.base.active2, onClick) }
        }
    }

    fun chargeIcon(contentDescription: String? = "Charging Icon", theme: ComponentTheme = ComponentTheme.DARK, onClick: () -> Unit) {
        if (canAdd()) {
            contentCount++
            items.add { StandardNavBarIcon(R.drawable.charging_station, contentDescription, Tokens.paddings.p3, Tokens.colorSchemeThemed(theme).interactive.base.active2, onClick) }
        }
    }

    fun customerCareIcon(contentDescription: String? = "Contact customer care Icon", theme: ComponentTheme = ComponentTheme.DARK, onClick: () -> Unit) {
        if (canAdd()) {
            contentCount++
            items.add { StandardNavBarIcon(R.drawable.contact_customer_care, contentDescription, Tokens.paddings.p3, Tokens.colorSchemeThemed(theme).interactive.base.active2, onClick) }
        }
    }

    fun settingsIcon(contentDescription: String? = "Settings", theme: ComponentTheme = ComponentTheme.DARK, isGray: Boolean = false, onClick: () -> Unit) {
        if (canAdd()) {
            contentCount++
            items.add {
                // isGray switches the tint from active2 to the theme's default interactive colour,
                // and the choice is made at composition time.
                val color = if (isGray) Tokens.colorSchemeThemed(theme).interactive.base.default else Tokens.colorSchemeThemed(theme).interactive.base.active2
                StandardNavBarIcon(R.drawable.ic_settings, contentDescription, Tokens.paddings.p3, color, onClick)
            }
        }
    }

    fun menuIcon(contentDescription: String? = "Menu", theme: ComponentTheme = ComponentTheme.DARK, onClick: () -> Unit) {
        if (canAdd()) {
            contentCount++
            items.add { StandardNavBarIcon(R.drawable.ic_menu, contentDescription, Tokens.paddings.p3, Tokens.colorSchemeThemed(theme).interactive.base.active2, onClick) }
        }
    }

    fun infoIcon(contentDescription: String? = "Info", theme: ComponentTheme = ComponentTheme.DARK, onClick: () -> Unit) {
        if (canAdd()) {
            contentCount++
            items.add { StandardNavBarIcon(R.drawable.ic_info, contentDescription, Tokens.paddings.p3, Tokens.colorSchemeThemed(theme).interactive.base.active2, onClick) }
        }
    }

    /**
     * Passes number and maxVisibleNumber unchanged, as count and max, to
     * LamboNavBarElementNotification. onClick may be null here, unlike the other icons, and is
     * forwarded as it is.
     */
    fun notificationsIcon(theme: ComponentTheme = ComponentTheme.DARK, number: Int = 0, maxVisibleNumber: Int = 99, onClick: (() -> Unit)? = null) {
        if (canAdd()) {
            contentCount++
            items.add {
                LamboNavBarElementNotification(
                    theme = theme,
                    icon = R.drawable.ic_notifications,
                    count = number,
                    max = maxVisibleNumber,
                    onClick = onClick
                )
            }
        }
    }

    /**
     * Modifier.size(width) gives a square icon whose width and height both equal width, and each
     * preset passes Tokens.paddings.p3. Taps go through clickableOpacityEffect, which calls
     * onClick.
     */
    @Composable
    private fun StandardNavBarIcon(resId: Int, contentDescription: String?, width: Dp, color: Color = Color.White, onClick: () -> Unit) {
        Icon(
            painter = painterResource(resId),
            contentDescription = contentDescription,
            modifier = Modifier.size(width).clickableOpacityEffect { onClick() },
            tint = color
        )
    }

    // Spacers are not counted against maxItems.
    fun spacer(width: Dp) = items.add { Spacer(width) }

    /**
     * The content has no RowScope receiver, so it cannot use Row-specific modifiers; wrapping it
     * in a lambda lets it fit the RowScope type of items.
     */
    fun custom(content: @Composable () -> Unit) {
        if (canAdd()) {
            contentCount++
            items.add { content() }
        }
    }
}
