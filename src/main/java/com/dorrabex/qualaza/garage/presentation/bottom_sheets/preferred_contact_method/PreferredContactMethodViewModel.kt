/*
 * Watches the stored user and turns it into the sheet's contact entries, a formatted phone line
 * and the email. Each emission rebuilds the whole map, and a null user resets the state to its
 * empty default. Collection runs in viewModelScope, so it ends when the ViewModel is cleared.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.preferred_contact_method

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.garage.domain.models.ContactMethodType
import com.dorrabex.qualaza.profile.domain.repository.UserRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PreferredContactMethodViewModel(
    private val userRepository: UserRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(PreferredContactMethodState())
    val state: StateFlow<PreferredContactMethodState> = _state.asStateFlow()

    init {
        userRepository.getUserDataOrNull()
            .onEach { user ->
                if (user == null) {
                    // Assigned directly because update() treats null as keep-current and could not
                    // clear an existing map.
                    _state.value = PreferredContactMethodState()
                    return@onEach
                }

                // Build phone number display (prefix + phone)
                val phoneDisplay =
                    user.phone?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
                        ?.let { phone ->
                            val prefix =
                                user.phonePrefix?.takeIf { it.isNotBlank() }
                                    ?.let { prefix ->
                                        // Ensure prefix starts with +
                                        if (prefix.startsWith("+")) prefix else "+$prefix"
                                    }
                                    ?: ""
                            "$prefix $phone".trim()
                        }
                        ?: ""

                // Example: phonePrefix "44" and phone "5551234" give "+44 5551234"; a blank prefix
                // gives just the number, and a blank phone or the text "null" gives an empty
                // entry. Both keys are always present.
                _state.update(
                    contactMethodList =
                        mapOf(
                            ContactMethodType.PHONE to phoneDisplay,
                            ContactMethodType.EMAIL to (user.email ?: ""),
                        ),
                )
            }
            .launchIn(viewModelScope)
    }
}
