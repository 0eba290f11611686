package com.dorrabex.qualaza.core.data.networking.utils

import com.dorrabex.qualaza.core.data.networking.models.AppEndpointConfig
import com.dorrabex.qualaza.core.data.networking.models.Environment

/**
 * DEV and PRE_LIVE share the same pin string. PRE_LIVE also reuses DEV's sdpBaseUrl and UAT's
 * mbbBaseUrl and paymentsUrl.
 */
object EnvEndpoints {
    /**
     * Each Environment has one entry, and looking up a missing key yields null. Every pin string
     * starts with its hash algorithm name. baseUrlBff is a bare host with no scheme. authBaseUrl
     * and sdpBaseUrl end with a slash while mbbBaseUrl does not, so keep that pattern when
     * editing.
     */
    val endpoints: Map<Environment, AppEndpointConfig> = mapOf(
        Environment.DEV to AppEndpointConfig(
            authBaseUrl = "https://gateway-dev.carmaker.example/api/",
            sdpApiKey = "YOUR_SDP_API_KEY",
            newApiKey = "YOUR_NEW_API_KEY",
            mbbBaseUrl = "https://fal-dmo.vehicle-backend.example/fs-car",
            sdpBaseUrl = "https://pre-sdp.carmaker.example/",
            locEntId = "YOUR_LOC_ENT_ID",
            baseUrlBff = "gateway-dev.carmaker.example",
            certificatePinning = "sha256/wCkxkhaKf7kvz4OAJZOgeTRy21o5aALD4CG0HZRrWPI=",
            paymentsUrl = "https://payments.paymentvendor.example",
        ),
        Environment.UAT to AppEndpointConfig(
            authBaseUrl = "https://gateway-uat.carmaker.example/api/",
            sdpApiKey = "YOUR_SDP_API_KEY",
            newApiKey = "YOUR_NEW_API_KEY",
            mbbBaseUrl = "https://fal-app.vehicle-backend.example/fs-car",
            sdpBaseUrl = "https://qua-sdp.carmaker.example/",
            locEntId = "YOUR_LOC_ENT_ID",
            baseUrlBff = "gateway.carmaker.example",
            certificatePinning = "sha1/F037828F72C4BF6CB523D400702B8B85CC712585",
            paymentsUrl = "https://payment-uat.carmaker.example",
        ),
        Environment.PRE_LIVE to AppEndpointConfig(
            authBaseUrl = "https://api-gateway-prelive.example/api/",
            sdpApiKey = "YOUR_SDP_API_KEY",
            newApiKey = "YOUR_NEW_API_KEY",
            mbbBaseUrl = "https://fal-app.vehicle-backend.example/fs-car",
            sdpBaseUrl = "https://pre-sdp.carmaker.example/",
            locEntId = "YOUR_LOC_ENT_ID",
            baseUrlBff = "gateway.carmaker.example",
            certificatePinning = "sha256/wCkxkhaKf7kvz4OAJZOgeTRy21o5aALD4CG0HZRrWPI=",
            paymentsUrl = "https://payment-uat.carmaker.example",
        ),
        Environment.PROD to AppEndpointConfig(
            authBaseUrl = "https://gateway.carmaker.example/api/",
            sdpApiKey = "YOUR_PROD_SDP_API_KEY",
            newApiKey = "YOUR_PROD_NEW_API_KEY",
            mbbBaseUrl = "https://fal-prd.vehicle-backend.example/fs-car",
            sdpBaseUrl = "https://sdp.carmaker.example/",
            locEntId = "YOUR_PROD_LOC_ENT_ID",
            baseUrlBff = "gateway.carmaker.example",
            certificatePinning = "sha256/+iv84pmYFniUNpy7kFzyT/XUyHo1xq7Zy97QPFfLuFQ=",
            paymentsUrl = "https://payment.carmaker.example",
        )
    )
}
