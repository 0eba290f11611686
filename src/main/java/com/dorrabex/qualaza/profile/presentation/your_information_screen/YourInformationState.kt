package com.dorrabex.qualaza.profile.presentation.your_information_screen

import com.dorrabex.qualaza.core.domain.language.TranslatedLanguage
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.qualaza.profile.domain.models.User

/**
 * Every field has a default, so YourInformationState() is a valid empty state and updates can use
 * copy. isEmailValidated starts as null, a third state apart from true and false, while
 * hasEmailFormattingErrors starts false.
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
