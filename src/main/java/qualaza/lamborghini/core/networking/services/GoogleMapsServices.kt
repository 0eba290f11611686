/*
 * Retrofit endpoints for Google Places autocomplete and details and for the Geocoding API, all
 * sending NO_AUTH true. The API key travels as the key query parameter on every call. Locations
 * are passed as preformatted strings, not numbers. Autocomplete can be narrowed by a location and
 * radius, geocoding turns a latlng or an address into a result, and details resolves a place id.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.model.network.GoogleLatLngPlaceEntity
import qualaza.lamborghini.core.model.network.GooglePlaceAdressEntity
import qualaza.lamborghini.core.model.network.GooglePlaceEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface GoogleMapsServices {

    @Headers("NO_AUTH:true")
    @GET("place/autocomplete/json")
    suspend fun getGooglePlaceWithLocation(
        @Query("input") input: String,
        @Query("language") language: String,
        @Query("key") key: String,
        @Query("location") location: String,
        @Query("radius") radius: String,
    ): Response<GooglePlaceEntity>

    @Headers("NO_AUTH:true")
    @GET("place/autocomplete/json")
    suspend fun getGooglePlaceByName(
        @Query("input") input: String,
        @Query("language") language: String,
        @Query("key") key: String,
    ): Response<GooglePlaceEntity>

    @Headers("NO_AUTH:true")
    @GET("place/autocomplete/json")
    suspend fun getGooglePlaceByNameWithDistance(
        @Query("location") location: String,
        @Query("input") input: String,
        @Query("language") language: String,
        @Query("key") key: String,
        @Query("radius") radius: String = "10000",
    ): Response<GooglePlaceEntity>

    @Headers("NO_AUTH:true")
    @GET("geocode/json")
    suspend fun getGooglePlaceByLocation(
        @Query("latlng") latlng: String,
        @Query("key") key: String,
    ): Response<GooglePlaceAdressEntity>

    @Headers("NO_AUTH:true")
    @GET("geocode/json")
    suspend fun getGooglePlaceByLatLng(
        @Query("latlng") latlng: String,
        @Query("key") key: String,
    ): Response<GoogleLatLngPlaceEntity>

    @Headers("NO_AUTH:true")
    @GET("geocode/json")
    suspend fun getGooglePlaceByAddress(
        @Query("address") address: String,
        @Query("key") key: String,
    ): Response<GoogleLatLngPlaceEntity>

    @Headers("NO_AUTH:true")
    @GET("place/details/json")
    suspend fun getGoogleLatLongByPlaceId(
        @Query("placeid") placeid: String,
        @Query("key") key: String,
    ): Response<GoogleLatLngPlaceEntity>
}
