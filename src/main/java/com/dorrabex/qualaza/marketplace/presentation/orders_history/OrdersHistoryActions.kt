/*
 * Defines what the orders history screen can emit: navigation back, or interactions for switching
 * tabs and rescinding a purchase identified by transaction id and service name.
 */
package com.dorrabex.qualaza.marketplace.presentation.orders_history

import com.dorrabex.qualaza.marketplace.domain.models.OrdersHistoryTab

sealed interface OrdersHistoryActions {
   sealed interface Navigation : OrdersHistoryActions {
      data object OnBack : Navigation
   }

   sealed interface Interaction : OrdersHistoryActions {
      data class OnTabSelected(val tab: OrdersHistoryTab) : Interaction
      data class OnRescindPurchaseClick(
         val transactionId: String,
         val serviceName: String,
      ) : Interaction
   }
}
