package com.dorrabex.qualaza.home_page.domain.models

/**
 * Both ON_ORDER and ORDER count as on order; other types don't.
 */
fun DashboardType.isOnOrder() = this == DashboardType.ON_ORDER || this == DashboardType.ORDER
