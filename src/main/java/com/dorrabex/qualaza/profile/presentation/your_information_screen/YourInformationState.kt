/*
 * Holds the user-information form's state and the MutableStateFlow helpers that change it. The
 * partial update overload merges only non-null arguments into the current state. startLoading,
 * startRefreshing and stopLoading set the progress flags. Every helper goes through kotlinx
 * MutableStateFlow.update, which retries its copy on concurrent writes, so changes made at the
 * same time are not lost.
 */
package com.dorrabex.qualaza.profile.presentation.your_information_screen

import com.dorrabex.qualaza.core.domain.language.TranslatedLanguage
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.qualaza.profile.domain.models.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * isEmailValidated is nullable, so an unset value stays distinct from false.
 */
data class YourInformationState(

    // keyboard visibility
    val isKeyboardVisible: Boolean = false,

    // dynamic translated lists
    val allTranslatedLanguages: List<TranslatedLanguage> = emptyList(),
    val allTranslatedSalutations: List<PicklistValue> = emptyList(),
    val allTranslatedCountries: List<PicklistValue> = emptyList(),

    // current user
    val user: User? = null,

    // user data
    val title: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val birthday: String? = null,
    val address: GeolocationAddress? = null,
    val country: String? = null,
    val prefix: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val language: String? = null,

    // loading and refresh state
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,

    // email validated
    val isEmailValidated: Boolean? = null,

    val hasEmailFormattingErrors: Boolean = false,
)

/**
 * A null argument means the field keeps its current value, so this overload cannot clear a field
 * back to null; for example update(name = "Ana") changes only name. isLoading and isRefreshing are
 * not parameters and change only through the loading helpers below.
 */
fun MutableStateFlow<YourInformationState>.update(
    isKeyboardVisible: Boolean? = null,
    allTranslatedLanguages: List<TranslatedLanguage>? = null,
    allTranslatedSalutations: List<PicklistValue>? = null,
    allTranslatedCountries: List<PicklistValue>? = null,
    user: User? = null,
    title: String? = null,
    name: String? = null,
    surname: String? = null,
    birthday: String? = null,
    address: GeolocationAddress? = null,
    country: String? = null,
    prefix: String? = null,
    phoneNumber: String? = null,
    email: String? = null,
    language: String? = null,
    isEmailValidated: Boolean? = null,
    hasEmailFormattingErrors: Boolean? = null,
) {
    /**
     * This resolves to the library update taking a lambda rather than calling this overload again,
     * because none of this overload's parameters is a function.
     */
    update {
        it.copy(
            isKeyboardVisible = isKeyboardVisible ?: it.isKeyboardVisible,
            allTranslatedLanguages = allTranslatedLanguages ?: it.allTranslatedLanguages,
            allTranslatedSalutations = allTranslatedSalutations ?: it.allTranslatedSalutations,
            allTranslatedCountries = allTranslatedCountries ?: it.allTranslatedCountries,
            user = user ?: it.user,
            title = title ?: it.title,
            name = name ?: it.name,
            surname = surname ?: it.surname,
            birthday = birthday ?: it.birthday,
            address = address ?: it.address,
            country = country ?: it.country,
            prefix = prefix ?: it.prefix,
            phoneNumber = phoneNumber ?: it.phoneNumber,
            email = email ?: it.email,
            language = language ?: it.language,
            isEmailValidated = isEmailValidated ?: it.isEmailValidated,
            hasEmailFormattingErrors = hasEmailFormattingErrors ?: it.hasEmailFormattingErrors
        )
    }
}

fun MutableStateFlow<YourInformationState>.startLoading() {
    update {
        it.copy(
            isLoading = true
        )
    }
}

/**
 * Sets only isRefreshing and leaves isLoading as it was.
 */
fun MutableStateFlow<YourInformationState>.startRefreshing() {
    update {
        it.copy(
            isRefreshing = true
        )
    }
}

/**
 * Clears both flags in one copy, so a single call ends whatever either start helper began.
 */
fun MutableStateFlow<YourInformationState>.stopLoading() {
    update {
        it.copy(
            isLoading = false,
            isRefreshing = false
        )
    }
}
