package com.dorrabex.qualaza.profile.presentation.your_information_screen

import com.dorrabex.qualaza.core.domain.language.TranslatedLanguage
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.qualaza.profile.domain.models.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The [YourInformationState] data class implements an instance that represents the [YourInformationScreen]'s
 * current state
 *
 * It contains:
 *  - A boolean indicating whether the keyboard is shown or not
 *  - The user
 *  - The user's name
 *  - The user's surname
 *  - The user's birthday
 *  - The user's address
 *  - The user's country
 *  - The user's prefix
 *  - The user's phone number
 *  - The user's email
 *  - The user's language
 *  - A boolean indicating whether the user's email has been validated or not
 *  - A boolean indicating whether the user's email has errors in their formatting or not
 *  - A boolean indicating whether the data is loading or not
 *  - A boolean indicating whether the data is refreshing or not
 */
data class YourInformationState(
    val isKeyboardVisible: Boolean = false,
    val allTranslatedLanguages: List<TranslatedLanguage> = listOf(),
    val allTranslatedSalutations: List<PicklistValue> = listOf(),
    val allTranslatedCountries: List<PicklistValue> = listOf(),
    val user: User? = null,
    val title: String = "",
    val name: String = "",
    val surname: String = "",
    val birthday: String = "",
    val address: GeolocationAddress = GeolocationAddress(),
    val country: String = "",
    val prefix: String = "",
    val phoneNumber: String = "",
    val email: String = "",
    val language: String = "en",
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isEmailValidated: Boolean? = false,
    val hasEmailFormattingErrors: Boolean = false,
)

/**
 * Each argument left null keeps the current value, so a call changes only what it names:
 * update(name = "Ann") leaves every other field as it was. This also means a field can never be
 * cleared to null here, including user and the nullable isEmailValidated. isLoading and
 * isRefreshing are not reachable through this function.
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
     * This resolves to the kotlinx update overload, which applies the copy atomically. The lambda
     * may run more than once if another writer changes the state concurrently.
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

/**
 * Only isLoading is set here; isRefreshing keeps its current value.
 */
fun MutableStateFlow<YourInformationState>.startLoading() {
    update {
        it.copy(
            isLoading = true
        )
    }
}

fun MutableStateFlow<YourInformationState>.startRefreshing() {
    update {
        it.copy(
            isRefreshing = true
        )
    }
}

/**
 * Both flags are cleared together, so a single call ends either a load or a refresh.
 */
fun MutableStateFlow<YourInformationState>.stopLoading() {
    update {
        it.copy(
            isLoading = false,
            isRefreshing = false
        )
    }
}
