/*
 * Extensions that change a MutableStateFlow of EditMemoryScreenState: a field-wise merge that
 * keeps unpassed fields, plus loading shortcuts built on that merge.
 */
@file:JvmName("EditMemoryScreenStateKt")

package com.dorrabex.qualaza.memories.presentation.edit_memory

import com.dorrabex.qualaza.memories.presentation.models.MemoryUI

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Atomically replaces only the fields that were passed; null keeps the current value.
fun MutableStateFlow<EditMemoryScreenState>.update(
    memory: MemoryUI? = null,
    isLoading: Boolean? = null,
    carImage: String? = null,
    carLogo: String? = null,
    hexColor: Long? = null,
    isEditModeEnabled: Boolean? = null,
    vehicleTopImage: String? = null,
    shouldShowBottomButtons: Boolean? = null,
    shouldTakeMapSnapshot: Boolean? = null
) {
    // The trailing lambda resolves to the library's update, which reruns the lambda if another
    // writer changes the value first, so each merge reads the latest state.
    update {
        // Because null means keep, this merge can't reset memory, carImage, carLogo or hexColor to
        // null.
        it.copy(
            memory = memory ?: it.memory,
            isLoading = isLoading ?: it.isLoading,
            carImage = carImage ?: it.carImage,
            carLogo = carLogo ?: it.carLogo,
            hexColor = hexColor ?: it.hexColor,
            isEditModeEnabled = isEditModeEnabled ?: it.isEditModeEnabled,
            vehicleTopImage = vehicleTopImage ?: it.vehicleTopImage,
            shouldShowBottomButtons = shouldShowBottomButtons ?: it.shouldShowBottomButtons,
            shouldTakeMapSnapshot = shouldTakeMapSnapshot ?: it.shouldTakeMapSnapshot
        )
    }
}

fun MutableStateFlow<EditMemoryScreenState>.startLoading() {
    update(isLoading = true)
}

/**
 * false is non-null, so `false ?: true` yields false and loading is turned off.
 */
fun MutableStateFlow<EditMemoryScreenState>.stopLoading() {
    update(isLoading = false)
}
