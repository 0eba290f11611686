/*
 * Lets the view model change a few state fields in one call without building a full copy each
 * time. Because a null argument means keep, no field can be cleared to null through it; callers
 * pass an empty string to blank the image URL.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Accessories

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Replaces only the fields given as non-null, keeping the rest of the current state.
fun MutableStateFlow<AccessoriesDynamicContentState>.update(
    isLoading: Boolean? = null,
    accessoriesData: Accessories? = null,
    modelType: String? = null,
    modelYear: String? = null,
    carLine: String? = null,
    contentLiked: Boolean? = null,
    isComingFromVehicleInfoFlow: Boolean? = null,
    isComingFromYourNextFlow: Boolean? = null,
    carFamilyImageUrl: String? = null
) {
    // The kotlinx update reruns this lambda if another writer changed the value first, so
    // concurrent writes from the view model's coroutines are not lost.
    update {
        it.copy(
            isLoading = isLoading ?: it.isLoading,
            accessoriesData = accessoriesData ?: it.accessoriesData,
            modelType = modelType ?: it.modelType,
            modelYear = modelYear ?: it.modelYear,
            carLine = carLine ?: it.carLine,
            contentLiked = contentLiked ?: it.contentLiked,
            isComingFromVehicleInfoFlow = isComingFromVehicleInfoFlow ?: it.isComingFromVehicleInfoFlow,
            isComingFromYourNextFlow = isComingFromYourNextFlow ?: it.isComingFromYourNextFlow,
            carFamilyImageUrl = carFamilyImageUrl ?: it.carFamilyImageUrl
        )

    }
}
