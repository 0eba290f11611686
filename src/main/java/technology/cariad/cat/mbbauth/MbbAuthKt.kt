package technology.cariad.cat.mbbauth

import technology.cariad.cat.httpclient.AuthorizationProviderResult

/**
 * The [Logger] module name.
 */
internal const val MODULE_NAME = "mbbauth"

/**
 * Client ID the OAuth server issued to this app installation.
 */
typealias ClientID = String

/**
 * Name of a request, used in its logs and traces.
 */
typealias UniqueRequestIdentifier = String

/**
 * Vehicle identification number (VIN).
 */
typealias VehicleIdentifier = String

/**
 * OAuth scope of a token.
 */
typealias Scope = String

/**
 * Receives the authorization an [technology.cariad.cat.httpclient.AuthorizationProvider] found.
 */
internal typealias AuthorizationProviderCompletionHandler = (result: AuthorizationProviderResult) -> Unit
