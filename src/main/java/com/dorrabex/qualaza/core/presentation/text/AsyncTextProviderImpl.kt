/*
 * Resolves placeholder tokens from the current user's profile.
 */
package com.dorrabex.qualaza.core.presentation.text

import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.flow.firstOrNull

/**
 * Fills placeholders from the signed-in user's data; unknown tokens give null.
 */
class AsyncTextProviderImpl(
    private val userRepository: UserRepository,
) : AsyncTextProvider {
    /**
     * Reads the first user value on every call, so a lookup always sees current data.
     */
    override suspend fun getValueFor(key: String): String? {
        // Null when the flow ends without a user or emits null.
        val user = userRepository.getUserDataOrNull().firstOrNull() ?: return null
        // Keys are matched exactly; "name" and "firstname" both give firstName.
        return when (key) {
            "username" -> user.username
            "name", "firstname" -> user.firstName
            "lastname" -> user.lastName
            else -> null
        }
    }
}
