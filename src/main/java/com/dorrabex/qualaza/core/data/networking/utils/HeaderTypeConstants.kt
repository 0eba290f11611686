package com.dorrabex.qualaza.core.data.networking.utils

/**
 * Constants representing various HTTP header types or authentication mechanisms
 * used throughout the networking layer.
 */
object HeaderTypeConstants {
    /**
     * These values are compared as plain strings. USE_SDP_TOKEN's value differs from its name, so
     * match on the value.
     */
    const val USE_TOKEN = "USE_TOKEN"
    const val USE_SDP_TOKEN = "USE_TOKEN_FOR_SDP"
    const val USE_MBB_TOKEN = "USE_MBB_TOKEN"
    const val NO_AUTH = "NO_AUTH"
    const val ADD_SDP_API_KEY = "ADD_SDP_API_KEY"
    const val USE_PHRASE_TOKEN = "USE_PHRASE_TOKEN"
    const val API_KEY = "api-key"
    const val ACCEPT = "Accept"

    // X-Asserted-Identity
    const val X_ASSERTED_IDENTITY = "X-AssertedIdentity"

    // Authorization
    const val AUTHORIZATION = "Authorization"
    /**
     * These scheme words have no trailing space, so add the separator when building an
     * Authorization value.
     */
    const val BASIC = "Basic"
    const val BEARER = "Bearer"

    // Address
    const val X_ADDRESS = "X-address"

    // Application Version
    const val X_APP_VERSION = "x-app-version"

    // Google Routes
    const val X_GOOG_API_KEY = "X-Goog-Api-Key"
    const val X_GOOG_FIELD_MASK = "X-Goog-FieldMask"

    // Static BASE_URL
    const val STATIC_BASE_URL = "DONT_CHECK_BASE_URL"

    const val X_DEVICE_ID = "X-Device-ID"
    const val X_REQUEST_ID = "X-Request-ID"
    const val INVITATION = "X-Auth-Invitation"
}
