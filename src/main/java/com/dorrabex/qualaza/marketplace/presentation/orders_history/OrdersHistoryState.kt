/*
 * Immutable snapshot of the orders history screen: the selected tab, starting at ALL, plus three
 * separately held transaction lists that all default to empty.
 */
package com.dorrabex.qualaza.marketplace.presentation.orders_history

import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.OrdersHistoryTab

data class OrdersHistoryState(
   val selectedTab: OrdersHistoryTab = OrdersHistoryTab.ALL,
   val orders: List<MarketplaceTransaction> = emptyList(),
   val expiredOrders: List<MarketplaceTransaction> = emptyList(),
   val expiringOrders: List<MarketplaceTransaction> = emptyList(),
)
