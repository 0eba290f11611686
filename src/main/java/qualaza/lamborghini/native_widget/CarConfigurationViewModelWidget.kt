/*
 * Backs the widget configuration screen by starting two background coroutines on viewModelScope as
 * soon as it is created. One copies every emission of the ownership flow into LiveData for the
 * screen to observe. The other loads the current user and stores its app user id. The login check
 * is computed once from the stored access token, so it does not follow later token changes.
 */
package qualaza.lamborghini.native_widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CarConfigurationViewModelWidget @Inject constructor(
    private val ownershipRepository: OwnershipRepository,
    private val userRepository: UserRepository,
    accessTokenRepository: AccessTokenRepository
) : ViewModel() {

    /**
     * Stream of Ownerships
     */
    private val _ownerships = MutableLiveData<List<Ownership>>()
    val ownership: LiveData<List<Ownership>> = _ownerships

    /**
     * True when there is no access token object or its token string is null or empty.
     */
    val userNotLogged =
        accessTokenRepository.getAccessToken()?.accessToken.isNullOrEmpty()

    /**
     * Stays null until the user load finishes, and also stays null when there is no user, so early
     * readers must handle null.
     */
    var userId: String? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            ownershipRepository.getOwnershipsFlow().collect {
                // postValue is required because this runs on the IO dispatcher, where setValue
                // would throw.
                _ownerships.postValue(it)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            val user = userRepository.getUser()
            userId = user?.appUserId
        }
    }
}
