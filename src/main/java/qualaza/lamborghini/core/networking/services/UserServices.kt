package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.model.network.EmailVerificationEntity
import qualaza.lamborghini.core.model.network.ForceUpdateEntity
import qualaza.lamborghini.core.model.network.ImageResponseEntity
import qualaza.lamborghini.core.model.network.ImageUploadEntity
import qualaza.lamborghini.core.model.network.LogoutResponseEntity
import qualaza.lamborghini.core.model.network.PicklistModelEntity
import qualaza.lamborghini.core.model.network.SetNewPasswordEntity
import qualaza.lamborghini.core.model.network.SignUpUserEntity
import qualaza.lamborghini.core.model.network.SignUpUserInfoEntity
import qualaza.lamborghini.core.model.network.SmsVerificationEntity
import qualaza.lamborghini.core.model.network.UserEntity
import qualaza.lamborghini.core.model.network.UserEntityPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Interface Retrofit dei servizi relativi all'entità User
 */
interface UserServices {

    /**
     * Imposta una nuova password tramite il codice di autorizzazione
     */
    @Headers("NO_AUTH:true")
    @POST("userservice/users/current/credentials")
     suspend fun frogotPassword(@Header("Authorization") authorization:String?,
                                @Body newPasswordInformation : SetNewPasswordEntity): Response<AccessToken>

    /**
     * Aggiorna la password dell'utente corrente
     */
    @Headers("USE_TOKEN:true")
    @POST("userservice/users/current/credentials")
    suspend fun updatePassword(@Body newPasswordInformation : SetNewPasswordEntity): Response<AccessToken>

    /**
     * Service di registrazione di un utente
     */
    @POST("userservice/users")
    suspend fun signUpUser(@Header("X-Auth-Invitation") authorization:String, @Body userInformation : SignUpUserEntity): Response<AccessToken>


    /**
     * Recuper i dati anagrafici dell'utente
     */
    @GET("userservice/users/current")
    @Headers("USE_TOKEN:true")
    suspend fun getCurrentUserInformation(): Response<UserEntity>


    /**
     * Aggiorna i dati anagrafici dell'utente corrente
     */
    @PUT("userservice/users/current")
    @Headers("USE_TOKEN:true")
    suspend fun updateCurrentUserInformation(@Body userEntity: UserEntityPayload): Response<AccessToken>

    /**
     * Cancella l'utente corrente
     */
    @DELETE("userservice/users/current")
    @Headers("USE_TOKEN:true")
    suspend fun deleteCurrentUser(): Response<Unit>

    /**
     * Esegue il logout dell'utente
     */
    @GET("userservice/users/current/logout")
    @Headers("USE_TOKEN:true")
    suspend fun logout(): Response<LogoutResponseEntity>


    /**
     * Recupera le informazioni sull'utente dato un invitation code
     */
    @GET("userservice/registration-info")
    @Headers("NO_AUTH:true")
    suspend fun getUserInformationWithInvitationCode(@Header("X-Auth-Invitation") authorization:String): Response<SignUpUserInfoEntity>

    /**
     * Invia un sms di verifica durante la fase di registrazione
     */
    @POST("userservice/sms-verification/{lang}")
    @Headers("NO_AUTH:true")
    suspend fun sendSignUpVerificationCode(@Header("X-Auth-Invitation") authorization:String,
                                   @Path("lang") languageIsoCode:String,
                                   @Body smsVerificationEntity: SmsVerificationEntity):Response<Any>

    /**
     * Invia un sms di verifica senza header di autenticazione
     */
    @POST("userservice/sms-verification/{lang}")
    suspend fun sendSMSVerificationCodeInvitation(@Path("lang") languageIsoCode:String,
                                         @Body smsVerificationEntity: SmsVerificationEntity):Response<Any>

    /**
     * Invia un sms di verifica da parte di un utente registrato
     */
    @Headers("USE_TOKEN:true")
    @POST("userservice/sms-verification/{lang}")
    suspend fun sendSMSVerificationCode(@Path("lang") languageIsoCode:String,
                                @Body smsVerificationEntity: SmsVerificationEntity):Response<Any>

    /**
     * Recupero dati per le picklist
     */
    @GET("dataservice/picklists")
    @Headers("USE_TOKEN:true")
    suspend fun getPicklist(): Response<List<PicklistModelEntity>>

    /**
     * Recupero dati per le picklist al sign up
     */
    @GET("dataservice/picklists")
    @Headers("NO_AUTH:true")
    suspend fun getPicklist(@Header("X-Auth-Invitation") authorization:String): Response<List<PicklistModelEntity>>


    /**
     * Invia una email di verifica da parte di un utente registrato
     */
    @Headers("USE_TOKEN:true")
    @POST("userservice/email-verification/{lang}")
    suspend fun sendEmailVerificationCode(@Path("lang") languageIsoCode:String,
                             @Body emailVerificationEntity: EmailVerificationEntity): Response<Any>

    /**
     * Despite the get prefix, this is a POST. The ImageUploadEntity is serialised as the request
     * body, and the reply is read as ImageResponseEntity.
     */
    @POST("dataservice/images")
    @Headers("USE_TOKEN:true")
    suspend fun getImageUrl(@Body image: ImageUploadEntity): Response<ImageResponseEntity>


    /**
     * Force update
     */
    @GET("userservice/app-info/version/last")
    @Headers("USE_TOKEN:true")
    suspend fun getForceUpdate(): Response<ForceUpdateEntity>

}
