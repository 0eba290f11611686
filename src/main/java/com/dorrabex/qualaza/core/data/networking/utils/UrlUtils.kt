/*
 * Builds full request URLs by picking a base URL for a variant and joining it to a route. Backend
 * bases come from the current environment, either from its endpoint config or from fixed hosts
 * chosen per environment. When the local backend property is set, onLocalBackend redirects every
 * base except OTHER.
 */
package com.dorrabex.qualaza.core.data.networking.utils

import com.dorrabex.qualaza.core.data.networking.models.AppEndpointConfig
import com.dorrabex.qualaza.core.data.networking.models.Environment

suspend fun constructRoute(
    route: String,
    variant: BaseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL,
): String {
    val baseUrl =
        when (variant) {
            BaseUrlVariants.SIMPLE_BASE_URL -> getCurrentEndpoint().baseUrl
            BaseUrlVariants.SDP_BASE_URL -> getCurrentEndpoint().sdpBaseUrl
            BaseUrlVariants.ODP_BASE_URL -> getCurrentEndpoint().odpBaseulr

            // 3rd party endpoints
            BaseUrlVariants.GOOGLE_BASE_URL -> HttpClientExtConstants.GOOGLE_BASE_URL
            BaseUrlVariants.GOOGLE_ROUTES_URL -> HttpClientExtConstants.GOOGLE_ROUTES_URL
            BaseUrlVariants.GARAGE_URL -> getConfiguratorUrl()
            BaseUrlVariants.PRE_OWNED_BASE_URL -> getPreOwnedBaseUrl()

            BaseUrlVariants.OTHER -> route
        }.let { if (variant == BaseUrlVariants.OTHER) it else it.onLocalBackend() }
    if (route.contains(baseUrl)) {
        return route
    }
    return if (route.startsWith("/")) {
        baseUrl.removeSuffix("/") + route
    } else if (baseUrl.endsWith("/")) {
        baseUrl + route
    } else {
        "$baseUrl/$route"
    }
}

@JvmName("constructRouteOf")
suspend fun String.constructRoute(variant: BaseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL): String =
    constructRoute(this, variant)

/**
 * The system property that points every base URL at a server on this machine, e.g.
 * -Dqualaza.backend.url=http://127.0.0.1:8080: scheme, host and port are replaced, the path stays.
 */
const val LOCAL_BACKEND_PROPERTY = "qualaza.backend.url"

fun String.onLocalBackend(): String {
    // Trailing slashes are dropped, and a blank value counts as unset.
    val local = System.getProperty(LOCAL_BACKEND_PROPERTY)?.trimEnd('/')?.ifBlank { null } ?: return this
    return replaceFirst(Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]+"), local)
}

suspend fun getCurrentEndpoint(): AppEndpointConfig {
    // getValue throws if the current environment has no entry in the map.
    return EnvEndpoints.endpoints.getValue(
        EnvironmentUtils.getEnvironment(),
    ).let {
        it.copy(
            baseUrl = it.baseUrl.onLocalBackend(),
            odpBaseulr = it.odpBaseulr.onLocalBackend(),
            sdpBaseUrl = it.sdpBaseUrl.onLocalBackend(),
            quixMarketplaceBaseUrl = it.quixMarketplaceBaseUrl.onLocalBackend(),
        )
    }
}

suspend fun getConfiguratorUrl(): String {
    val environment = EnvironmentUtils.getEnvironment()

    return if (environment == Environment.UAT || environment == Environment.DEV) {
        "https://q.configurator.agency.example/"
    } else {
        "https://configurator.carmaker.example/"
    }
}

suspend fun getPreOwnedBaseUrl(): String {
    val environment = EnvironmentUtils.getEnvironment()
    return when (environment) {
        Environment.DEV, Environment.UAT -> "https://avl-demo.vendor.example"
        Environment.PROD, Environment.PRE_LIVE -> "https://preowned.carmaker.example"
    }
}
