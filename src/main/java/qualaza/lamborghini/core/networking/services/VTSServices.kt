/*
 * Declares calls that read, write and delete a vehicle configuration and that send an encrypted
 * configuration to be decrypted. None has a fixed path. Each takes its target through @Url, which
 * Retrofit uses as given when absolute and resolves against the base URL when relative. Every call
 * sends DONT_CHECK_BASE_URL. The get, set and delete calls share fixed app and charset headers and
 * the same per-call identity headers.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration.DecryptedConfiguration
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration.EncryptedConfiguration
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface VTSServices {

    /**
     * The reply stays a raw ResponseBody that no converter parses, so the caller reads the bytes
     * itself and must close the body.
     */
    @GET
    @Headers( "USE_MBB_TOKEN:true","DONT_CHECK_BASE_URL:true","x-app-name:lamborghini","X-channel:app","Accept-Charset:UTF-8")
    suspend fun getVTSConfiguration(@Url url: String,
                                    @Header("x-app-version") appVersion: String,
                                    @Header("X-assertedIdentity") assertedIdentity: String,
                                    @Header("X-address") address: String,
                                    @Header("x-key-id") xKeyId: String,
                                    @Header("X-Client-ID") xClientID : String ): Response<ResponseBody>



    /**
     * Unlike the other three calls, this one sends USE_TOKEN instead of USE_MBB_TOKEN. Its body
     * and reply go through the converters the Retrofit instance holds for the two configuration
     * types.
     */
    @POST
    @Headers("USE_TOKEN:true","DONT_CHECK_BASE_URL:true")
    suspend fun getDecryptedConfigurationAsXml( @Url backeEndURL : String,
        @Body encryptedConfiguration : EncryptedConfiguration
    ): Response<DecryptedConfiguration>

    /**
     * Retrofit takes the Content-Type listed here as the media type of the outgoing body,
     * replacing any type set on payload. Accept names a +json error type here, while the delete
     * call names a +xml one.
     */
    @Headers("USE_MBB_TOKEN:true","DONT_CHECK_BASE_URL:true","x-app-name:lamborghini","X-channel:app","Accept-Charset:UTF-8","Accept:application/vnd.vwg.mbb.vtsError_v1_0_0+json",
        "Content-Type:application/vnd.vwg.mbb.vtsConfiguration_v1_0_1+xml;charset=UTF-8","x-cypher:http://www.w3.org/2001/04/xmlenc"
    )
    /**
     * payload is a prebuilt RequestBody, so its bytes go out unchanged, and Response<Unit>
     * discards any reply body.
     */
    @PUT
    suspend fun setVTSConfiguration(@Url url : String,
                                    @Header("x-app-version") appVersion: String,
                                    @Header("X-assertedIdentity") assertedIdentity: String,
                                    @Header("X-address") address: String,
                                    @Header("x-key-id") xKeyId: String,
                                    @Header("X-Client-ID") xClientID : String,
                                    @Header("x-RegistrationCountry") registrationCountry: String,
                                    @Body payload : RequestBody) : Response<Unit>



    /**
     * Same fixed headers as setVTSConfiguration except Accept; with no body, Retrofit still sends
     * the listed Content-Type as a plain header.
     */
    @Headers("USE_MBB_TOKEN:true","DONT_CHECK_BASE_URL:true","x-app-name:lamborghini","X-channel:app","Accept-Charset:UTF-8",
        "Accept:application/vnd.vwg.mbb.vtsError_v1_0_0+xml","Content-Type:application/vnd.vwg.mbb.vtsConfiguration_v1_0_1+xml;charset=UTF-8","x-cypher:http://www.w3.org/2001/04/xmlenc")
    /**
     * Takes the same per-call headers as setVTSConfiguration, x-RegistrationCountry included, but
     * no payload.
     */
    @DELETE
    suspend fun deleteVTSConfiguration( @Url url: String,
                                        @Header("x-app-version") appVersion: String,
                                        @Header("X-assertedIdentity") assertedIdentity: String,
                                        @Header("X-address") address: String,
                                        @Header("x-key-id") xKeyId: String,
                                        @Header("X-Client-ID") xClientID : String,
                                        @Header("x-RegistrationCountry") registrationCountry: String) : Response<Unit>
}
