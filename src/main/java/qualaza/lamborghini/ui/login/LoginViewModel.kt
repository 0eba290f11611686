/*
 * Runs login and password-change requests in viewModelScope and reports each outcome as a one-shot
 * Event. There are four LiveData streams, one success and one error stream per action. doLogin
 * collects a flow, so a single call may post several times. resetPassword awaits one result.
 * Result variants other than Success and Failed post nothing.
 */
package qualaza.lamborghini.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.use_case.LoginUsernameUseCase
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class LoginViewModel @Inject constructor(
    private val loginUsernameUseCase: LoginUsernameUseCase,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Unlike the reset-password streams, the login streams are internal, so other code in the
     * module can post to them.
     */
    internal val _successLogin = MutableLiveData<Event<String>>()
    val successLogin: LiveData<Event<String>>
        get() = _successLogin

    internal val _error = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>>
        get() = _error

    private val _successResetPassword = MutableLiveData<Event<String>>()
    val successResetPassword: LiveData<Event<String>>
        get() = _successResetPassword

    private val _errorResetPassword = MutableLiveData<Event<String>>()
    val errorResetPassword: LiveData<Event<String>>
        get() = _errorResetPassword


    fun doLogin(username: String, password: String) {
        viewModelScope.launch {
            // Every emitted result is handled in order. A Success posts its access token, and a
            // Failed posts the throwable's message, or its toString() when the message is null.
            loginUsernameUseCase.execute(username, password).collect { result ->
                when (result) {
                    is Result.Success -> _successLogin.value = Event(result.data.accessToken)
                    is Result.Failed -> _error.value = Event(result.throwable.message ?: result.throwable.toString())
                    else -> {}
                }
            }
        }
    }

    fun resetPassword(currentPassword: String, newPassword: String) {
        viewModelScope.launch {
            // On success, the event carries the new password itself rather than any data from the
            // repository.
            when (val result = userRepository.updatePassword(currentPassword, newPassword)) {
                is Result.Success -> _successResetPassword.value = Event(newPassword)
                is Result.Failed -> _errorResetPassword.value = Event(result.throwable.message ?: result.throwable.toString())
                else -> {}
            }
        }
    }
}
