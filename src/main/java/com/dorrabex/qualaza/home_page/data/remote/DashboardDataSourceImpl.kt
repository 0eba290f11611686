package com.dorrabex.qualaza.home_page.data.remote

import com.dorrabex.qualaza.home_page.domain.remote.DashboardDataSource
import io.ktor.client.HttpClient

/**
 * Remote data source for the dashboard API.
 */
class DashboardDataSourceImpl(
    private val httpClient: HttpClient
) : DashboardDataSource {
}
