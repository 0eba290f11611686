/*
 * Logs a user in with a username and password. Each overload builds a STANDARD-channel Login
 * model, passes it to LoginRepository.doLogin and forwards every Result that flow emits. On each
 * Success, the AccessToken is saved through AccessTokenRepository before that result is emitted.
 */
package qualaza.lamborghini.core.domain.use_case

import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.domain.repository.LoginRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.model.network.Login
import qualaza.lamborghini.core.model.network.LoginChannelType
import qualaza.lamborghini.core.utils.Result
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginUsernameUseCase @Inject constructor(
    val accessTokenRepository: AccessTokenRepository,
    private val loginRepository: LoginRepository
) {
    /**
     * The token argument is put into the model's localCar field; it is not stored as the access
     * token.
     */
    fun execute(username: String, password: String, token: String): Flow<Result<AccessToken>> = flow<Result<AccessToken>> {
        loginRepository.doLogin(
            loginModel = Login(
                loginType = LoginChannelType.STANDARD.channel,
                username = username,
                password = password,
                localCar = token
            )
        ).collect { result ->
            if (result is Result.Success) {
                // The token is saved before emit, so a collector that reacts to Success runs only
                // after the save call has returned. Non-success results skip the save and are
                // passed on unchanged.
                accessTokenRepository.saveAccessToken(result.data)
            }

            emit(result)
        }
    }

    /**
     * This overload is the same as the one above, except that localCar is left out of the Login
     * model.
     */
    fun execute(username: String, password: String
    ): Flow<Result<AccessToken>> = flow<Result<AccessToken>> {
        loginRepository.doLogin(
            loginModel = Login(
                loginType = LoginChannelType.STANDARD.channel,
                username = username,
                password = password
            )
        ).collect { result ->
            if (result is Result.Success) {
                accessTokenRepository.saveAccessToken(result.data)
            }

            emit(result)
        }

    }
}
