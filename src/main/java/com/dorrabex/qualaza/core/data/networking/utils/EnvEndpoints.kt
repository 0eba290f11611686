package com.dorrabex.qualaza.core.data.networking.utils

import com.dorrabex.qualaza.core.data.networking.models.AppEndpointConfig
import com.dorrabex.qualaza.core.data.networking.models.Environment

/**
 * DEV and PRE_LIVE share the same pin string. PRE_LIVE also reuses DEV's sdpBaseUrl and UAT's
 * odpBaseulr and quixMarketplaceBaseUrl.
 */
object EnvEndpoints {
    /**
     * Each Environment has one entry, and looking up a missing key yields null. Every pin string
     * starts with its hash algorithm name. pinningBaseUrl is a bare host with no scheme. baseUrl
     * and sdpBaseUrl end with a slash while odpBaseulr does not, so keep that pattern when
     * editing.
     */
    val endpoints: Map<Environment, AppEndpointConfig> = mapOf(
        Environment.DEV to AppEndpointConfig(
            baseUrl = "https://gateway-dev.carmaker.example/api/",
            sdpApiKey = "YOUR_SDP_API_KEY",
            xKeyIdForEncryption = "YOUR_NEW_API_KEY",
            odpBaseulr = "https://fal-dmo.vehicle-backend.example/fs-car",
            sdpBaseUrl = "https://pre-sdp.carmaker.example/",
            xKeyIdForDecryption = "YOUR_LOC_ENT_ID",
            pinningBaseUrl = "gateway-dev.carmaker.example",
            pinningShaCertificate = "sha256/wCkxkhaKf7kvz4OAJZOgeTRy21o5aALD4CG0HZRrWPI=",
            quixMarketplaceBaseUrl = "https://payments.paymentvendor.example",
        ),
        Environment.UAT to AppEndpointConfig(
            baseUrl = "https://gateway-uat.carmaker.example/api/",
            sdpApiKey = "YOUR_SDP_API_KEY",
            xKeyIdForEncryption = "YOUR_NEW_API_KEY",
            odpBaseulr = "https://fal-app.vehicle-backend.example/fs-car",
            sdpBaseUrl = "https://qua-sdp.carmaker.example/",
            xKeyIdForDecryption = "YOUR_LOC_ENT_ID",
            pinningBaseUrl = "gateway.carmaker.example",
            pinningShaCertificate = "sha1/F037828F72C4BF6CB523D400702B8B85CC712585",
            quixMarketplaceBaseUrl = "https://payment-uat.carmaker.example",
        ),
        Environment.PRE_LIVE to AppEndpointConfig(
            baseUrl = "https://api-gateway-prelive.example/api/",
            sdpApiKey = "YOUR_SDP_API_KEY",
            xKeyIdForEncryption = "YOUR_NEW_API_KEY",
            odpBaseulr = "https://fal-app.vehicle-backend.example/fs-car",
            sdpBaseUrl = "https://pre-sdp.carmaker.example/",
            xKeyIdForDecryption = "YOUR_LOC_ENT_ID",
            pinningBaseUrl = "gateway.carmaker.example",
            pinningShaCertificate = "sha256/wCkxkhaKf7kvz4OAJZOgeTRy21o5aALD4CG0HZRrWPI=",
            quixMarketplaceBaseUrl = "https://payment-uat.carmaker.example",
        ),
        Environment.PROD to AppEndpointConfig(
            baseUrl = "https://gateway.carmaker.example/api/",
            sdpApiKey = "YOUR_PROD_SDP_API_KEY",
            xKeyIdForEncryption = "YOUR_PROD_NEW_API_KEY",
            odpBaseulr = "https://fal-prd.vehicle-backend.example/fs-car",
            sdpBaseUrl = "https://sdp.carmaker.example/",
            xKeyIdForDecryption = "YOUR_PROD_LOC_ENT_ID",
            pinningBaseUrl = "gateway.carmaker.example",
            pinningShaCertificate = "sha256/+iv84pmYFniUNpy7kFzyT/XUyHo1xq7Zy97QPFfLuFQ=",
            quixMarketplaceBaseUrl = "https://payment.carmaker.example",
        )
    )
}
