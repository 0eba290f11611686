/*
 * Adds a partial-update helper for the screen's state flow, so callers change any subset of fields
 * in one step and keep the rest.
 */
@file:JvmName("OrdersHistoryStateKt")

package com.dorrabex.qualaza.marketplace.presentation.orders_history

import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.OrdersHistoryTab

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Null means keep the current value, so update(orders = emptyList()) clears orders but leaves the
 * tab.
 */
internal fun MutableStateFlow<OrdersHistoryState>.update(
   selectedTab: OrdersHistoryTab? = null,
   orders: List<MarketplaceTransaction>? = null,
   expiredOrders: List<MarketplaceTransaction>? = null,
   expiringOrders: List<MarketplaceTransaction>? = null,
) {
   // The library update retries the copy if another writer changes the state first.
   this.update { currentState ->
      currentState.copy(
         selectedTab = selectedTab ?: currentState.selectedTab,
         orders = orders ?: currentState.orders,
         expiredOrders = expiredOrders ?: currentState.expiredOrders,
         expiringOrders = expiringOrders ?: currentState.expiringOrders
      )
   }
}
