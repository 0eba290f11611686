package com.dorrabex.lamborghini_design_system.components.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A custom scaffold component that combines navigation bar, scrollable content, optional pull-to-refresh,
 * and sticky bottom content into a standardized layout.
 *
 *
 * @param pageTitle Optional title for the page
 * @param isRefreshing Whether the content is currently refreshing
 * @param navbarStartIconType Type of icon for the start of the navigation bar
 * @param navbarEndIconType Type of icon for the end of the navigation bar
 * @param padding Padding applied to the scrollable page content
 * @param scrollState Scroll state for the main content
 * @param onBack Callback for back navigation
 * @param onContactCustomerCare Callback for customer care action
 * @param onEditIconClick Callback for edit icon action
 * @param onRefresh Callback for pull-to-refresh action; pull-to-refresh is enabled only when set
 * @param onInfoIconClick Callback for info icon action
 * @param bottomStickyContent Composable for sticky bottom content
 * @param pageContent Main scrollable page content
 *
 * @usage
 * ```
 * PageScaffold(
 *     pageTitle = "Page Title",
 *     navbarEndIconType = ScaffoldNavbarIconType.EDIT_ICON,
 *     onBack = { onBack() },
 *     onEditIconClick = { onEditClick() },
 *     bottomStickyContent = {
 *         LamboButton(
 *             text = "Action",
 *             onClick = { onAction() },
 *             isActive = true
 *         )
 *     },
 *     pageContent = {
 *         ContentSection1()
 *         ContentSection2()
 *         ContentSection3()
 *     }
 * )
 *```
 */
@Composable
fun PageScaffold(
    pageTitle: String? = null,
    isRefreshing: Boolean? = null,
    navbarStartIconType: ScaffoldNavbarIconType = ScaffoldNavbarIconType.BACK_ICON,
    navbarEndIconType: ScaffoldNavbarIconType = ScaffoldNavbarIconType.CUSTOMER_CARE_ICON,
    padding: PaddingValues = PaddingValues(
        horizontal = Tokens.paddings.p3,
        vertical = Tokens.paddings.p4
    ),
    scrollState: ScrollState = rememberScrollState(),
    onBack: () -> Unit,
    onContactCustomerCare: (() -> Unit)? = null,
    onEditIconClick: (() -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
    onInfoIconClick: (() -> Unit)? = null,
    bottomStickyContent: (@Composable ColumnScope.() -> Unit)? = null,
    pageContent: @Composable ColumnScope.() -> Unit
) {
    // Pull-to-refresh wraps the page only when onRefresh is set. Without it, isRefreshing is
    // ignored, and a null isRefreshing counts as not refreshing.
    if (onRefresh != null) {
        LamboPullToRefreshBox(
            isRefreshing = isRefreshing == true,
            onRefresh = onRefresh
        ) {
            InternalScaffold(
                pageScrollState = scrollState,
                navbarStartIconType = navbarStartIconType,
                navbarEndIconType = navbarEndIconType,
                pageTitle = pageTitle,
                padding = padding,
                onBack = onBack,
                onContactCustomerCare = onContactCustomerCare,
                onEditIconClick = onEditIconClick,
                onInfoIconClick = onInfoIconClick,
                bottomStickyContent = bottomStickyContent,
                pageContent = pageContent
            )
        }
    } else {
        InternalScaffold(
            pageScrollState = scrollState,
            navbarStartIconType = navbarStartIconType,
            navbarEndIconType = navbarEndIconType,
            pageTitle = pageTitle,
            padding = padding,
            onBack = onBack,
            onContactCustomerCare = onContactCustomerCare,
            onEditIconClick = onEditIconClick,
            onInfoIconClick = onInfoIconClick,
            bottomStickyContent = bottomStickyContent,
            pageContent = pageContent
        )
    }
}

/**
 * Shared by both PageScaffold branches, so pages with and without pull-to-refresh lay out the same
 * way.
 */
@Composable
internal fun InternalScaffold(
    pageScrollState: ScrollState,
    navbarStartIconType: ScaffoldNavbarIconType,
    navbarEndIconType: ScaffoldNavbarIconType,
    pageTitle: String?,
    padding: PaddingValues,
    onBack: () -> Unit,
    onContactCustomerCare: (() -> Unit)?,
    onEditIconClick: (() -> Unit)?,
    onInfoIconClick: (() -> Unit)?,
    bottomStickyContent: (@Composable ColumnScope.() -> Unit)?,
    pageContent: @Composable ColumnScope.() -> Unit
) {
    // Always uses the DARK component theme, whatever the system theme. The same color is applied
    // to the outer column and the scroll area.
    val backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11

    ClearFocusOnTapOutside {
        Column(
            modifier = Modifier.background(backgroundColor)
        ) {
            LamboNavBar {
                startItems {
                    // Only the three navigation-style types draw a start icon. Any other type
                    // leaves the start slot with just the optional title.
                    when (navbarStartIconType) {
                        ScaffoldNavbarIconType.CLOSE_ICON -> closeIcon { onBack() }
                        ScaffoldNavbarIconType.BACK_ICON -> backIcon { onBack() }
                        ScaffoldNavbarIconType.CUSTOMER_CARE_ICON -> {
                            customerCareIcon {
                                // The icon is drawn even when onContactCustomerCare is null;
                                // tapping it then does nothing.
                                onContactCustomerCare?.invoke()
                            }
                        }

                        else -> {}
                    }
                    // Added after the start icon, so the title follows it within startItems.
                    if (pageTitle != null) defaultTitle(pageTitle)
                }

                endItems {
                    when (navbarEndIconType) {
                        ScaffoldNavbarIconType.CLOSE_ICON -> closeIcon { onBack() }
                        ScaffoldNavbarIconType.BACK_ICON -> backIcon { onBack() }
                        ScaffoldNavbarIconType.CUSTOMER_CARE_ICON -> {
                            customerCareIcon {
                                onContactCustomerCare?.invoke()
                            }
                        }

                        ScaffoldNavbarIconType.EDIT_ICON -> {
                            custom {
                                // Built through custom because the end slot has no edit builder
                                // here. clickableNoEffect makes the tap show no visual feedback,
                                // and a null onEditIconClick makes the tap do nothing.
                                Icon(
                                    painter = painterResource(R.drawable.ic_edit),
                                    contentDescription = "edit icon",
                                    modifier = Modifier.clickableNoEffect(
                                        onClick = {
                                            onEditIconClick?.invoke()
                                        }
                                    ),
                                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default
                                )
                            }
                        }

                        ScaffoldNavbarIconType.INFO -> {
                            // With a null onInfoIconClick, the info icon still shows but ignores
                            // taps.
                            infoIcon { onInfoIconClick?.invoke() }
                        }

                        ScaffoldNavbarIconType.NONE -> {}
                    }
                }
            }

            // weight(1f) gives this column whatever height the nav bar and sticky content leave,
            // so the sticky content stays pinned at the bottom. background comes before
            // verticalScroll so it fills the visible area. padding comes after it, so the padding
            // scrolls with the content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(backgroundColor)
                    .verticalScroll(pageScrollState)
                    .padding(padding),
                content = pageContent
            )

            // Called with the outer column's scope, so the sticky content sits below the scroll
            // area and never scrolls. When it is null, the scroll area takes all the remaining
            // height.
            bottomStickyContent?.invoke(this)
        }
    }
}
