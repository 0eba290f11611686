/*
 * Backs the orders-history screen. It watches the marketplace transaction stream, drops buyable
 * entries, and publishes the remaining orders with their expired and expiring subsets as state. A
 * single dashboard read stores the vin that withdrawals need, so rescindPurchase called before
 * that read finishes passes an empty vin. Withdrawal outcomes go out as one-shot events.
 */
package com.dorrabex.qualaza.marketplace.presentation.orders_history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransactionStatus
import com.dorrabex.qualaza.marketplace.domain.models.OrdersHistoryTab
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class OrdersHistoryViewModel(
    val marketplaceRepository: MarketplaceRepository,
    val dashboardRepository: DashboardRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(OrdersHistoryState())
    val state = _state.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until a collector takes the event;
     * receiveAsFlow hands each event to only one collector.
     */
    private val _eventChannel = Channel<OrdersHistoryEvents>()
    val events = _eventChannel.receiveAsFlow()

    /**
     * Stays empty if the dashboard response or its vin is null.
     */
    private var vin: String = ""

    init {
        viewModelScope.launch {
            // Each emission recomputes all three lists from scratch. For example, statuses
            // [BUYABLE, EXPIRED, EXPIRING] give two orders, one expired and one expiring.
            marketplaceRepository.getMarketplaceTransactions().collect { marketplaceTransactions ->
                marketplaceTransactions
                    .filter { it.status != MarketplaceTransactionStatus.BUYABLE }
                    .let { marketplaceTransactions ->
                        marketplaceTransactions
                            .filter { it.status == MarketplaceTransactionStatus.EXPIRED }
                            .let { expiredMarketplaceTransactions ->
                                marketplaceTransactions
                                    .filter { it.status == MarketplaceTransactionStatus.EXPIRING }
                                    .let { expiringMarketplaceTransactions ->
                                        _state.update(
                                            orders = marketplaceTransactions,
                                            expiredOrders = expiredMarketplaceTransactions,
                                            expiringOrders = expiringMarketplaceTransactions
                                        )
                                    }
                            }
                    }
            }
        }

        viewModelScope.launch {
            // first() reads only the initial emission, so later dashboard changes never update
            // vin.
            dashboardRepository.getMyDashboardData().first().let { myDashboardDataResponse ->
                vin = myDashboardDataResponse?.vin ?: ""
            }
        }
    }

    fun updateSelectedTab(tab: OrdersHistoryTab) {
        _state.update(selectedTab = tab)
    }

    fun rescindPurchase(transactionId: String, serviceName: String) {
        viewModelScope.launch {
            // The error event carries the transaction id as well as the service name, so the
            // screen can tell which withdrawal failed.
            when (val result = marketplaceRepository.withdrawMarketplaceTransaction(
                transactionId = transactionId,
                vin = vin,
            )) {
                is Result.Success -> _eventChannel.send(OrdersHistoryEvents.OnWithdrawTransactionSuccess(serviceName))
                is Result.Error -> _eventChannel.send(OrdersHistoryEvents.OnWithdrawTransactionError(transactionId, serviceName))
            }
        }
    }

}
