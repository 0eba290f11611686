/*
 * Replaces the pass detail state with a copy where only named arguments change.
 */
@file:JvmName("PassDetailViewModelKt")

package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassDetail
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Date

/**
 * Defaults read value at call time: update(selectedPass = pass) keeps every other field, and
 * updateState leaves isLoading and selectedPass untouched.
 */
internal fun MutableStateFlow<PassDetailState>.update(
    eventId: String? = value.eventId,
    isLoading: Boolean = value.isLoading,
    title: String? = value.title,
    image: String? = value.image,
    description: String? = value.description,
    city: String? = value.city,
    country: String? = value.country,
    startDate: Date? = value.startDate,
    finishDate: Date? = value.finishDate,
    passList: List<PassDetail>? = value.passList,
    selectedPass: PassDetail? = value.selectedPass
) {
    // Assigning a state equal to the current one emits nothing, since StateFlow compares with
    // equals.
    value = PassDetailState(
        eventId = eventId,
        isLoading = isLoading,
        title = title,
        image = image,
        description = description,
        city = city,
        country = country,
        startDate = startDate,
        finishDate = finishDate,
        passList = passList,
        selectedPass = selectedPass
    )
}
