/*
 * Renders the marketplace order history: a root composable wires the Koin view model, analytics
 * and one-off events to a stateless screen that draws tabs and the order list. Tab taps and
 * rescind confirmations travel up through a single interaction lambda to the view model, and
 * results come back as events that open success or error bottom sheets. The stateless screen picks
 * one of three order lists from state by the selected tab and draws each through OrderItem. Each
 * item shows title, status tag, dates, price and an expandable services list, plus a rescind
 * button for recently activated active orders.
 */
package com.dorrabex.qualaza.marketplace.presentation.orders_history

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.BuildConfig
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransactionStatus
import com.dorrabex.qualaza.marketplace.domain.models.OrdersHistoryTab
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.dropdown_small.DropdownSmall
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import java.util.Calendar
import java.util.Date
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun OrdersHistoryScreenRoot(
    viewModel: OrdersHistoryViewModel = koinViewModel(),
    onNavigation: (OrdersHistoryActions.Navigation) -> Unit,
) {

    // Collected with lifecycle awareness, so state updates are only gathered while the lifecycle
    // is at least started; the whole value is handed down on each recomposition.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // The bottom sheet helpers below are launched in this scope, which is tied to the composition
    // of the root.
    val scope = rememberCoroutineScope()

    // Remembered per view model, so the same lambda instance survives recompositions and is only
    // rebuilt if a different view model is passed; the error sheet's retry button also calls it.
    val onInteraction: (OrdersHistoryActions.Interaction) -> Unit =
        remember(viewModel) {
            {
                when (it) {
                    is OrdersHistoryActions.Interaction.OnTabSelected -> {
                        // Each tab sends its own analytics event before the selection is
                        // forwarded; the exhaustive when over the three tabs must be extended if a
                        // tab is added.
                        when (it.tab) {
                            OrdersHistoryTab.EXPIRING -> AnalyticsHelper.sendEvent(AnalyticsValues.Shop.Event.AvailableServicesRenew)
                            OrdersHistoryTab.ALL -> AnalyticsHelper.sendEvent(AnalyticsValues.Shop.Event.AvailableServicesAll)
                            OrdersHistoryTab.EXPIRED -> AnalyticsHelper.sendEvent(AnalyticsValues.Shop.Event.AvailableServicesExpiring)
                        }
                        // The view model owns the selected tab; the screen only reflects it back
                        // through state.selectedTab.
                        viewModel.updateSelectedTab(it.tab)
                    }

                    is OrdersHistoryActions.Interaction.OnRescindPurchaseClick -> viewModel.rescindPurchase(
                        transactionId = it.transactionId,
                        serviceName = it.serviceName
                    )
                }
            }
        }

    /**
     * Send screen view event when the screen is first composed.
     */
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once per entry into the composition, not on every
        // recomposition or state change.
        AnalyticsHelper.sendScreenView(AnalyticsValues.Shop.Screen.OrderHistoryPage)
    }

    // Events are one-shot signals from the view model, not part of the state, so each opens a
    // sheet once instead of on every recomposition.
    ObserveAsEvents(flow = viewModel.events, onEvent = { event ->
        when (event) {

            is OrdersHistoryEvents.OnWithdrawTransactionError -> {
                // The retry button reissues the same rescind request with the transaction id and
                // service name carried by the error event, looping back through onInteraction to
                // viewModel.rescindPurchase.
                scope.errorBottomSheet(
                    title = TranslationProvider.translateString("marketplace_cancel_subscription_error_title"),
                    subtitle = TranslationProvider.translateString("marketplace_cancel_subscription_error_message"),
                    firstButtonText = TranslationProvider.translateString("marketplace_cancel_subscription_retry_button"),
                    secondButtonText = TranslationProvider.translateString("marketplace_cancel_subscription_back_button"),
                    onFirstButtonClick = {
                        onInteraction(
                            OrdersHistoryActions.Interaction.OnRescindPurchaseClick(
                                transactionId = event.transactionId, serviceName = event.serviceName
                            )
                        )
                    })
            }

            is OrdersHistoryEvents.OnWithdrawTransactionSuccess -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Shop.Screen.RescindPurchasePopupSuccess)
                // Only the confirm button has a handler here, and it just records analytics;
                // closing the sheet is left to the sheet helper.
                scope.successBottomSheet(
                    title = TranslationProvider.translateString("marketplace_cancel_subscription_title"),
                    subtitle = TranslationProvider.translateString("marketplace_cancel_subscription_message"),
                    firstButtonText = TranslationProvider.translateString("marketplace_cancel_subscription_confirm_button"),
                    onFirstButtonClick = { AnalyticsHelper.sendEvent(AnalyticsValues.Shop.Event.DeleteSubscriptionOk) })
            }
        }
    })

    // The stateless screen receives a plain state snapshot, which also lets the preview below
    // drive it without a view model.
    OrdersHistoryScreen(
        state = state.value,
        onNavigation = onNavigation,
        onInteraction = onInteraction,
    )
}

/**
 * Stateless: everything it shows comes from state, and every user action leaves through
 * onNavigation or onInteraction.
 */
@Composable
fun OrdersHistoryScreen(
    state: OrdersHistoryState,
    onNavigation: (OrdersHistoryActions.Navigation) -> Unit,
    onInteraction: (OrdersHistoryActions.Interaction) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeSystem.onSurface.base11)
            .fillMaxSize(),
    ) {
        // Navigation bar
        LamboNavBar {
            // The back icon emits the Navigation.OnBack action; the caller decides what going back
            // means.
            startItems {
                backIcon(
                    onClick = { onNavigation(OrdersHistoryActions.Navigation.OnBack) },
                )
                // Adds the build type label next to the back icon; in release builds the slot
                // draws nothing.
                custom { DebugBuildLabel() }
            }
        }
        // End navigation bar
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p4),
        ) {
            // Screen header
            Text(
                text = TranslationProvider.translateString("marketplace_screen_history_title"),
                color = Tokens.colorSchemeSystem.typography.label2,
                style = Tokens.typography.h3
            )

            SpacerP3()
            Text(
                text = TranslationProvider.translateString("available_services_description"),
                color = Tokens.colorSchemeSystem.typography.text1,
                style = Tokens.typography.body3.regular
            )
            // End screen header

            SpacerP4() // Space between header and orders list

            // Card container holding the tab bar and the list of the selected tab.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Tokens.colorSchemeSystem.onSurface.base10,
                        shape = RoundedCornerShape(Tokens.borders.radius2)
                    )
                    .padding(Tokens.paddings.p3)

            ) {
                // Lets the tab click lambda read the latest selected tab at click time, even if
                // TabBar holds on to a lambda built during an earlier composition.
                val selectedTab by rememberUpdatedState(state.selectedTab)

                TabBar(selectedTab = state.selectedTab) {
                    // Tapping the tab that is already selected does nothing, so no duplicate
                    // analytics event or view model update is sent.
                    val onTabSelected = { tab: OrdersHistoryTab ->
                        if (selectedTab != tab) {
                            onInteraction(OrdersHistoryActions.Interaction.OnTabSelected(tab))
                        }
                    }
                    // Tabs are declared in this order, which is the order they appear in the bar.
                    tab(item = OrdersHistoryTab.ALL, onClick = onTabSelected)
                    tab(item = OrdersHistoryTab.EXPIRED, onClick = onTabSelected)
                    tab(item = OrdersHistoryTab.EXPIRING, onClick = onTabSelected)
                }

                SpacerP5()

                // The three lists are kept separately in state, so the screen only switches
                // between them and does no filtering itself.
                val currentOrders = when (state.selectedTab) {
                    OrdersHistoryTab.ALL -> state.orders
                    OrdersHistoryTab.EXPIRED -> state.expiredOrders
                    OrdersHistoryTab.EXPIRING -> state.expiringOrders
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
                ) {
                    // Whether an item is last is decided by equality with the final element of the
                    // current list; when the list is empty nothing is drawn and last() is never
                    // reached.
                    currentOrders.forEach { transaction ->
                        OrderItem(order = transaction,
                            isLastItem = transaction == currentOrders.last(),
                            onInteraction = onInteraction)
                    }
                }
            }
        }
    }
}

/**
 * Draws one order with its own expand state and coroutine scope, so expanding the services of one
 * order does not affect the others.
 */
@Composable
fun OrderItem(
    order: MarketplaceTransaction,
    isLastItem: Boolean = false,
    onInteraction: (OrdersHistoryActions.Interaction) -> Unit,
) {
    // Plain remember, so the expanded flag is lost when the item leaves the composition, for
    // example after switching tabs.
    var extendedGroup by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The translated sentence carries the placeholder "*(date)*", which is replaced by the
    // formatted date; with no formatted date the value stays null and the line is skipped below.
    val purchaseDate = order.activationDateFormatted?.let {
        TranslationProvider.translateString("marketplace_service_detail_purchased_text").replace("*(date)*", it)
    }
    val expirationDate = order.expirationDateFormatted?.let {
        TranslationProvider.translateString("marketplace_service_detail_expiration_text").replace("*(date)*", it)
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.weight(1F),
            ) {
                // A missing title is shown as an empty text rather than hiding the row, so the
                // status tag keeps its place on the right.
                Text(
                    text = order.productTitle ?: "",
                    color = Tokens.colorSchemeSystem.typography.label2,
                    style = Tokens.typography.body3.bold,
                )
            }
            // Only expiring, expired, cancelled and the three pending statuses get a tag; every
            // other status, ACTIVE included, shows none.
            when (order.status) {
                MarketplaceTransactionStatus.EXPIRING -> LamboTagSmall(
                    text = TranslationProvider.translateString("available_services_expiring"),
                    colors = LamboTagsColors(
                        backgroundColor = Tokens.colorSchemeSystem.onSurface.base8,
                        textColor = Tokens.colorSchemeSystem.typography.label2,
                    ),
                )

                MarketplaceTransactionStatus.EXPIRED -> LamboTagSmall(
                    text = TranslationProvider.translateString("available_services_expired"),
                    colors = LamboTagsColors(
                        backgroundColor = Tokens.colorSchemeSystem.onSurface.alert1,
                        textColor = Tokens.colorSchemeSystem.typography.label2,
                    ),
                )

                MarketplaceTransactionStatus.CANCELLED -> LamboTagSmall(
                    text = TranslationProvider.translateString("marketplace_service_tag_cancelled"),
                    colors = LamboTagsColors(
                        backgroundColor = Tokens.colorSchemeSystem.onSurface.alert1,
                        textColor = Tokens.colorSchemeSystem.typography.label2,
                    ),
                )

                // All three pending states share one tag text and colour.
                MarketplaceTransactionStatus.ACTIVATION_PENDING,
                MarketplaceTransactionStatus.WITHDRAWAL_PENDING,
                MarketplaceTransactionStatus.REQUEST_FOR_WITHDRAWAL,
                    -> LamboTagSmall(
                    text = TranslationProvider.translateString("marketplace_service_tag_pending"),
                    colors = LamboTagsColors(
                        backgroundColor = Tokens.colorSchemeSystem.onSurface.base7,
                        textColor = Tokens.colorSchemeSystem.typography.label2,
                    ),
                )

                else -> Unit
            }
        }

        SpacerP3()

        // Checks both null and empty, so a translation that becomes an empty string after the
        // replacement also hides the line.
        if (!purchaseDate.isNullOrEmpty()) {
            Text(
                text = purchaseDate,
                color = Tokens.colorSchemeSystem.typography.text4,
                style = Tokens.typography.label2.regular,
            )
            SpacerP0()
        }

        if (!expirationDate.isNullOrEmpty()) {
            Text(
                text = expirationDate,
                color = Tokens.colorSchemeSystem.typography.text4,
                style = Tokens.typography.label2.regular,
            )
            SpacerP0()
        }

        // The price is shown as given, already combined with its currency, and is hidden when null
        // or empty.
        if (!order.priceWithCurrency.isNullOrEmpty()) {
            Text(
                text = order.priceWithCurrency ?: "",
                color = Tokens.colorSchemeSystem.typography.text4,
                style = Tokens.typography.label2.regular,
            )
            SpacerP0()
        }

        SpacerP1()
        // Copied into a local so the null check below smart-casts it for the rest of the block.
        val services = order.services
        if (!services.isNullOrEmpty()) {
            SpacerP1()

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,

                ) {
                    Text(
                        text = TranslationProvider.translateString("marketplace_service_pack_services_included_title").uppercase(), color = Tokens.colorSchemeSystem.typography.text4, style = Tokens.typography.label3.bold
                    )
                // The dropdown only reports toggles; the open state lives in extendedGroup, and
                // the same flag drives the animated list below.
                DropdownSmall(
                    initialOpen = extendedGroup,
                    openLabel = TranslationProvider.translateString("available_services_discover"),
                    closeLabel = TranslationProvider.translateString("marketplace_service_pack_close_button"),
                    toggle = {
                        extendedGroup = !extendedGroup
                    }
                )
            }
            // Shows or hides the services with an animation, so the list is only composed while
            // expanded.
            AnimatedVisibility(visible = extendedGroup) {
                SpacerP1()
                Column {
                    // Duplicates are detected by the translation of the trimmed, lowercased entry,
                    // keeping the first occurrence; for example " Wash " and "wash" share one key,
                    // so only " Wash " remains, while the text shown translates the entry as
                    // given.
                    val distinctServices = services.distinctBy {
                        TranslationProvider.translateString(it.trim().lowercase())
                    }
                    // Each service is padded on both sides and, except for the last, followed by a
                    // divider.
                    distinctServices.forEach {
                        SpacerP2()
                        Text(
                            text = TranslationProvider.translateString(it),
                            color = Tokens.colorSchemeSystem.typography.label2,
                            style = Tokens.typography.body3.bold,
                        )
                        // This compares against the last entry of the list after duplicates were
                        // removed.
                        if (it != distinctServices.last()) {
                            SpacerP2()
                            HorizontalDivider()
                        }

                    }
                }
            }

            // The rescind button sits inside the services block, so it needs a non-empty services
            // list, ACTIVE status and an activation date from today back to 14 days ago.
            if (order.status == MarketplaceTransactionStatus.ACTIVE && order.activationDate?.isWithinLast15Days() == true) {
                SpacerP4()
                // The click only records analytics and opens a confirmation sheet; the rescind
                // request is sent only from the sheet's second button, with an empty service name
                // when the order has no title.
                ButtonPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = TranslationProvider.translateString("marketplace_rescind_purchase_title"),
                    onClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Shop.Event.AvailableServicesRescind)
                        AnalyticsHelper.sendScreenView(AnalyticsValues.Shop.Screen.RescindPurchasePopup)
                        scope.customOutcomeBottomSheet(
                            title = TranslationProvider.translateString("marketplace_cancel_subscription_title"),
                            subtitle = TranslationProvider.translateString("marketplace_cancel_subscription_message"),
                            firstButtonText = TranslationProvider.translateString("marketplace_cancel_subscription_cancel_button"),
                            badgeIcon = R.drawable.ic_bin,
                            badgeStatus = BadgeSemanticStatus.Alert,
                            secondButtonText = TranslationProvider.translateString("marketplace_cancel_subscription_confirm_button"),
                            onSecondButtonClick = {
                                AnalyticsHelper.sendEvent(AnalyticsValues.Shop.Event.DeleteSubscriptionYes)
                                onInteraction(
                                    OrdersHistoryActions.Interaction.OnRescindPurchaseClick(
                                        transactionId = order.transactionId, serviceName = order.productTitle ?: ""
                                    )
                                )
                            })
                    })
                SpacerP3()
            }
        }
        // The divider separates this order from the next one, so the item marked last gets none.
        if (!isLastItem) {
            SpacerP2()
            HorizontalDivider()
        }
    }
}

/**
 * Marks debug builds in the navigation bar; release builds show nothing.
 */
@Composable
private fun DebugBuildLabel() {
    // Shows the build type in upper case, so a debug build reads DEBUG.
    if (BuildConfig.DEBUG) {
        Text(
            text = BuildConfig.BUILD_TYPE.uppercase(),
            color = Tokens.colorSchemeSystem.typography.accent1,
            style = Tokens.typography.label3.bold
        )
    }
}

/**
 * Compares calendar days in the device's default time zone, ignoring the time of day, and is true
 * when this date is today or falls up to 14 days before it; any later date gives false.
 */
fun Date.isWithinLast15Days(): Boolean {
    // Función auxiliar para limpiar (resetear) la hora de la fecha
    fun clearTime(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    // Obtiene la fecha de hoy con horas en cero
    val today = clearTime(Date())
    // Obtiene la fecha de la cual queremos verificar (también con horas en cero)
    val targetDate = clearTime(this)

    // Calcula la diferencia en milisegundos
    val diffInMillis: Long = today.time - targetDate.time
    // A day is 86,400,000 ms, and Long division drops any remainder, so only whole days are
    // counted.
    val diffInDays = diffInMillis / (1000 * 60 * 60 * 24)

    // Worked cases: activation today gives 0, so true; 14 days ago gives 14, so true; 15 days ago
    // gives 15, so false; tomorrow gives -1, so false.
    return diffInDays in 0..14
}

@Preview(showBackground = true)
@Composable
fun OrdersHistoryScreenPreview() {
    // Only the selected tab is set; the order lists and other fields take the defaults of
    // OrdersHistoryState, and the lambdas are no-ops so interactions do nothing in the preview.
    val state = OrdersHistoryState(
        selectedTab = OrdersHistoryTab.ALL,
    )

    OrdersHistoryScreen(state = state, onNavigation = {}, onInteraction = {})
}
