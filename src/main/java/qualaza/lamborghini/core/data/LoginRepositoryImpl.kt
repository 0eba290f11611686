/*
 * Implements LoginRepository over ApiInterface, providing login and password reset either by
 * e-mail or by phone prefix and number. Each call turns the HTTP response into a Result: Success
 * on a 2xx response, otherwise Failed with a Throwable whose message is the errorCode that Gson
 * parses from the JSON error body. When that parsing fails, the result is Failed with
 * "GENERIC_ERROR". Login is returned as a cold Flow run on Dispatchers.IO, and the two resets are
 * plain suspend calls.
 */
package qualaza.lamborghini.core.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.domain.repository.LoginRepository
import qualaza.lamborghini.core.model.network.ErrorEntity
import qualaza.lamborghini.core.model.network.Login
import qualaza.lamborghini.core.model.network.RecoverPasswordMail
import qualaza.lamborghini.core.networking.services.ApiInterface
import qualaza.lamborghini.core.utils.Exceptions
import qualaza.lamborghini.core.utils.Result

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoginRepositoryImpl @Inject constructor(
    private val apiClient: ApiInterface
) :
    LoginRepository {

    override fun doLogin(
        loginModel: Login
    ): Flow<Result<AccessToken>> {

        // The request runs only when a collector starts, once per collection, and each path ends
        // by emitting one Result.
        return flow<Result<AccessToken>> {
            val login = apiClient.doLogin(loginModel)
            if (login.isSuccessful) {
                val body = login.body()
                // A successful response with a null body becomes Failed with NoTokenFoundException
                // rather than Success.
                body?.also {
                    emit(Result.Success(login.body()!!))
                } ?: also {
                    emit(Result.Failed(Exceptions.NoTokenFoundException()))
                }
            } else {
                // The anonymous TypeToken subclass gives Gson the ErrorEntity type. If the body
                // cannot be parsed into an entity, the exception thrown here reaches catch below.
                val token = object : TypeToken<ErrorEntity>() {}.type
                emit(
                    Result.Failed(
                        Throwable(
                            Gson().fromJson<ErrorEntity>(
                                login.errorBody()?.charStream(),
                                token
                            ).errorCode
                        )
                    )
                )
            }
        }.catch {
            // catch handles exceptions from the request and from parsing upstream, turning them
            // into a generic failure so the collector does not receive an exception.
            emit(
                Result.Failed(
                    Throwable("GENERIC_ERROR")
                )
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike doLogin, only the error-body parsing sits inside try, so an exception from the
     * apiClient call itself propagates to the caller.
     */
    override suspend fun resetPassword(
        email: String
    ): Result<Boolean> {
        val reset = apiClient.resetPassword(RecoverPasswordMail(email))
        return if (reset.isSuccessful) {
            Result.Success(true)
        } else {
            try {
                val token = object : TypeToken<ErrorEntity>() {}.type
                Result.Failed(
                    Throwable(
                        Gson().fromJson<ErrorEntity>(
                            reset.errorBody()?.charStream(),
                            token
                        ).errorCode
                    )
                )
            } catch (e: Exception) {
                Result.Failed(
                    Throwable("GENERIC_ERROR")
                )
            }
        }
    }

    override suspend fun resetPasswordPhone(
        prefix: String,
        phone: String
    ): Result<Boolean> {
        // The same request body type as the e-mail reset is filled with prefix and phone instead,
        // so both resets use apiClient.resetPassword.
        val reset = apiClient.resetPassword(RecoverPasswordMail(prefix = prefix, phone = phone))
        return if (reset.isSuccessful) {
            Result.Success(true)
        } else {
            try {
                val token = object : TypeToken<ErrorEntity>() {}.type
                Result.Failed(
                    Throwable(
                        Gson().fromJson<ErrorEntity>(
                            reset.errorBody()?.charStream(),
                            token
                        ).errorCode
                    )
                )
            } catch (e: Exception) {
                Result.Failed(
                    Throwable("GENERIC_ERROR")
                )
            }
        }
    }
}
