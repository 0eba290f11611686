/*
 * Stand-in for Google's Places service (a Google server, not rebuilt here; the app ships no key and
 * the Places SDK refuses to start without one): the PlacesClient that the app's Koin hands its
 * screens (AppHost installs it). It keeps places (id, name, address, position, types) and answers a
 * nearby search from them: the places of the asked types inside the asked circle, nearest first, at
 * most the count asked. The other searches of the SDK fail, as for a client without access.
 * Compiled with the tests; the start's host uses it.
 */
package start.host

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.CircularBounds
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.SearchNearbyRequest
import com.google.android.libraries.places.api.net.SearchNearbyResponse
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class PlacesStandIn {
    class Spot(val id: String, val name: String, val address: String, val position: LatLng, val types: List<String>)

    val places = CopyOnWriteArrayList<Spot>()

    val client: PlacesClient = Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { proxy, method, args ->
        when (method.name) {
            "searchNearby" -> Tasks.forResult(nearby(args[0] as SearchNearbyRequest))
            "toString" -> "PlacesStandIn"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            else -> Tasks.forException<Any>(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "${method.name} is not offered")))
        }
    } as PlacesClient

    private fun nearby(request: SearchNearbyRequest): SearchNearbyResponse {
        val circle = request.locationRestriction as CircularBounds
        val found = places.filter { spot -> request.includedTypes.isEmpty() || spot.types.any { it in request.includedTypes } }
            .map { it to metres(circle.center, it.position) }
            .filter { it.second <= circle.radius }
            .sortedBy { it.second }
            .take(request.maxResultCount ?: 20)
        return SearchNearbyResponse.newInstance(found.map { (spot, _) ->
            Place.builder().setId(spot.id).setDisplayName(spot.name).setFormattedAddress(spot.address)
                .setLocation(spot.position).setPlaceTypes(spot.types).build()
        })
    }

    companion object {
        /** The stand-in that the app of the next launch gets (StandIns sets it). */
        @Volatile
        var current: PlacesStandIn? = null
    }

    private fun metres(a: LatLng, b: LatLng): Double {
        val (p1, p2) = Math.toRadians(a.latitude) to Math.toRadians(b.latitude)
        val h = sin((p2 - p1) / 2).pow(2) + cos(p1) * cos(p2) * sin(Math.toRadians(b.longitude - a.longitude) / 2).pow(2)
        return 2 * 6_371_000.0 * asin(sqrt(h))
    }
}
