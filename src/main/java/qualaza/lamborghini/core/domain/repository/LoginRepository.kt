/*
 * Declares sign-in and password-reset operations, each reporting its outcome through a Result
 * wrapper.
 */
package qualaza.lamborghini.core.domain.repository

import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.model.network.Login
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.Flow

interface LoginRepository {

    /**
     * Returned as a Flow to collect, unlike the suspending reset calls below.
     */
    fun doLogin(loginModel: Login): Flow<Result<AccessToken>>

    suspend fun resetPassword(email: String): Result<Boolean>

    suspend fun resetPasswordPhone(prefix: String, phone: String): Result<Boolean>

}
