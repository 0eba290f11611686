/*
 * Withdrawal outcomes: failure keeps the transaction id alongside the service name, while success
 * carries only the name.
 */
package com.dorrabex.qualaza.marketplace.presentation.orders_history

sealed interface OrdersHistoryEvents {
   data class OnWithdrawTransactionSuccess(val serviceName: String) : OrdersHistoryEvents
   data class OnWithdrawTransactionError(
      val transactionId: String,
      val serviceName: String,
   ) : OrdersHistoryEvents
}
