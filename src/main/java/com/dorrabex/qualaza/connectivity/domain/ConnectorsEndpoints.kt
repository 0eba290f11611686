/*
 * Fixed endpoint table, looked up by connector type and then by environment through
 * getConnectorEndpoints. Each of the three maps covers DEV, UAT, PRE_LIVE and PROD, so any listed
 * type finds all four stages. Every entry uses the same HERE route URL, while the HERE base host
 * differs between PROD and the other three stages. All FAL bases end with a slash, which the
 * primary-user paths appended in disconnectVehicle rely on.
 */
package com.dorrabex.qualaza.connectivity.domain

import android.net.Uri
import com.dorrabex.qualaza.core.data.networking.models.Environment
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType

/**
 * Initialised on first access. All maps are read-only.
 */
object ConnectorsEndpoints {

    /**
     * SDP uses one base for FAL and MAL, with OAuth beneath it. The DEV and PRE_LIVE entries are
     * identical, so both stages reach the same backend.
     */
    private val sdpApiEndpoints = mapOf<Environment, ConnectorEndpoints>(
        Environment.DEV to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://pre-sdp.connected-car.example/unicav2/"),
            malBaseURL = Uri.parse("https://pre-sdp.connected-car.example/unicav2/"),
            oAuthURL = Uri.parse("https://pre-sdp.connected-car.example/unicav2/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cit.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        ),
        Environment.UAT to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://qua-sdp.connected-car.example/unicav2/"),
            malBaseURL = Uri.parse("https://qua-sdp.connected-car.example/unicav2/"),
            oAuthURL = Uri.parse("https://qua-sdp.connected-car.example/unicav2/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cit.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        ),
        Environment.PRE_LIVE to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://pre-sdp.connected-car.example/unicav2/"),
            malBaseURL = Uri.parse("https://pre-sdp.connected-car.example/unicav2/"),
            oAuthURL = Uri.parse("https://pre-sdp.connected-car.example/unicav2/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cit.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        ),
        Environment.PROD to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://sdp.connected-car.example/unicav2/"),
            malBaseURL = Uri.parse("https://sdp.connected-car.example/unicav2/"),
            oAuthURL = Uri.parse("https://sdp.connected-car.example/unicav2/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        )
    )

    /**
     * ODP MAL bases end without a slash, and isUserInVehicle appends a path starting with one,
     * giving a single separator. UAT and PRE_LIVE share their FAL and MAL hosts and differ only in
     * OAuth.
     */
    private val odpApiEndpoints = mapOf<Environment, ConnectorEndpoints>(
        Environment.DEV to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://fal-3a.dmo.eu.dp.vehicle-connect.example/fs-car/"),
            malBaseURL = Uri.parse("https://mal-3a.dmo.eu.dp.vehicle-connect.example/api"),
            oAuthURL = Uri.parse("https://mbboauth-1d.demo.ece.vehicle-connect.example/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cit.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        ),
        Environment.UAT to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://fal-3a.app.eu.dp.vehicle-connect.example/fs-car/"),
            malBaseURL = Uri.parse("https://mal-3a.app.eu.dp.vehicle-connect.example/api"),
            oAuthURL = Uri.parse("https://mbboauth-1d.app.ece.vehicle-connect.example/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cit.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        ),
        Environment.PRE_LIVE to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://fal-3a.app.eu.dp.vehicle-connect.example/fs-car/"),
            malBaseURL = Uri.parse("https://mal-3a.app.eu.dp.vehicle-connect.example/api"),
            oAuthURL = Uri.parse("https://mbboauth-1d.pre.ece.vehicle-connect.example/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cit.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        ),
        Environment.PROD to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://fal-3a.prd.eu.dp.vehicle-connect.example/fs-car/"),
            malBaseURL = Uri.parse("https://mal-3a.prd.eu.dp.vehicle-connect.example/api"),
            oAuthURL = Uri.parse("https://mbboauth-1d.prd.ece.vehicle-connect.example/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        )
    )

    /**
     * MBB MAL bases end with a slash, unlike ODP's. DEV and UAT point FAL at a demo path, and
     * PRE_LIVE and PROD at the regular one. In every stage the OAuth URLs equal the ODP ones.
     */
    private val mbbApiEndpoints = mapOf<Environment, ConnectorEndpoints>(
        Environment.DEV to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://test-msg.vehicle-msg.example/fs-car-demo/"),
            malBaseURL = Uri.parse("https://mal-1a.demo.ece.vehicle-connect.example/api/"),
            oAuthURL = Uri.parse("https://mbboauth-1d.demo.ece.vehicle-connect.example/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cit.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        ),
        Environment.UAT to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://pre-msg.vehicle-msg.example/fs-car-demo/"),
            malBaseURL = Uri.parse("https://mal-1a.app.ece.vehicle-connect.example/api/"),
            oAuthURL = Uri.parse("https://mbboauth-1d.app.ece.vehicle-connect.example/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cit.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        ),
        Environment.PRE_LIVE to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://pre-msg.vehicle-msg.example/fs-car/"),
            malBaseURL = Uri.parse("https://mal-1a.pre.ece.vehicle-connect.example/api/"),
            oAuthURL = Uri.parse("https://mbboauth-1d.pre.ece.vehicle-connect.example/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cit.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        ),
        Environment.PROD to ConnectorEndpoints(
            falBaseURL = Uri.parse("https://msg.vehicle-msg.example/fs-car/"),
            malBaseURL = Uri.parse("https://mal-1a.prd.ece.vehicle-connect.example/api/"),
            oAuthURL = Uri.parse("https://mbboauth-1d.prd.ece.vehicle-connect.example/mbbcoauth"),
            hereBaseUrl = Uri.parse("https://csm.cc.api.here.com"),
            hereRouteBaseUrl = Uri.parse("https://route.api.here.com")
        )
    )

    /**
     * ODP_74 maps to the same ODP table object, so both types resolve to equal endpoints. A type
     * missing here makes getConnectorEndpoints throw.
     */
    val connectorsEndpoints = mapOf<ConnectorType, Map<Environment, ConnectorEndpoints>>(
        Pair(ConnectorType.MBB, mbbApiEndpoints),
        Pair(ConnectorType.SDP, sdpApiEndpoints),
        Pair(ConnectorType.ODP, odpApiEndpoints),
        Pair(ConnectorType.ODP_74, odpApiEndpoints)
    )
}
