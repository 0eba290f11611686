/*
 * Declares the login and password-reset calls as Retrofit suspend functions whose relative paths
 * are appended to the base URL.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.model.network.Login
import qualaza.lamborghini.core.model.network.RecoverPasswordMail
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiInterface {

    /**
     * Both calls send the static NO_AUTH:true header and return the raw Retrofit Response, so the
     * caller checks the status.
     */
    @Headers("NO_AUTH:true")
    @POST("userservice/login")
    suspend fun doLogin(@Body body: Login): Response<AccessToken>

    @Headers("NO_AUTH:true")
    @POST("userservice/credentials/reset")
    suspend fun resetPassword(@Body email: RecoverPasswordMail): Response<Any>

}
