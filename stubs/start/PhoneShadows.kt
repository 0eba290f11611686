/*
 * Part of the start command's host (see AppHost.kt): the phone's location and its geocoder. On a
 * device, Google Play services' fused location provider gives the app the phone's position, and the
 * platform Geocoder asks a location service for the address of a position; neither is on this
 * machine (Play services is a service that isn't rebuilt). These shadows, named in
 * src/test/resources/robolectric.properties so that every test has the one sandbox, answer as the
 * phone does: the fused client hands on Android's LocationManager (Robolectric's, which AppHost
 * gives a fix near the seeded cars): its last fix and its updates; the geocoder answers the known
 * places ([ShadowPhoneGeocoder.places]) nearest to the position, within 50 km.
 */
package start.host

import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = fusedClient(context)

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = fusedClient(activity)

        /** A fused client over the phone's GPS provider: the calls the app makes; others are not offered. */
        private fun fusedClient(context: Context): FusedLocationProviderClient {
            val locations = checkNotNull(context.getSystemService(LocationManager::class.java))
            val listeners = ConcurrentHashMap<LocationCallback, LocationListener>()
            return Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { proxy, method, args ->
                when (method.name) {
                    "getCurrentLocation", "getLastLocation" -> Tasks.forResult(locations.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                    "requestLocationUpdates" -> {
                        val callback = args.filterIsInstance<LocationCallback>().single()
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        val looper = args.filterIsInstance<Looper>().firstOrNull() ?: Looper.getMainLooper()
                        locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, looper)
                        // As the phone's provider, the first update is the current fix.
                        Handler(looper).post { locations.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let(listener::onLocationChanged) }
                        Tasks.forResult<Void>(null)
                    }
                    "removeLocationUpdates" -> {
                        args.filterIsInstance<LocationCallback>().firstOrNull()?.let { listeners.remove(it) }?.let { locations.removeUpdates(it) }
                        Tasks.forResult<Void>(null)
                    }
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args[0]
                    "toString" -> "the phone's fused location client"
                    else -> throw UnsupportedOperationException("${method.name} is not offered by the phone's location client")
                }
            } as FusedLocationProviderClient
        }
    }
}

@Implements(Geocoder::class)
class ShadowPhoneGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        places.map { it to distanceMeters(latitude, longitude, it.latitude, it.longitude) }.filter { it.second <= 50_000f }
            .sortedBy { it.second }.take(maxResults).map { it.first }

    @Implementation(minSdk = 33)
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults).toMutableList())

    companion object {
        @JvmStatic @Implementation
        fun isPresent() = true

        /** The places the location service knows. */
        val places: List<Address> = listOf(
            place(45.6505, 11.1005, "Via Giazza", "12", "37030", "Selva di Progno", "Veneto"),
            place(44.4938, 11.3430, "Piazza Maggiore", "1", "40124", "Bologna", "Emilia-Romagna"),
        )

        private fun place(latitude: Double, longitude: Double, street: String, number: String, postalCode: String, city: String, region: String) =
            Address(Locale.ITALY).apply {
                this.latitude = latitude
                this.longitude = longitude
                thoroughfare = street
                subThoroughfare = number
                this.postalCode = postalCode
                locality = city
                adminArea = region
                countryCode = "IT"
                countryName = "Italia"
                setAddressLine(0, "$street, $number, $postalCode $city, Italia")
            }

        private fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double) =
            FloatArray(1).also { Location.distanceBetween(lat1, lon1, lat2, lon2, it) }[0]
    }
}
