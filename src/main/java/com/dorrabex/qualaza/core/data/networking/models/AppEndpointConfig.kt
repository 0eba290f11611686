/*
 * Groups the base URLs, key identifiers and certificate pin value that the networking layer needs
 * for one configuration.
 */
package com.dorrabex.qualaza.core.data.networking.models

/**
 * Every field is required; odpBaseulr keeps that spelling, so named arguments must match it.
 */
data class AppEndpointConfig(
    val baseUrl: String,
    val xKeyIdForEncryption: String,
    val xKeyIdForDecryption: String,
    //ODP
    val odpBaseulr: String,
    //SDP
    val sdpBaseUrl: String,
    val sdpApiKey: String,
    //PINNING
    val pinningBaseUrl: String,
    val pinningShaCertificate: String,
    //QUIX
    val quixMarketplaceBaseUrl: String,
)
