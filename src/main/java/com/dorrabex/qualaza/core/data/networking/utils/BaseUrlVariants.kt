package com.dorrabex.qualaza.core.data.networking.utils

/**
 * Enum for different base URL configurations used in the app.
 * Each variant points to a different API or platform endpoint.
 */
enum class BaseUrlVariants {
    /**
     * The enum holds no URL strings; each constant only names a configuration.
     */
    SIMPLE_BASE_URL,
    SDP_BASE_URL,
    ODP_BASE_URL,
    GOOGLE_BASE_URL,
    GOOGLE_ROUTES_URL,
    GARAGE_URL,
    PRE_OWNED_BASE_URL,
    OTHER
}
