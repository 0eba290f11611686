package com.dorrabex.qualaza.core.data.networking

import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Without Koin the environment falls back to PROD, so the production hosts apply. */
@RunWith(RobolectricTestRunner::class)
class RouteConstructionTest {

    @After
    fun clearSetting() {
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    @Test
    fun routesJoinTheirBaseWithOneSlash() = runBlocking {
        // The gateway base ends with a slash: a leading slash of the route is not doubled.
        assertEquals("https://gateway.carmaker.example/api/unica/login", constructRoute("/unica/login"))
        assertEquals("https://gateway.carmaker.example/api/unica/login", constructRoute("unica/login"))
        // The ODP base has no trailing slash: one is put in between.
        assertEquals(
            "https://fal-prd.vehicle-backend.example/fs-car/vts/status",
            constructRoute("vts/status", BaseUrlVariants.ODP_BASE_URL),
        )
        // The extension form gives the same route.
        assertEquals("https://sdp.carmaker.example/contentservice/news", "/contentservice/news".constructRoute(BaseUrlVariants.SDP_BASE_URL))
    }

    @Test
    fun fullUrlsComeBackUnchanged() = runBlocking {
        val full = "https://gateway.carmaker.example/api/unica/users"
        assertEquals(full, constructRoute(full))
        assertEquals("https://elsewhere.example/x", constructRoute("https://elsewhere.example/x", BaseUrlVariants.OTHER))
    }

    @Test
    fun theLocalBackendSettingMovesEveryBaseButNotOtherUrls() = runBlocking {
        System.setProperty(LOCAL_BACKEND_PROPERTY, "http://127.0.0.1:8123/")
        assertEquals("http://127.0.0.1:8123/api/unica/login", constructRoute("/unica/login"))
        assertEquals("http://127.0.0.1:8123/contentservice/news", constructRoute("/contentservice/news", BaseUrlVariants.SDP_BASE_URL))
        assertEquals("http://127.0.0.1:8123/maps/api/geocode/json", constructRoute("geocode/json", BaseUrlVariants.GOOGLE_BASE_URL))
        assertEquals("https://elsewhere.example/x", constructRoute("https://elsewhere.example/x", BaseUrlVariants.OTHER))
    }
}
