/*
 * Holds the selected tab and service list for the available-services screen; the expired and
 * expiring lists are filtered from it on every read and never stored.
 */
package com.dorrabex.qualaza.controls.presentation.states

import com.dorrabex.qualaza.connectivity.utils.isExpired
import com.dorrabex.qualaza.connectivity.utils.isExpiring
import com.dorrabex.qualaza.controls.domain.AvailableServicesTab
import technology.cariad.cat.mbb.rolesandrights.OperationList

data class AvailableServicesState(
    val selectedTab: AvailableServicesTab = AvailableServicesTab.ALL,
    val services: List<OperationList.Service> = emptyList()
) {
    /**
     * Keeps list order, and an empty services list gives an empty result.
     */
    val expiredServices: List<OperationList.Service>
        get() = services.filter { it.isExpired() }
    val expiringServices: List<OperationList.Service>
        get() = services.filter { it.isExpiring() }
}
