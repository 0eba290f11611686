/*
 * Returns the user preferences by delegating directly to the user repository, with no caching or
 * transformation in between.
 */
package qualaza.lamborghini.core.domain.use_case.user

import qualaza.lamborghini.core.domain.entities.user.UserPreferences
import qualaza.lamborghini.core.domain.repository.user.UserRepository

import javax.inject.Inject

class UseCaseGetUserPreferences @Inject constructor(
    private val userRepository: UserRepository
) {
    fun execute(): UserPreferences {
        return userRepository.getPreferences()
    }
}
