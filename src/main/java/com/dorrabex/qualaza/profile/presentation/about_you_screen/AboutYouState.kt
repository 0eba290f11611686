/*
 * Holds the about-you screen state and changes it through extension functions on MutableStateFlow,
 * each wrapping the library update so every change is an atomic copy. The four selection fields
 * sit beside picklist and user and are cleared together; the two loading flags are set separately
 * but cleared together.
 */
package com.dorrabex.qualaza.profile.presentation.about_you_screen

import com.dorrabex.qualaza.home_page.domain.models.Picklist
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.qualaza.profile.domain.models.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class AboutYouState(
    val picklist: Picklist? = null,
    val user: User? = null,

    val hobbies: List<PicklistValue>? = null,
    val sports: List<PicklistValue>? = null,
    val industry: PicklistValue? = null,
    val occupation: PicklistValue? = null,

    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false
)

// Null arguments keep the current value of the matching field.
fun MutableStateFlow<AboutYouState>.update(
    picklist: Picklist? = null,
    user: User? = null,
    hobbies: List<PicklistValue>? = null,
    sports: List<PicklistValue>? = null,
    industry: PicklistValue? = null,
    occupation: PicklistValue? = null
) {
    /**
     * This trailing lambda resolves to the library update, not to this function. Since null means
     * keep, update(hobbies = listOf(a)) leaves sports unchanged, and no field can be cleared here.
     */
    update { state ->
        state.copy(
            picklist = picklist ?: state.picklist,
            user = user ?: state.user,
            hobbies = (hobbies ?: state.hobbies),
            sports = sports ?: state.sports,
            industry = industry ?: state.industry,
            occupation = occupation ?: state.occupation,
        )
    }
}
fun MutableStateFlow<AboutYouState>.stopLoading() {
    update { state ->
        state.copy(
            isLoading = false,
            isRefreshing = false,
        )
    }
}
/**
 * The only function that sets the four selections back to null; picklist and user stay.
 */
fun MutableStateFlow<AboutYouState>.resetLocalValues(){
    update { state ->
        state.copy(
            hobbies = null,
            sports = null,
            industry = null,
            occupation = null,
        )
    }
}
fun MutableStateFlow<AboutYouState>.startLoading(){
    update { state ->
        state.copy(
            isLoading = true
        )
    }
}
fun MutableStateFlow<AboutYouState>.startRefreshing(){
    update { state ->
        state.copy(
            isRefreshing = true
        )
    }
}
